package com.kn128.projecthelp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

/** What the tests share: an empty database for each, posts stored as Post stores them, screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static final DatabaseReference db = FirebaseDatabase.getInstance().getReference();

    /** As in a new process: no data, and no listeners left by the screens and services of earlier tests. */
    @Before
    public void emptyDatabase() throws ReflectiveOperationException {
        listeners().clear();
        db.setValue(null);
    }

    /** The listeners that the database still calls on each change. */
    static Map<?, ?> listeners() throws ReflectiveOperationException {
        Field listeners = FirebaseDatabase.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        return (Map<?, ?>) listeners.get(FirebaseDatabase.getInstance());
    }

    static String post(String region, String code, String header) {
        DatabaseReference post = db.child("post").push();
        post.setValue(new AD("Ana", region, "Cebu City", code, "Details of " + header, header, null, "Dec 18, 2026 09:00 AM", "Fire Alert"));
        return post.getKey();
    }

    static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }
}
