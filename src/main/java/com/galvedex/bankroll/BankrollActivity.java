/*
 * Shows the bankroll screen after asking the controller whether setup is done. If it is not, the
 * setup activity opens and this one closes.
 */
package com.galvedex.bankroll;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pokermanagerapp.R;

public class BankrollActivity extends Activity {
		
	BankrollController controller = new BankrollController();
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bankroll);                
        
        startupCheck();
    }
    
    private void startupCheck(){
    	if(!controller.isAlreadySetup()){
    		Intent intent = new Intent(this, BankrollSetup.class);
    		startActivity(intent);
    		// Finishing removes this screen, so going back from setup does not return here.
    		finish();
    	}
    }
    
    
}
