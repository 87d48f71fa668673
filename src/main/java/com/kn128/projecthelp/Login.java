/*
 * The launcher. A contributor signs in with a name alone, or goes on as a guest; either way the
 * "login_guest" preferences that Main reads are written and Main opens.
 */
package com.kn128.projecthelp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

public class Login extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle("Login");

        final EditText login_name = findViewById(R.id.login_name);
        // The name is trimmed before the check, so " Ana " is stored as "Ana". A name of only
        // spaces counts as empty and is refused with a toast, and nothing is written.
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = login_name.getText().toString().trim();
                if (name.isEmpty()) {
                    Toast.makeText(Login.this, "Please enter your name", Toast.LENGTH_SHORT).show();
                } else {
                    sign_in(true, name);
                }
            }
        });
        // A guest is stored with cnt_logged false and the fixed name "Guest".
        findViewById(R.id.btn_guest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sign_in(false, "Guest");
            }
        });
    }

    /**
     * The preferences are written before Main starts, so Main finds them. apply updates the
     * in-memory values at once. finish removes Login from the back stack, so Back from Main does
     * not return here.
     */
    private void sign_in(boolean logged, String name) {
        getSharedPreferences("login_guest", Context.MODE_PRIVATE).edit()
                .putBoolean("cnt_logged", logged)
                .putString("name", name)
                .apply();
        startActivity(new Intent(this, Main.class));
        finish();
    }
}
