/*
 * Runs the app's main screen, where a bottom navigation switches between four panes, two of which
 * list posts read live from the Firebase Realtime Database node "post". onCreate reads the login
 * flag and the saved region from two SharedPreferences files, sets up both lists and the banner
 * ad, then calls get_wall for posts whose ctr_region is "national" and get_wall_filter for posts
 * in the saved region. Both lists bind each post through the nested VH holder, which fills an
 * R.layout.wall row and shows an inline ad on every fifth row. The adapters stay attached until
 * onDestroy cleans them up. The options menu and the screens it opens depend on the login flag
 * read at creation.
 */
package com.kn128.projecthelp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

public class Main extends AppCompatActivity {

    private TextView mTextMessage;
    private DatabaseReference mDatabase;
    private ProgressDialog mProgress;
    /**
     * Lists national posts; get_wall sets its adapter and onDestroy cleans it up.
     */
    private RecyclerView library_view_rv;
    /**
     * Lists posts of the saved region and sits inside the region_view pane; get_wall_filter sets
     * its adapter.
     */
    private RecyclerView library_view_rv_filter;
    private TextView loading;
    /**
     * Read once in onCreate from the login_guest preferences; onCreateOptionsMenu picks the menu
     * from it.
     */
    Boolean logged = false;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences SPRegion;
    /**
     * Saved region code, or the text "null" when none is saved; get_wall_filter matches posts
     * whose ctr_region equals this value.
     */
    private String regioncode;
    private String regionname;

    //Navigation
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Returning false for an unknown item tells BottomNavigationView not to show it as
            // selected.
            boolean process = true;
            // Views are looked up again on each tap. Each case hides the other panes and shows
            // one, and the region case is the one that also hides the banner ad.
            AdView mAdView = findViewById(R.id.adView);
            ScrollView abt = findViewById(R.id.abt);
            ScrollView em = findViewById(R.id.em);
            RecyclerView rv = findViewById(R.id.rv);
            RecyclerView rv2 = findViewById(R.id.rv_filter);
            // The region list rv_filter lives inside this layout, so showing region_view is what
            // makes that list visible.
            RelativeLayout rv_myregion = findViewById(R.id.region_view);
            switch (item.getItemId()) {
                case R.id.navigation_national_alert: {
                    abt.setVisibility(View.GONE);
                    em.setVisibility(View.GONE);
                    rv_myregion.setVisibility(View.GONE);
                    rv.setVisibility(View.VISIBLE);
                    rv.smoothScrollToPosition(50);
                    mAdView.setVisibility(View.VISIBLE);
                }
                break;
                case R.id.navigation_myregion_contacts: {
                    abt.setVisibility(View.GONE);
                    em.setVisibility(View.GONE);
                    rv.setVisibility(View.GONE);
                    rv_myregion.setVisibility(View.VISIBLE);
                    rv2.smoothScrollToPosition(50);
                    mAdView.setVisibility(View.GONE);
                }
                break;
                case R.id.navigation_todo: {
                    em.setVisibility(View.GONE);
                    abt.setVisibility(View.VISIBLE);
                    rv.setVisibility(View.GONE);
                    rv_myregion.setVisibility(View.GONE);
                    mAdView.setVisibility(View.VISIBLE);
                }
                break;
                case R.id.navigation_emergency_contacts: {
                    em.setVisibility(View.VISIBLE);
                    abt.setVisibility(View.GONE);
                    rv.setVisibility(View.GONE);
                    rv_myregion.setVisibility(View.GONE);
                    mAdView.setVisibility(View.VISIBLE);
                }
                break;
                default: {
                    process = false;
                }

            }
            return process;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        BottomNavigationView navigation = findViewById(R.id.navigation);
        BottomNavigationViewHelper.disableShiftMode(navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        mSharedPreferences = getSharedPreferences("login_guest", Context.MODE_PRIVATE);
        SPRegion = getSharedPreferences("my_region", Context.MODE_PRIVATE);
        // These values are read only here, so changes saved by other screens take effect when Main
        // is created again.
        logged = mSharedPreferences.getBoolean("cnt_logged", false);
        regioncode = SPRegion.getString("region_code", "null");
        regionname = SPRegion.getString("region_name", "My Region");
        // The second bottom tab is the region tab; its title becomes the saved region name, or "My
        // Region" when none is saved.
        navigation.getMenu().getItem(1).setTitle(regionname);

        loading = findViewById(R.id.loading);
        Log.d("Logcnt",logged.toString());
        Log.d("AREA",regioncode);
        String ctr_name = mSharedPreferences.getString("name", null);
        // The stored name defaults to null, which Log.d is given as the text "null".
        Log.d("Logcnt", String.valueOf(ctr_name));


        // Root reference of the database; get_wall and get_wall_filter build their queries under
        // its "post" child.
        mDatabase= FirebaseDatabase.getInstance().getReference();
        mProgress = new ProgressDialog(this);

        library_view_rv = findViewById(R.id.rv);
        library_view_rv_filter = findViewById(R.id.rv_filter);

        //set to display recent post to oldest
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        // Firebase sorts children with equal ctr_region by key, and reverse layout draws the
        // highest position at the top, so the last key returned by limitToLast(30) is shown first.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        library_view_rv.setLayoutManager(layoutManager);

        //set to display recent post to oldest
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getApplicationContext());
        layoutManager2.setReverseLayout(true);
        layoutManager2.setStackFromEnd(true);
        library_view_rv_filter.setLayoutManager(layoutManager2);
        //ad
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // This is the banner that the navigation listener hides on the region tab and shows on the
        // other tabs.
        mAdView.loadAd(adRequest);

        //Wall for National Alert
        get_wall();
        //Wall fro MyRegion
        get_wall_filter();

        //menu fire
        RelativeLayout todo_fire = findViewById(R.id.todo_fire);
        // Each of these panes opens its own activity with a plain startActivity, so Main stays on
        // the back stack underneath.
        todo_fire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Main.this, todo_fire.class));
            }
        });
        //menu flood
        RelativeLayout todo_flood = findViewById(R.id.todo_flood);
        todo_flood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Main.this, todo_flood.class));
            }
        });
        //menu earthquake
        RelativeLayout todo_earthquake = findViewById(R.id.todo_earthquake);
        todo_earthquake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Main.this, todo_earthquake.class));
            }
        });
        //menu typhoon
        RelativeLayout todo_typhoon = findViewById(R.id.todo_typhoon);
        todo_typhoon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Main.this, todo_tyhoon.class));
            }
        });
        //menu volcano
        RelativeLayout todo_volcano = findViewById(R.id.todo_volcano);
        todo_volcano.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Main.this, todo_volcano.class));
            }
        });
        //menu tsunami
        RelativeLayout todo_tsunami = findViewById(R.id.todo_tsunami);
        todo_tsunami.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Main.this, todo_tsunami.class));
            }
        });
        //Menu set region
        Button set_region=findViewById(R.id.set_region);
        set_region.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Main.this, Select_Region.class));
                // Main finishes itself here, so its region code, tab title and region query are
                // only refreshed by a Main created later.
                finish();
            }
        });

    }


    @Override
    protected void onDestroy() {
        // cleanup stops each adapter from listening to its query; the casts rely on get_wall and
        // get_wall_filter having set both adapters in onCreate.
        super.onDestroy();
        ((FirebaseRecyclerAdapter) library_view_rv.getAdapter()).cleanup();
        ((FirebaseRecyclerAdapter) library_view_rv_filter.getAdapter()).cleanup();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // logged is fixed in onCreate, so the menu shown reflects the flag at the time this
        // activity was created.
        if (logged == true) {
            inflater.inflate(R.menu.action_menu_logged, menu);
        } else {
            inflater.inflate(R.menu.action_menu, menu);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // q stays true for the handled logged_* items; any other id is passed to the superclass,
        // and its result is returned.
        boolean q = true;
        switch (item.getItemId()) {
            case R.id.logged_developer:
                startActivity(new Intent(Main.this, Developer.class));
                break;
            case R.id.logged_post_new:
                startActivity(new Intent(Main.this, Contributor.class));
                break;
            case R.id.logged_agreement:
                startActivity(new Intent(Main.this, About.class));
                break;
            case R.id.logged_share:
                // Any exception while building or starting the share chooser is ignored, and the
                // click is still reported as handled.
                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, "Project Help Alert");
                    String sAux = "\nLet me recommend you this application\n\n";
                    sAux = sAux + "https://play.google.com/store/apps/details?id=Orion.Soft \n\n";
                    i.putExtra(Intent.EXTRA_TEXT, sAux);
                    startActivity(Intent.createChooser(i, "choose one"));
                } catch (Exception e) {
                }
                break;
            default:
                q = super.onOptionsItemSelected(item);
        }
        return q;

    }

    /**
     * Shows the loading text in place of the national list until a first read completes. The
     * adapter keeps a live query for the last 30 posts whose ctr_region is "national" and binds
     * each post through VH. The loading state is driven by a separate one-shot read of the
     * database root, not of this query. When that read arrives the list is shown, and on
     * cancellation an error text replaces it.
     */
    private void get_wall() {
        loading.setText("Loading..");
        loading.setVisibility(View.VISIBLE);
        library_view_rv.setVisibility(View.GONE);
        FirebaseRecyclerAdapter<AD, VH> firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<AD, VH>(AD.class,
                R.layout.wall,
                VH.class,
                mDatabase.child("post").orderByChild("ctr_region").equalTo("national").limitToLast(30)

        ) {

            @Override
            protected void populateViewHolder(VH viewHolder, AD model, int position) {
                // Set values
                    viewHolder.setHeader(model.getPost_header());
                    viewHolder.setTitle(model.getPost_title());
                    viewHolder.setDate(model.getPost_time());
                    viewHolder.setName(model.getCtr_name());
                    viewHolder.setArea(model.getPost_area());
                    viewHolder.setDetails(model.getPost_details());
                    viewHolder.setPhoto(getApplicationContext(), model.getPost_photo());
                    viewHolder.setCode(model.getPost_code());
                    // Of 30 rows, positions 1, 6, 11, 16, 21 and 26 get an ad. Every other row
                    // hides it, so a recycled row never keeps a previous ad.
                    if(position%5==1){
                        viewHolder.ads(true);
                    }else{
                        viewHolder.ads(false);
                    }

            }

        };
        library_view_rv.setAdapter(firebaseRecyclerAdapter);
        //loading
        ValueEventListener postListener2 = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                loading.setVisibility(View.GONE);
                library_view_rv.setVisibility(View.VISIBLE);

            }

            @Override
            public void onCancelled(DatabaseError firebaseError) {
                loading.setText("Error loading information");
                loading.setVisibility(View.VISIBLE);
                library_view_rv.setVisibility(View.GONE);
            }
        };
        mDatabase.addListenerForSingleValueEvent(postListener2);
        //end loading
    }

    /**
     * Works like get_wall but queries posts whose ctr_region equals the saved region code, and
     * shows no loading text. Its one-shot read of the root ignores both outcomes. With no saved
     * region, it queries for the text "null".
     */
    private void get_wall_filter() {
        FirebaseRecyclerAdapter<AD, VH> firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<AD, VH>(AD.class,
                R.layout.wall,
                VH.class,
                mDatabase.child("post").orderByChild("ctr_region").equalTo(regioncode).limitToLast(30)

        ) {

            @Override
            protected void populateViewHolder(VH viewHolder, AD model, int position) {
                // Set values
                viewHolder.setHeader(model.getPost_header());
                viewHolder.setTitle(model.getPost_title());
                viewHolder.setDate(model.getPost_time());
                viewHolder.setName(model.getCtr_name());
                viewHolder.setArea(model.getPost_area());
                viewHolder.setDetails(model.getPost_details());
                viewHolder.setPhoto(getApplicationContext(), model.getPost_photo());
                viewHolder.setCode(model.getPost_code());
                // Same ad rule as the national list: every fifth row, starting at position 1.
                if(position%5==1){
                    viewHolder.ads(true);
                }else{
                    viewHolder.ads(false);
                }
            }

        };
        library_view_rv_filter.setAdapter(firebaseRecyclerAdapter);
        //loading
        ValueEventListener postListener2 = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) { }

            @Override
            public void onCancelled(DatabaseError firebaseError) {
            }
        };
        mDatabase.addListenerForSingleValueEvent(postListener2);
        //end loading
    }


    /**
     * Binds one post to an R.layout.wall row. Each setter looks up its child view in the row
     * again. The setters that can hide a view also show it again, since rows are recycled.
     */
    public static class VH extends RecyclerView.ViewHolder {

        View mView;

        public VH(View itemView) {
            super(itemView);
            mView = itemView;

        }

        /**
         * Each bind with show true sends a fresh ad request, so scrolling back to an ad row loads
         * a new ad.
         */
        public void ads(boolean show){
            AdView wall_ad = mView.findViewById(R.id.wall_ad);
            if (show) {
                wall_ad.loadAd(new AdRequest.Builder().build());
                wall_ad.setVisibility(View.VISIBLE);
            } else {
                wall_ad.setVisibility(View.GONE);
            }
        }


        public void setHeader(String header) {
            TextView wall_header = mView.findViewById(R.id.wall_header);
            wall_header.setText(header);
        }

        public void setTitle(String title) {
            TextView wall_title = mView.findViewById(R.id.wall_title);
            wall_title.setText(title);
        }

        public void setDate(String date) {
            TextView tv = mView.findViewById(R.id.wall_date);
            tv.setText(date);
        }

        public void setName(String name) {
            TextView tv = mView.findViewById(R.id.wall_name);
            // Prefixes the author name, so a null name is shown as "by : null".
            tv.setText("by : " + name);
        }

        public void setArea(String area) {
            TextView tv = mView.findViewById(R.id.wall_area);
            tv.setText(area);
        }

        public void setDetails(String details) {
            TextView tv = mView.findViewById(R.id.wall_details);
            tv.setText(details);
        }

        public void setPhoto(final Context context, final String photoUrl) {
            final ImageView wall_photo = mView.findViewById(R.id.wall_photo);
            // A null or empty URL hides the image view, so a recycled row shows no old photo.
            // Otherwise Picasso loads the image asynchronously into the view.
            if (photoUrl != null && !photoUrl.isEmpty()) {
                Picasso.with(context).load(photoUrl).into(wall_photo);
                wall_photo.setVisibility(View.VISIBLE);
            } else {
                wall_photo.setVisibility(View.GONE);
            }
        }

        public void setCode(final String code) {
            final ImageView wall_code = mView.findViewById(R.id.wall_code);
            // A null code throws NullPointerException from the string switch. An unknown code
            // clears the icon, so a recycled row never keeps its old one.
            switch (code) {
                case "f":
                    wall_code.setImageResource(R.drawable.menu_fire);
                    break;
                case "w":
                    wall_code.setImageResource(R.drawable.menu_weather_1);
                    break;
                case "fl":
                    wall_code.setImageResource(R.drawable.menu_flood);
                    break;
                case "e":
                    wall_code.setImageResource(R.drawable.menu_earthquake);
                    break;
                case "t":
                    wall_code.setImageResource(R.drawable.menu_traffic);
                    break;
                case "g":
                    wall_code.setImageResource(R.drawable.menu_general);
                    break;
                case "ft":
                    wall_code.setImageResource(R.drawable.airplane);
                    break;
                case "sc":
                    wall_code.setImageResource(R.drawable.pencilcase);
                    break;
                case "wt":
                    wall_code.setImageResource(R.drawable.faucet);
                    break;
                case "p":
                    wall_code.setImageResource(R.drawable.lightbulb);
                    break;
                case "v":
                    wall_code.setImageResource(R.drawable.volcano);
                    break;
                case "ls":
                    wall_code.setImageResource(R.drawable.landslide);
                    break;
                default:
                    wall_code.setImageDrawable(null);
            }


        }
    }
}
