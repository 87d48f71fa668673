/*
 * Shows the developer information screen from its layout, with an action-bar up arrow that
 * finishes the activity.
 */
package com.kn128.projecthelp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

public class Developer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer);
        setTitle("Developer");

        //Show Back Arrow
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    /**
     * Any item other than the up arrow goes to the default handler.
     */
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

    /**
     * Returning true with nothing inflated keeps the options menu empty, the same as on the other
     * info screens.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
