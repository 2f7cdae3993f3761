package com.galvedex.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.galvedex.main.NavigationActivity;
import com.galvedex.settings.DigestPass;
import com.pokermanagerapp.R;

/**
 * Shown at start while the app is locked. The typed password is digested with DigestPass and
 * compared with the digest that Settings stored under "password" in "userdata"; the password
 * itself is never stored.
 */
public class LockScreen extends AppCompatActivity {

    static String filename = "userdata";

    private EditText mPasswordEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lockscreen);

        mPasswordEditText = (EditText) findViewById(R.id.etlockpassword);
        Button lUnlockButton = (Button) findViewById(R.id.btnunlock);
        lUnlockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unlock();
            }
        });
    }

    /**
     * A match opens the app and closes this screen, so Back does not return to it. Anything else,
     * an empty field included, is refused and the screen stays.
     */
    private void unlock() {
        SharedPreferences lPreferences = getSharedPreferences(filename, MODE_PRIVATE);
        String lStoredDigest = lPreferences.getString("password", null);
        String lTyped = mPasswordEditText.getText().toString();

        if (lStoredDigest != null && lStoredDigest.equals(DigestPass.getDiggest(lTyped))) {
            startActivity(new Intent(this, NavigationActivity.class));
            finish();
        } else {
            mPasswordEditText.setText("");
            Toast.makeText(this, getString(R.string.lock_wrong_password), Toast.LENGTH_SHORT).show();
        }
    }
}
