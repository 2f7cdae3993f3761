/*
 * Launch screen that seeds default game types and blinds the first time, then routes the user. If
 * the "islocked" flag in the "userdata" preferences is set, it opens LockScreen; otherwise it
 * opens NavigationActivity. It finishes itself either way.
 */
package com.galvedex.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.obronia.ActiveGameHandler;
import com.obronia.BlindsHandler;
import com.obronia.GameHandler;
import com.obronia.GameTypeHandler;
import com.galvedex.login.LockScreen;

public class StartActivity extends AppCompatActivity{

	private ActiveGameHandler activehandler;

	ImageView addButton;
	
	Context context;

	private GameHandler handler;

	GameTypeHandler gametypeHandler; 
	
	BlindsHandler blindsHandler;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
       
		handler = new GameHandler(this);
		activehandler = new ActiveGameHandler(this);
		gametypeHandler = new GameTypeHandler(this);
		blindsHandler = new BlindsHandler(this);
		context = this;
		
		// add the default game types and blinds on first startup of app
		 SharedPreferences myPrefs = this.getSharedPreferences("pokerappvalues",MODE_PRIVATE);
		 // A flag in the "pokerappvalues" preferences records that seeding has already been
		 // attempted.
		 Boolean isGameValuesAdded = myPrefs.getBoolean("defaultgamevalues", false);
		
		if(isGameValuesAdded == false)
		{
			// Defaults are added only to an empty table, so existing game types and blinds are
			// never duplicated.
			if(gametypeHandler.getAllGametypes().isEmpty()){
				gametypeHandler.addStartupValues();
			}
			if(blindsHandler.getAllBlinds().isEmpty()){
				blindsHandler.addStartupValues();
			}
			
			// The flag is written even when both tables already had rows, so the emptiness checks
			// run only until the first launch that reaches this point.
			SharedPreferences.Editor prefsEditor = myPrefs.edit();
			prefsEditor.putBoolean("defaultgamevalues", true);
			prefsEditor.commit(); 
		}

		// The same "userdata" file that NavigationActivity opens through its filename field.
		SharedPreferences preferences = this.getSharedPreferences("userdata", MODE_PRIVATE);
		boolean showlockscreen = preferences.getBoolean("islocked", false);

		if (showlockscreen == true) {
			Intent i = new Intent(this, LockScreen.class);
			startActivity(i);
			// Finishing removes this screen from the back stack, so pressing back on the next
			// screen does not return here.
			finish();
			return;
		} else {
			Intent i = new Intent(this, NavigationActivity.class);
			startActivity(i);
			finish();
			return;
		}
    }

	@Override
    public void onStart() {
        super.onStart();

    }  
 
}
