package com.galvedex.bankroll;

import android.app.Activity;
import android.os.Bundle;

import com.pokermanagerapp.R;

/**
 * Only inflates the setup layout; holds no state or listeners.
 */
public class BankrollSetup extends Activity {
	/** Called when the activity is first created. */    
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bankrollsetup);
    }

}
