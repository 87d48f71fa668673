/*
 * A contributor's new alert of the type chosen in Contributor, which hands on its title and code.
 * Send stores it under "post", where the walls read it, and announces it under "notification",
 * where the Notification service watches.
 */
package com.kn128.projecthelp;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Post extends AppCompatActivity {

    /**
     * Title and code come from the starting intent. The title becomes the screen title and the
     * stored post_title and not_title. The code becomes post_code and not_code.
     */
    private String title;
    private String code;
    private Spinner post_region;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);
        title = getIntent().getStringExtra("title");
        code = getIntent().getStringExtra("code");
        setTitle(title);

        //Show Back Arrow
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // National first, then the regions in the order of their codes
        List<String> regions = new ArrayList<>();
        // Spinner position 0 is National, so each region sits one place after its index in
        // region_names. send undoes that offset.
        regions.add("National");
        regions.addAll(Arrays.asList(getResources().getStringArray(R.array.region_names)));
        post_region = findViewById(R.id.post_region);
        post_region.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, regions));

        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    /**
     * Reads an EditText's trimmed text. An empty field gives "", which is stored as it is for the
     * optional area and photo fields.
     */
    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    private void send() {
        String header = text(R.id.post_header);
        String details = text(R.id.post_details);
        // Header and details are required after trimming. If either is empty, only a toast is
        // shown and the screen stays open, so nothing is written.
        if (header.isEmpty() || details.isEmpty()) {
            Toast.makeText(this, "Please fill in the header and the details", Toast.LENGTH_SHORT).show();
            return;
        }
        int position = post_region.getSelectedItemPosition();
        // Position 0 maps to "national", and any other position p maps to region_codes[p - 1]. For
        // example, position 10 gives region_codes[9], which the tests expect to be "r7".
        String region = position == 0 ? "national" : getResources().getStringArray(R.array.region_codes)[position - 1];
        // This is the name as Login stored it, or null if no sign-in was saved.
        String ctr_name = getSharedPreferences("login_guest", Context.MODE_PRIVATE).getString("name", null);
        String time = new SimpleDateFormat("MMM dd, yyyy hh:mm a", Locale.US).format(new Date());

        DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference();
        // push creates a new child key under post before the write, so the same key can be put in
        // the notification as keyid.
        DatabaseReference post = mDatabase.child("post").push();
        post.setValue(new AD(ctr_name, region, text(R.id.post_area), code, details, header, text(R.id.post_photo), time, title));

        Map<String, Object> notification = new HashMap<>();
        notification.put("keyid", post.getKey());
        notification.put("not_title", title);
        notification.put("not_body", header);
        notification.put("not_code", code);
        notification.put("not_region", region);
        // The notification node holds a single announcement, and each send replaces it whole
        // rather than adding one beside the earlier ones.
        mDatabase.child("notification").setValue(notification);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    //Disable Menu Options
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true with no items inflated leaves the options menu empty.
        return true;
    }
}
