/*
 * Lists the regions. The one tapped is saved in the "my_region" preferences, which Main and
 * Notification read, and a fresh Main opens with it.
 */
package com.kn128.projecthelp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class Select_Region extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_region);
        setTitle("Select Region");

        // names and codes are parallel arrays: the row at position p saves names[p] and codes[p],
        // so both arrays must keep the same order and length.
        final String[] names = getResources().getStringArray(R.array.region_names);
        final String[] codes = getResources().getStringArray(R.array.region_codes);
        ListView region_list = findViewById(R.id.region_list);
        region_list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        region_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For example, position 9 saves "r7" and "Region VII - Central Visayas", as the
                // tests expect.
                getSharedPreferences("my_region", Context.MODE_PRIVATE).edit()
                        .putString("region_code", codes[position])
                        .putString("region_name", names[position])
                        .apply();
                // A new Main starts only after the write, and then this screen finishes, so Main
                // reads the new region when it is created.
                startActivity(new Intent(Select_Region.this, Main.class));
                finish();
            }
        });
    }
}
