/*
 * Presents a grid of alert-type image buttons. Tapping one opens the Post screen with two extras,
 * a display title and a short type code, and then finishes this screen. All twelve listeners
 * follow the same pattern and differ only in the view id and those two strings. Several types
 * share a first letter, so longer codes such as fl, ls, wt, sc and ft keep them apart from the
 * single-letter ones. A new type therefore needs its own title and a code not already used here.
 */
package com.kn128.projecthelp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

public class Contributor extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contributor);
        setTitle("Create Post");

        //Show Back Arrow
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Fire Alert
        ImageView firealert = findViewById(R.id.btn_fire_alert);
        // Calling finish right after startActivity removes this chooser from the back stack, so
        // backing out of Post skips it and returns to the screen that opened Contributor. For this
        // button, Post receives the title Fire Alert and the code f under the keys title and code.
        firealert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent post = new Intent(Contributor.this, Post.class);
                post.putExtra("title", "Fire Alert");
                post.putExtra("code", "f");
                startActivity(post);
                finish();

            }
        });

        //Weather Alert
        ImageView weatheralert = findViewById(R.id.btn_weather_alert);
        // Weather uses w, which stays distinct from wt, the code the water button sends further
        // down.
        weatheralert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent post = new Intent(Contributor.this, Post.class);
                post.putExtra("title", "Weather Alert");
                post.putExtra("code", "w");
                startActivity(post);
                finish();

            }
        });

        //Flood Alert
        ImageView floodalert = findViewById(R.id.btn_flood_alert);
        // Flood uses fl because f already belongs to the fire button.
        floodalert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent post = new Intent(Contributor.this, Post.class);
                post.putExtra("title", "Flood Alert");
                post.putExtra("code", "fl");
                startActivity(post);
                finish();

            }
        });

        //Earthquake Alert
        ImageView earthquakealert = findViewById(R.id.btn_earthquake_alert);
        // Earthquake sends e, a single letter that no other button uses.
        earthquakealert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent post = new Intent(Contributor.this, Post.class);
                post.putExtra("title", "Earthquake Alert");
                post.putExtra("code", "e");
                startActivity(post);
                finish();

            }
        });

        //Traffic Alert
        ImageView trafficalert = findViewById(R.id.btn_traffic_alert);
        // Traffic sends t, which differs from ft, the code used by the flight button.
        trafficalert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent post = new Intent(Contributor.this, Post.class);
                post.putExtra("title", "Traffic Alert");
                post.putExtra("code", "t");
                startActivity(post);
                finish();

            }
        });

        //General Alert
        ImageView generalalert = findViewById(R.id.btn_general_alert);
        // General sends g as the catch-all type for alerts that fit none of the other buttons.
        generalalert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent post = new Intent(Contributor.this, Post.class);
                post.putExtra("title", "General Alert");
                post.putExtra("code", "g");
                startActivity(post);
                finish();

            }
        });

        //Landslide Alert
        ImageView landslidealert = findViewById(R.id.btn_landslide_alert);
        // Landslide sends ls, a two-letter code that no other button uses.
        landslidealert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent post = new Intent(Contributor.this, Post.class);
                post.putExtra("title", "Landslide Alert");
                post.putExtra("code", "ls");
                startActivity(post);
                finish();

            }
        });

        //Volcano Alert
        ImageView volcanoalert = findViewById(R.id.btn_volcano_alert);
        // Volcano sends v, a single letter that no other button uses.
        volcanoalert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent post = new Intent(Contributor.this, Post.class);
                post.putExtra("title", "Volcano Alert");
                post.putExtra("code", "v");
                startActivity(post);
                finish();

            }
        });

        //Power Alert
        ImageView poweralert = findViewById(R.id.btn_meralco_alert);
        // This view id does not follow the naming pattern of the other buttons, but it only
        // locates the view; Post receives just the Power Alert title and the code p.
        poweralert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent post = new Intent(Contributor.this, Post.class);
                post.putExtra("title", "Power Alert");
                post.putExtra("code", "p");
                startActivity(post);
                finish();

            }
        });

        //Water Alert
        ImageView wateralert = findViewById(R.id.btn_water_alert);
        // Water sends wt so it does not collide with w from the weather button.
        wateralert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent post = new Intent(Contributor.this, Post.class);
                post.putExtra("title", "Water Alert");
                post.putExtra("code", "wt");
                startActivity(post);
                finish();

            }
        });

        //School Alert
        ImageView schoolalert = findViewById(R.id.btn_school_alert);
        // School sends sc, a two-letter code that no other button uses.
        schoolalert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent post = new Intent(Contributor.this, Post.class);
                post.putExtra("title", "School Alert");
                post.putExtra("code", "sc");
                startActivity(post);
                finish();

            }
        });

        //Flight Alert
        ImageView flightalert = findViewById(R.id.btn_flight_alert);
        // Flight sends ft, keeping it apart from both f for fire and fl for flood.
        flightalert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent post = new Intent(Contributor.this, Post.class);
                post.putExtra("title", "Flight Alert");
                post.putExtra("code", "ft");
                startActivity(post);
                finish();

            }
        });
    }

    /**
     * Only the up arrow is handled here, and it simply closes this screen; any other item falls
     * through to the default handling.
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
    //Disable Menu Options
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
