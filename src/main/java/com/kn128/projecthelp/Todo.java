/*
 * One what-to-do guide: its title and its advice, with an up arrow that finishes the screen.
 * Each hazard's screen only names its own.
 */
package com.kn128.projecthelp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

public class Todo extends AppCompatActivity {

    private final String title;
    private final int advice;

    Todo(String title, int advice) {
        this.title = title;
        this.advice = advice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todo);
        setTitle(title);
        ((TextView) findViewById(R.id.todo_text)).setText(advice);

        //Show Back Arrow
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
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
        return true;
    }
}
