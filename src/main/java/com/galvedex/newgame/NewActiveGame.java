/*
 * Lets the user describe a poker game that starts now and saves it through ActiveGameHandler.
 * onCreate creates the date and time dialogs. setViews then binds the views, opens the location,
 * game type and blinds handlers, and fills the three spinners from them; onClickListeners wires
 * the controls after that. A single Game object is filled in pieces: the spinner selections set
 * its name and blinds as they change, while addActiveGame reads the buy-in, comment, start date,
 * time and tournament fields when the save action is chosen. After a successful save it may post a
 * status notification, then closes.
 */
package com.galvedex.newgame;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.Toast;

import com.melvafen.Game;
import com.melvafen.Location;
import com.obronia.ActiveGameHandler;
import com.obronia.BlindsHandler;
import com.obronia.GameTypeHandler;
import com.obronia.LocationHandler;
import com.google.analytics.tracking.android.EasyTracker;
import com.dorririx.DateDialog;
import com.dorririx.DateParser;
import com.dorririx.TimeDialog;
import com.pokermanagerapp.R;
import com.galvedex.main.NavigationActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/* This activity adds an active game with the values that were entered */

public class NewActiveGame extends AppCompatActivity {
    /**
     * Name of the private preferences file that holds the currency symbol; ValutaList writes the
     * same "userdata" file under the key that setViews reads.
     */
    static String filename="userdata"; 
	ActiveGameHandler gamehandler;
    LocationHandler locationhandler;
    EditText etBuyin, etParticipants, etcommentbox;
    Spinner spLocation, spGame; //Spinner to select a location
    LinearLayout llActiveTournament;
    CheckBox cbIsTournament;
    /**
     * The one Game instance that every listener and addActiveGame write into. Values set during a
     * failed save attempt stay on it and are overwritten on the next try.
     */
    Game game;
    Button btnStartDate, btnStartTime, btnAddLocation,
    btnAddNewBlind, btnAddActiveGametype;
    SimpleDateFormat format;
    Calendar cal;//Calendar to capture the current start date as the game
    DateDialog dateDialog;
    TimeDialog timeDialog;
    Context context;
    /**
     * Shared by the three add dialogs. Each add button replaces it and etvoegtoe, so the inner
     * save and cancel handlers act on the most recently opened dialog.
     */
    Dialog dialog;
    /**
     * Backs the location spinner. It is replaced whenever a location is added, so that spinner
     * positions index the current list.
     */
    private ArrayList<String> locationstringlist;

    ArrayAdapter<String> spinnerArrayAdapter;
    private ArrayAdapter<String> blindsArrayAdapter;
    private ArrayAdapter<String> gametypeArrayAdapter;
    BlindsHandler blindsHandler;
    /**
     * Shown only for cash games; the tournament checkbox listener toggles it.
     */
    TableLayout blindsTable;
    SharedPreferences sharedPreferences, sharedPreferencesSettings;
    /**
     * Both arrays back their spinners and are indexed by spinner position in the selection
     * listeners, so each is replaced together with its adapter.
     */
    String[] blindsArray;
    String[] gameArray;

    Spinner spblinds;
    EditText etvoegtoe;
    private GameTypeHandler gametypeHandler;

    /**
     * location is copied into the game only in addActiveGame. It stays null until the location
     * spinner reports a selection.
     */
    String location, comment;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newactivegame);
        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); //So go home is possible
        
        // context is set first because the dialogs, the database handlers created in setViews and
        // the dialogs opened by listeners all take it.
        context = this;
        dateDialog = new DateDialog(context); //Instantiate dialogs
        timeDialog = new TimeDialog(context);
        
        // setViews must run before onClickListeners, which attaches listeners to the views looked
        // up here; in the reverse order those fields would still be null.
        setViews(); // Set the buttons etc.    
        
        onClickListeners(); // Set onclicklisteners
    }
    @Override
    public void onStart() {
      super.onStart();
      // Reports this screen's start to Google Analytics; the activityStop call in onStop closes
      // the pairing begun here.
      EasyTracker.getInstance(this).activityStart(this);
    }
    @Override
    public void onStop() {
      super.onStop();
      EasyTracker.getInstance(this).activityStop(this);
    }
    

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	// Adds the save action from menu_newgame and forces it to be visible.
    	getMenuInflater().inflate(R.menu.menu_newgame, menu);
    	menu.findItem(R.id.menu_newgame).setVisible(true);
    	return super.onCreateOptionsMenu(menu); //Set menus
    }
 
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	// true marks the item as handled; only ids not matched below defer to the superclass.
    	boolean result = true;
    	
    	
    	switch(item.getItemId()){
    	    case android.R.id.home: // Respond to clicks on the actions
    	        // Up navigation leaves without saving anything.
    	        finish();
    	        break;
    		case R.id.menu_newgame:
    			// The save action. addActiveGame finishes the activity only when the save
    			// succeeds.
    			addActiveGame();
    		    break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
    	}
    	
    	
    	    	
    	return result;
    }
    
    /** Clicking "Add game" adds the game with the input values to
     * the database.
     */
    private void addActiveGame(){
    	//This fetches all the information required to add a new game
        	
    	try{	
        	// An empty or non-numeric buy-in throws NumberFormatException, which is caught below;
        	// for example, "12.50" becomes 12.5.
        	Double buyin = Double.parseDouble(etBuyin.getText().toString());
        	comment = etcommentbox.getText().toString();
        	game.setComment(comment);
        	game.setBuyin(buyin);
        	// The two button texts are joined with one space and parsed with the DateParser
        	// format. That format must match the date text, a space, then the time text written by
        	// parseDate and parseTime; any mismatch throws and lands in the catch.
        	Date startdate = format.parse(btnStartDate.getText().toString()
        			+ " " + btnStartTime.getText().toString());
        	game.setStartDate(startdate);
        	// Uses the last location spinner selection; this is null if the spinner never reported
        	// one.
        	game.setLocation(location);
        	
        	if (cbIsTournament.isChecked()){
        		game.setIsTournament(1);
        		// Tournaments store empty blinds, replacing whatever the blinds spinner set.
        		game.setBlinds("");
        		// An empty participants box skips the setter, leaving whatever value the Game
        		// already holds. Non-integer text throws and is caught below.
        		if(!etParticipants.getText().toString().matches("")){// Participants only required for tournaments
            		int participants = Integer.parseInt(etParticipants.getText().toString());
            		game.setParticipants(participants);
        		}
        	}else{
        		// Cash games reset participants and end position to 0 and keep the blinds chosen
        		// in the spinner.
        		game.setIsTournament(0);
        		game.setParticipants(0);
        		game.setEndposition(0);
    			
        	}
        		
        	// The game is stored only after every parse above has succeeded, so bad input adds
        	// nothing.
        	gamehandler.addGame(game); // Add the game to the handler
        			
        	createStatusNotification();
        	
        	// Closing only after a successful add keeps the form open for corrections when
        	// something fails.
        	finish();
    	}
    	catch (Exception e){
    		// Any exception in the block, whether from parsing, saving or posting the
    		// notification, ends here with a short toast while the activity stays open.
    		Context context = getApplicationContext();
    		CharSequence text = "Failed to add game :(. Check your input for errors!";
    		int duration = Toast.LENGTH_SHORT;

    		Toast toast = Toast.makeText(context, text, duration);
    		toast.show();
    	}
    }
    public void onClickListeners(){
    	// Opens a dialog to add a game type. The entry is trimmed and stored, then the full list
    	// is re-read and the spinner gets a fresh adapter, so gameArray and the spinner positions
    	// stay aligned.
    	btnAddActiveGametype.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	
            	dialog = new Dialog(context);
        		dialog.getWindow();
        		// requestWindowFeature has to come before setContentView; Android throws if a
        		// window feature is requested after content is added.
        		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        		dialog.setContentView(R.layout.dialogaddgametype);
        		dialog.setTitle(getString(R.string.add_gametype));
            	
        		
        		etvoegtoe = (EditText) dialog.findViewById(R.id.etaddgametype);
            	 Button btnvoegtoe = (Button) dialog.findViewById(R.id.btnaddgametype);
            	 btnvoegtoe.setOnClickListener(new View.OnClickListener() {
     		        
         			@Override
         			public void onClick(View v) {
         				
         				String gametypestring = etvoegtoe.getText().toString();
         				
         				gametypeHandler.addGametype(gametypestring.trim());
         				
         				//Make new arrayadapter so the list is filled
         				gameArray = gametypeHandler.getAllStringGameTypes();
         				gametypeArrayAdapter = new ArrayAdapter<String>(context,
         		                android.R.layout.simple_spinner_item, gameArray);
         				gametypeArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
         				// A new adapter is built because gameArray is now a new array; the old
         				// adapter still holds the previous one.
         				spGame.setAdapter(gametypeArrayAdapter);
         				gametypeArrayAdapter.notifyDataSetChanged();
         				
         				dialog.dismiss();
         					
         				
         			}
         		});
            	 Button btncancel = (Button) dialog.findViewById(R.id.btncancelgametype);
                 btncancel.setOnClickListener(new View.OnClickListener() {

     				@Override
     				public void onClick(View view) {
     					// Cancel closes the dialog without storing anything.
     					dialog.dismiss();			
     				}
     			});
             	 
             	 dialog.show();
            }
        });

        // Android reports the initial selection once the spinner is laid out, so the game's blinds
        // are set even if the user never touches the spinner. An empty list never fires this.
        spblinds.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                position = spblinds.getSelectedItemPosition();
                // The index comes from the spinner and is looked up in the current blindsArray,
                // which the add-blinds dialog keeps in step with the adapter.
                game.setBlinds(blindsArray[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });
    	
	                // Same flow as the game type dialog, but for blinds; here the entered text is
	                // stored as typed, without trimming.
	                btnAddNewBlind.setOnClickListener(new View.OnClickListener() {
	
	                    @Override
	                    public void onClick(View v) {
	                    	
	                    	dialog = new Dialog(context);
	                		dialog.getWindow();
	                		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	                		dialog.setContentView(R.layout.dialogaddblinds);
	                		dialog.setTitle(getString(R.string.blinds));
	                    	
	           			 
	           			 etvoegtoe = (EditText) dialog.findViewById(R.id.etaddblinds);
	           			 Button btnvoegtoe = (Button) dialog.findViewById(R.id.btnaddblinds);
	           			 btnvoegtoe.setOnClickListener(new View.OnClickListener() {
	           				        
	                       			@Override
	                       			public void onClick(View v) {
	                       				
	                       				String blindsString = etvoegtoe.getText().toString();
	                       				
	                       				blindsHandler.addBlinds(blindsString);
	                       				
	                       				//Make new arrayadapter so the list is filled
	                       				blindsArray = blindsHandler.getAllStringBlinds();
	                       				blindsArrayAdapter = new ArrayAdapter<String>(context,
	                       		                android.R.layout.simple_spinner_item, blindsArray);
	                       				blindsArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	                                   // Replacing the adapter together with blindsArray keeps the
	                                   // blinds listener's index lookups valid.
	                                   spblinds.setAdapter(blindsArrayAdapter);
	                                   blindsArrayAdapter.notifyDataSetChanged();
	                       				
	                       				dialog.dismiss();
	                       					
	                       				
	                       			}
	                       		});
	           			 Button btncancel = (Button) dialog.findViewById(R.id.btncancelblinds);
	                        btncancel.setOnClickListener(new View.OnClickListener() {
	
	                				@Override
	                				public void onClick(View view) {
	                					dialog.dismiss();           				
	                				}
	                			});
	                    	
	                    	 dialog.show();
	                    }
	            	});
    		
    		            // Sets the game name from gameArray on each selection, including the
    		            // initial one. Unlike location, the name goes straight into the game.
    		            spGame.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
    		                @Override
    		                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
    		                	position = spGame.getSelectedItemPosition();
    		                	game.setName(gameArray[position]);
                    }

                    @Override
    		                public void onNothingSelected(AdapterView<?> adapterView) {
                        return;
                    }
                });

                // Only remembers the location in a field; addActiveGame copies it into the game.
                spLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                        position = spLocation.getSelectedItemPosition();
                        location = locationstringlist.get(position);
	                }
	
	                @Override
	                public void onNothingSelected(AdapterView<?> adapterView) {
	                    return;
	                }
	            });
	
	            // Adds a location through LocationHandler without trimming. It then rebuilds
	            // locationstringlist and its adapter so that the location listener's position
	            // lookups match.
	            btnAddLocation.setOnClickListener(new View.OnClickListener() {
	
	                @Override
	                public void onClick(View v) {
	
	                    dialog = new Dialog(context);
	                    dialog.getWindow();
	                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	                    dialog.setContentView(R.layout.dialogaddlocation);
	                    dialog.setTitle("Locatie toevoegen        ");
	
	                    etvoegtoe = (EditText) dialog.findViewById(R.id.etaddlocation);
	                    Button btnvoegtoe = (Button) dialog.findViewById(R.id.btnaddlocation);
	                    btnvoegtoe.setOnClickListener(new View.OnClickListener() {
	
	                        @Override
	                        public void onClick(View v) {
	
	                            String locationstring = etvoegtoe.getText().toString();
	
	                            locationhandler.addLocation(new Location(locationstring));
	                            locationstringlist = locationhandler.getAllStringLocations();
	
	                            //Make new arrayadapter so the list is filled
	                            spinnerArrayAdapter = new ArrayAdapter<String>(context,
	                                    android.R.layout.simple_spinner_item, locationstringlist);
	                            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	                            spLocation.setAdapter(spinnerArrayAdapter);
	                            spinnerArrayAdapter.notifyDataSetChanged();
	
	                            dialog.dismiss();
	
	
	                        }
	                    });
	                    Button btncancel = (Button) dialog.findViewById(R.id.btncancellocation);
	                    btncancel.setOnClickListener(new View.OnClickListener() {
	
	                        @Override
	                        public void onClick(View view) {
	                            dialog.dismiss();
	                        }
	                    });
	
	                    dialog.show();
	                }
	            });
	
	            // Check if participants/blinds must be shown
	            cbIsTournament.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	
	                @Override
	                public void onCheckedChanged(CompoundButton buttonView,
	                        boolean isChecked) {
	
	                    // Tournament mode shows the participants layout and hides the blinds
	                    // table, and cash mode does the opposite. This changes visibility only;
	                    // the blinds stored on the game are decided in addActiveGame.
	                    if (isChecked){
	                        llActiveTournament.setVisibility(LinearLayout.VISIBLE);
	                        blindsTable.setVisibility(TableLayout.GONE);
	                    }
	                    else{
	                        llActiveTournament.setVisibility(LinearLayout.GONE);
	                        blindsTable.setVisibility(TableLayout.VISIBLE);
	                    }
	
	                }
	            });
	
	            // addActiveGame reads the start date back from this button's text, so the button
	            // is passed to the dialog along with the year, month and day taken from the
	            // dialog's calendar.
	            btnStartDate.setOnClickListener(new View.OnClickListener() {
	                @Override
	                public void onClick(View v) {
	                    dateDialog.prepareDateDialog(btnStartDate,
	                            dateDialog.calendar.get(Calendar.YEAR),
	                            dateDialog.calendar.get(Calendar.MONTH),
	                            dateDialog.calendar.get(Calendar.DAY_OF_MONTH));
	                } //open dialog
	            });
	
	            // Same pattern for the start time, seeded with the hour of day and the minute.
	            btnStartTime.setOnClickListener(new View.OnClickListener() {
	                @Override
	                public void onClick(View v) {
	                    timeDialog.prepareDialog(btnStartTime,
	                            timeDialog.calendar.get(Calendar.HOUR_OF_DAY),
	                            timeDialog.calendar.get(Calendar.MINUTE));
	
	                } //open dialog
	            });
	        }
	
	        /**
	         * Looks up the views, opens the four database handlers, fills the three spinners, sets
	         * the currency hint and the current date and time, then applies the favourite
	         * selections.
	         */
	        public void setViews(){
	            // Instantiate all the views
	            spLocation = (Spinner) findViewById(R.id.activespinner1);
	            spGame = (Spinner) findViewById(R.id.spactivegame);
	            spblinds = (Spinner) findViewById(R.id.spactiveblinds);
	            etBuyin = (EditText) findViewById(R.id.etactivebuyin);
	            etParticipants = (EditText) findViewById(R.id.etactiveparticipants);
	            etcommentbox = (EditText) findViewById(R.id.etActiveCommentBox);
	            cbIsTournament = (CheckBox) findViewById(R.id.checkbactivetournament);
	            btnStartDate = (Button) findViewById(R.id.btnactivestartdate);
	            btnStartTime = (Button) findViewById(R.id.btnactivestarttime);
	            btnAddLocation = (Button) findViewById(R.id.btnAddLocation);
	            btnAddNewBlind = (Button) findViewById(R.id.btnActiveAddNewBlind);
	            btnAddActiveGametype = (Button) findViewById(R.id.btnAddActiveGametype);
	
	            llActiveTournament = (LinearLayout) findViewById(R.id.tournamentactivelayout);
	            llActiveTournament.setVisibility(LinearLayout.GONE); //Layout is invisible as default
	            gamehandler = new ActiveGameHandler(context);
	            locationhandler = new LocationHandler(context);
	            gametypeHandler = new GameTypeHandler(context);
	            blindsHandler = new BlindsHandler(context);
	            blindsTable = (TableLayout) findViewById(R.id.activeblindstable);
	
	
	            cal = Calendar.getInstance(); //Instantiate the calendar
	            game = new Game(); //Instantiate the game
	            DateParser parser = new DateParser(context);
	            // addActiveGame parses the start date and time button texts with this format.
	            format = parser.getFormat();
	
	            // Set the game spinner options
	            gameArray = gametypeHandler.getAllStringGameTypes();
	            // gameArray is assigned before its spinner gets an adapter, because the selection
	            // listener indexes it.
	            gametypeArrayAdapter = new ArrayAdapter<String>(this,
	                    android.R.layout.simple_spinner_item, gameArray);
	            gametypeArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	            spGame.setAdapter(gametypeArrayAdapter);
	
	            // Set the locations spinner options
	            locationstringlist = locationhandler.getAllStringLocations();
	            spinnerArrayAdapter = new ArrayAdapter<String>(this,
	                    android.R.layout.simple_spinner_item, locationstringlist);
	            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	            spLocation.setAdapter(spinnerArrayAdapter);
	
	            // Set the blinds spinner options
	            blindsArray = blindsHandler.getAllStringBlinds();
	            blindsArrayAdapter = new ArrayAdapter<String>(this,
	                    android.R.layout.simple_spinner_item, blindsArray);
	            blindsArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	            spblinds.setAdapter(blindsArrayAdapter);
	
	            // The currency symbol defaults to "$" when none is stored.
	            sharedPreferences = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
		        sharedPreferencesSettings = PreferenceManager.getDefaultSharedPreferences(context);
		        String valutaSymbol = sharedPreferences.getString("valutasymbol",  "$");
		        etBuyin.setHint(valutaSymbol);
		        
		        // The start date and time default to now, written in the DateParser text form that
		        // addActiveGame later parses back.
		        btnStartDate.setText(parser.parseDate(new Date()));
		        btnStartTime.setText(parser.parseTime(new Date()));
		        
		        format = parser.getFormat();


                // Runs last because it needs all three adapters and sharedPreferencesSettings
                // assigned above.
                setDefaultSpinnerValues();
	        }

            /**
             * Selects the favourite location, game type and blinds stored in the default
             * preferences, skipping any favourite that was never set.
             */
            private void setDefaultSpinnerValues(){

                String defLoc = sharedPreferencesSettings.getString("customPrefFavLocation", null);
                String defGameType = sharedPreferencesSettings.getString("customPrefFavGametype", null);
                String defBlinds =  sharedPreferencesSettings.getString("customPrefFavBlinds", null);

                if (defLoc != null){
                    try{
                        // getPosition returns -1 when the stored name is no longer listed; the
                        // catch keeps any failure from that selection from stopping setup.
                        int position = spinnerArrayAdapter.getPosition(defLoc);
                        spLocation.setSelection(position);
                    }catch (Exception e){
                        // favorite location deleted
                    }
                }

                if (defGameType != null){
                    try{
                        // Same lookup for the favourite game type; a missing name gives -1 here as
                        // well.
                        int position = gametypeArrayAdapter.getPosition(defGameType);
                        spGame.setSelection(position);
                    }catch (Exception e){
                        // favorite gametype deleted
                    }
                }

                if (defBlinds != null){
                    try{
                        // Same lookup for the favourite blinds.
                        int position = blindsArrayAdapter.getPosition(defBlinds);
                        spblinds.setSelection(position);
                    }catch (Exception e){
                        // favorite blinds deleted
                    }
                }


            }

            /**
             * Posts the notification unless the "checkboxActiveGame" setting is off; a setting
             * that was never saved counts as on.
             */
            public void createStatusNotification() {

                boolean notifyOnEdit = PreferenceManager.
                        getDefaultSharedPreferences(this).
                        getBoolean("checkboxActiveGame",true);

                if (notifyOnEdit){
                    createNotification();
                }

            }

    	private void createNotification(){

            getString(R.string.activegameNotification);
            getString(R.string.activegameNotification2);

    		// Tapping the notification opens NavigationActivity with "GoToActiveGame" set to true.
    		Intent intent = new Intent(this, NavigationActivity.class);

            intent.putExtra("GoToActiveGame", true);
    	    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
    	    // extras each time.
    	    PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);



    	    // setAutoCancel removes the notification once it is tapped.
    	    NotificationCompat.Builder builder =
    	            new NotificationCompat.Builder(this)
    	            .setSmallIcon(R.drawable.icon_notification)
    	            .setTicker("Active game started")
    	            .setContentTitle("Poker Manager")
    	            .setContentText("Active game started")
    	            .setContentIntent(pIntent)
    	            .setAutoCancel(true);

    	    NotificationManager notificationmanager = (NotificationManager) 
    				getSystemService(NOTIFICATION_SERVICE);
    	    // Because the id is fixed at 0, a later active game replaces this notification instead
    	    // of adding a second one.
    	    notificationmanager.notify(0, builder.build());
    	}

 }
