/*
 * Follows a fire alert from Contributor through Post to the database and back onto Main's walls.
 * Also checks that a post missing its header or details writes nothing. read fetches a path once,
 * and fireAlert opens Post just as Contributor starts it.
 */
package com.kn128.projecthelp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PostTest extends AppTest {

    /**
     * Returns what a single-value listener stored. The assertions rely on the callback having run
     * before addListenerForSingleValueEvent returns; otherwise this is null.
     */
    private static DataSnapshot read(String path) {
        final DataSnapshot[] read = new DataSnapshot[1];
        db.child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                read[0] = dataSnapshot;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        return read[0];
    }

    private static Post fireAlert() {
        // Contributor's fire button must hand Post the intent with the title and code and then
        // finish itself. Post is started with that same intent.
        Contributor contributor = start(Contributor.class);
        contributor.findViewById(R.id.btn_fire_alert).performClick();
        Intent intent = shadowOf(contributor).getNextStartedActivity();
        assertTrue(contributor.isFinishing());
        return start(Post.class, intent);
    }

    private static void fill(Post post, int field, String text) {
        ((EditText) post.findViewById(field)).setText(text);
    }

    @Test
    public void sentPostIsStoredAnnouncedAndShown() {
        prefs("login_guest").edit().putString("name", "Ana").apply();
        Post post = fireAlert();
        assertEquals("Fire Alert", post.getTitle());
        fill(post, R.id.post_header, "House fire");
        fill(post, R.id.post_area, "Cebu City");
        fill(post, R.id.post_details, "Two houses burning");
        ((Spinner) post.findViewById(R.id.post_region)).setSelection(10);
        post.findViewById(R.id.btn_send).performClick();
        assertTrue(post.isFinishing());

        // The post node was emptied before the test, so its first child is the post just sent.
        DataSnapshot stored = read("post").getChildren().iterator().next();
        AD ad = stored.getValue(AD.class);
        assertEquals("Ana", ad.getCtr_name());
        assertEquals("r7", ad.getCtr_region());
        assertEquals("Cebu City", ad.getPost_area());
        assertEquals("f", ad.getPost_code());
        assertEquals("Two houses burning", ad.getPost_details());
        assertEquals("House fire", ad.getPost_header());
        // The photo field was left blank and is stored as an empty string. The time is checked
        // only for its shape.
        assertEquals("", ad.getPost_photo());
        assertTrue(ad.getPost_time().matches("\\w{3} \\d\\d, \\d{4} \\d\\d:\\d\\d [AP]M"));
        assertEquals("Fire Alert", ad.getPost_title());

        DataSnapshot notification = read("notification");
        // keyid must equal the pushed key, which ties the announcement to its stored post.
        assertEquals(stored.getKey(), notification.child("keyid").getValue());
        assertEquals("Fire Alert", notification.child("not_title").getValue());
        assertEquals("House fire", notification.child("not_body").getValue());
        assertEquals("f", notification.child("not_code").getValue());
        assertEquals("r7", notification.child("not_region").getValue());

        // With r7 saved, the r7 post must appear only on the region wall and not on the national
        // one.
        prefs("my_region").edit().putString("region_code", "r7").apply();
        Main main = start(Main.class);
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.rv)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.rv_filter)).getAdapter().getItemCount());
    }

    @Test
    public void postWithoutHeaderOrDetailsIsRefused() {
        Post post = fireAlert();
        // Two sends are refused: first a header without details, then a header of only spaces with
        // details, which trimming treats as empty.
        fill(post, R.id.post_header, "House fire");
        post.findViewById(R.id.btn_send).performClick();
        fill(post, R.id.post_header, " ");
        fill(post, R.id.post_details, "Two houses burning");
        post.findViewById(R.id.btn_send).performClick();
        assertEquals("Please fill in the header and the details", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(post.isFinishing());
        // Neither node exists, so neither refused send wrote anything.
        assertNull(read("post").getValue());
        assertNull(read("notification").getValue());
    }
}
