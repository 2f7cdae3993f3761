/*
 * Collects one poker session from a form, validates it, saves it on a background task and then
 * closes the screen. The intent's gameid picks the mode: 0 builds a new Game, 1 edits a stored
 * game passed in the intent, and 2 completes an active game passed in the intent. That mode
 * decides how the form is prefilled, where each pause is stored and which save method
 * SynchroniseTask calls. onCreate first counts stored games and, at 15 or more, shows only the
 * upgrade dialog and skips all form setup. Otherwise setViews binds views and fills the spinners,
 * the mode's prefill runs, and onClickListeners wires the dialogs. The menu save reads the form
 * with setGame, checks it with validateInput and starts the task, with errors carried as a message
 * in failureText plus a thrown exception.
 */
package com.galvedex.newgame;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.Toast;

import com.melvafen.Game;
import com.melvafen.Location;
import com.melvafen.Pause;
import com.obronia.ActiveGameHandler;
import com.obronia.BlindsHandler;
import com.obronia.GameHandler;
import com.obronia.GameTypeHandler;
import com.obronia.LocationHandler;
import com.obronia.PauseHandler;
import com.google.analytics.tracking.android.EasyTracker;
import com.dorririx.DateDialog;
import com.dorririx.DateParser;
import com.dorririx.SharedValues;
import com.dorririx.TimeDialog;
import com.dorririx.WebserviceCall;
import com.pokermanagerapp.R;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class NewGame extends AppCompatActivity {
	/**
	 * The pause dialog buttons are fields because the pause save listener reads their text; each
	 * new add-pause dialog rebinds them to its own buttons.
	 */
	protected Button btnaddgametype, spbutton, btnAddNewBlind, btnstarttimepause,
			btnendtimepause, btnaddpause, btnstartdatepause, btnenddatepause,
			btnpauseview;
	private Spinner spgame, splocation, spblinds;
	/**
	 * etvoegtoe is shared by the game type, blinds and location add dialogs; each opening rebinds
	 * it to that dialog's input, so only the latest dialog's field is read.
	 */
	private EditText etvoegtoe,etbuyin,etresult,etcommentbox,etendposition, etparticipants;
	/**
	 * Mode from the intent: 0 for a new game, 1 for editing a stored game, 2 for finishing an
	 * active game; it picks the view setup, how pauses are stored and which save runs.
	 */
	private int gameid;
	private Button txtvStarttime, txtvEndtime, txtvStartdate, txtvEnddate;
	private CheckBox checkbox;
	Dialog dialog;
	private TableLayout rlBlinds;
	private LinearLayout rlTournament;
	/**
	 * location holds the location spinner's choice until setGame copies it into the game; comment
	 * is read from the form only in setGame.
	 */
	private String location,comment;
	private ArrayList<String> locationstringlist;
	String[] blindsArray;
	String[] gameArray;
	/**
	 * Pauses shown for this game. In mode 0 they live only here until saveNewGameLocal stores
	 * them; in modes 1 and 2 the list is reloaded from PauseHandler after each change, so the
	 * field may point to a new list.
	 */
	private ArrayList<Pause> pauseList;
	private WebserviceCall webserviceCall;
	SharedPreferences sharedPreferences;
    SharedPreferences sharedPreferencesSettings;
	GameHandler cashgamedb;
	private String[] filterValues;
	Game game;
	static String filename = "userdata";
	Context context;
	private ArrayAdapter<String> blindsArrayAdapter;
	private ArrayAdapter<String> gametypeArrayAdapter;
	ArrayAdapter<String> spinnerArrayAdapter;

	LocationHandler locationdb;
	TimeDialog timeDialogStart;
	DateDialog dateDialogStart;
	/**
	 * format parses a date text and a time text joined by one space, and formatdate and formathour
	 * write those two texts, so the buttons' text must keep that pair's layout for setGame and the
	 * pause dialog to parse it.
	 */
	SimpleDateFormat format,formatdate,formathour;
	Calendar cal;
	PauseHandler pauseHandler;
	ListView pauseListView;
	GameTypeHandler gametypeHandler;
	BlindsHandler blindsHandler;
	private SmoothProgressBar mProgressBar;
	/**
	 * Message toasted when saving fails; setViews sets the generic failure string, and setGame or
	 * validateInput overwrite it with a specific one before throwing.
	 */
	String failureText = "";


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newgame);
        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		context = this;

		Intent intent = getIntent();
		// A missing extra gives 0, the new-game mode.
		gameid = intent.getIntExtra("gameid", 0);

		cashgamedb = new GameHandler(context);
		locationdb = new LocationHandler(context);
		dateDialogStart = new DateDialog(this);
		timeDialogStart = new TimeDialog(this);
		// When accountCheck returns true it has already shown the upgrade dialog, and then no
		// views are bound and no listeners are set.
		if (!accountCheck()) {
			if (gameid != 0) {
				// Modes 1 and 2 prefill from the Game passed in the intent; setViews must run
				// first, since the prefill needs the formats, spinner arrays and pause handler it
				// creates.
				game = (Game) getIntent().getSerializableExtra("game");
				if (gameid == 1) {
					setViews();
					setEditViews();
				} else if (gameid == 2) {
					setViews();
					setActiveViews();
				}
			} else {
				// A new game starts empty; its fields are filled by the spinner listeners and by
				// setGame.
				game = new Game();
				setViews();
			}
			// Listeners are wired after the prefill, so setChecked during the prefill reaches no
			// listener and the prefill sets the layout visibility itself.
			onClickListeners();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_newgame, menu);
		// The save item is made visible each time the menu is built.
		menu.findItem(R.id.menu_newgame).setVisible(true);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
        case android.R.id.home:
        	// The up arrow closes the screen without saving.
        	finish();
        	return true;
		case R.id.menu_newgame:
			// setGame and validateInput report bad input only by throwing after storing a message
			// in failureText. The catch shows that message, then restores the generic text so a
			// later failure without its own message does not repeat a stale one. On success the
			// progress bar stays visible until SynchroniseTask finishes the activity, and while it
			// shows, a second tap starts no second save.
			if (mProgressBar.getVisibility() == View.VISIBLE)
				return true;
			try {
				mProgressBar.setVisibility(View.VISIBLE);
				// setGame copies the form into game and throws on bad input; validateInput runs
				// again here even though setGame already ends with it.
				setGame();
				validateInput();
				SynchroniseTask task = new SynchroniseTask();
				task.execute();
			}
			catch (Exception e) {

				Log.d("test", e.toString());
				mProgressBar.setVisibility(View.INVISIBLE);

				Context context = getApplicationContext();
				CharSequence text = failureText;
				int duration = Toast.LENGTH_LONG;

				Toast toast = Toast.makeText(context, text, duration);
				toast.show();
				failureText = this.getString(R.string.failed_gameadd);

			}
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Reports this screen's start to the analytics tracker; onStop reports the matching stop.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	private void onClickListeners() {
		// Add game type dialog: the new name is stored trimmed, then the full list is read back
		// and a new adapter set, replacing gameArray so the game spinner listener indexes the
		// current array.
		btnaddgametype.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog = new Dialog(context);
				dialog.getWindow();
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialogaddgametype);
				dialog.setTitle(getString(R.string.add_gametype));
				etvoegtoe = (EditText) dialog.findViewById(R.id.etaddgametype);
				Button btnvoegtoe = (Button) dialog
						.findViewById(R.id.btnaddgametype);
				btnvoegtoe.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String gametypestring = etvoegtoe.getText().toString();

						gametypeHandler.addGametype(gametypestring.trim());
						gameArray = gametypeHandler.getAllStringGameTypes();
						gametypeArrayAdapter = new ArrayAdapter<String>(
								context,
								android.R.layout.simple_spinner_item, gameArray);
						gametypeArrayAdapter
								.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spgame.setAdapter(gametypeArrayAdapter);
						gametypeArrayAdapter.notifyDataSetChanged();
						dialog.dismiss();
					}
				});

				Button btncancel = (Button) dialog
						.findViewById(R.id.btncancelgametype);
				btncancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});

				dialog.show();

			}

		});

		// Copies the selected game type into game by position in gameArray, which must be the
		// array behind the spinner's current adapter.
		spgame.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				int position = spgame.getSelectedItemPosition();
				game.setName(gameArray[position]);

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});

		// Blinds go straight into game, and setGame leaves them as they are, also for tournaments.
		spblinds.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				int position = spblinds.getSelectedItemPosition();
				game.setBlinds(blindsArray[position]);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});

		// The add blinds dialog works like the game type one, but stores the text untrimmed and
		// rebuilds blindsArray and its adapter.
		btnAddNewBlind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog = new Dialog(context);
				dialog.getWindow();
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialogaddblinds);
				dialog.setTitle(getString(R.string.blinds));
				etvoegtoe = (EditText) dialog.findViewById(R.id.etaddblinds);
				Button btnvoegtoe = (Button) dialog
						.findViewById(R.id.btnaddblinds);
				btnvoegtoe.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String blindsString = etvoegtoe.getText().toString();

						blindsHandler.addBlinds(blindsString);
						blindsArray = blindsHandler.getAllStringBlinds();
						blindsArrayAdapter = new ArrayAdapter<String>(context,
								android.R.layout.simple_spinner_item,
								blindsArray);
						blindsArrayAdapter
								.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spblinds.setAdapter(blindsArrayAdapter);

						blindsArrayAdapter.notifyDataSetChanged();
						dialog.dismiss();
					}
				});

				Button btncancel = (Button) dialog
						.findViewById(R.id.btncancelblinds);
				btncancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}

				});

				dialog.show();
			}

		});

		// Add location dialog: the text is stored as a Location, then the location list and
		// adapter are rebuilt so the location listener indexes the new list.
		spbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog = new Dialog(context);
				dialog.getWindow();
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialogaddlocation);
				dialog.setTitle(getString(R.string.add_location));
				etvoegtoe = (EditText) dialog.findViewById(R.id.etaddlocation);
				Button btnvoegtoe = (Button) dialog
						.findViewById(R.id.btnaddlocation);
				btnvoegtoe.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String locationstring = etvoegtoe.getText().toString();

						locationdb.addLocation(new Location(locationstring));
						locationstringlist = locationdb
								.getAllStringLocations();
						spinnerArrayAdapter = new ArrayAdapter<String>(context,
								android.R.layout.simple_spinner_item,
								locationstringlist);
						spinnerArrayAdapter
								.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						splocation.setAdapter(spinnerArrayAdapter);
						spinnerArrayAdapter.notifyDataSetChanged();
						dialog.dismiss();
					}
				});

				Button btncancel = (Button) dialog
						.findViewById(R.id.btncancellocation);
				btncancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});

				dialog.show();
			}

		});

		// Unlike the other spinners, the location is kept in a field and only copied into game in
		// setGame.
		splocation.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				int position = splocation.getSelectedItemPosition();
				location = locationstringlist.get(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});

		// Tournament mode shows participants and end position and hides the blinds table; setGame
		// reads the same checkbox to decide which fields to parse.
		checkbox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				if (isChecked) {
					rlTournament.setVisibility(View.VISIBLE);
					rlBlinds.setVisibility(View.GONE);
				} else {
					rlTournament.setVisibility(View.GONE);
					rlBlinds.setVisibility(View.VISIBLE);
				}

			}
		});

		txtvStartdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The picker opens on the start dialog's calendar and writes the chosen date into
				// the button text.
				dateDialogStart.prepareDateDialog(txtvStartdate,
						dateDialogStart.calendar.get(Calendar.YEAR),
						dateDialogStart.calendar.get(Calendar.MONTH),
						dateDialogStart.calendar.get(Calendar.DAY_OF_MONTH));
			}
		});

		txtvEnddate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A separate dialog for the end date, seeded from the start dialog's calendar so
				// the end picker opens on the start date.
				DateDialog enddialog = new DateDialog(context);
				enddialog
						.prepareDateDialog(
								txtvEnddate,
								dateDialogStart.calendar
										.get(Calendar.YEAR),
								dateDialogStart.calendar
										.get(Calendar.MONTH),
								dateDialogStart.calendar
										.get(Calendar.DAY_OF_MONTH));
			}
		});

		txtvStarttime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The start time picker opens on the start time dialog's calendar and writes into
				// the start time button.
				timeDialogStart.prepareDialog(txtvStarttime,
						timeDialogStart.calendar.get(Calendar.HOUR_OF_DAY),
						timeDialogStart.calendar.get(Calendar.MINUTE));
			}
		});

		txtvEndtime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The end time picker is seeded from calendar2 of the start time dialog, not from
				// its own calendar.
				TimeDialog timedialog = new TimeDialog(context);
				timedialog.prepareDialog(txtvEndtime,
						timeDialogStart.calendar2.get(Calendar.HOUR_OF_DAY),
						timeDialogStart.calendar2.get(Calendar.MINUTE));
			}
		});

		btnaddpause.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view1) {

				// Each add-pause dialog gets its own date and time dialogs; both date buttons seed
				// from dateDialog's calendar and both time buttons from timeDialog's.
				final DateDialog dateDialog = new DateDialog(context);
				final TimeDialog timeDialog = new TimeDialog(context);

				final Dialog pusedialog = new Dialog(context);
				pusedialog.getWindow();
				pusedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				pusedialog.setContentView(R.layout.dialogaddpause);

				Button btnsave = (Button) pusedialog
						.findViewById(R.id.addpausebtn);
				btnsave.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view1) {
						// Start and end are each parsed from date text plus time text; if either
						// fails to parse, no pause is added and the dialog stays open.
						try {
							Date startdate = format
									.parse(btnstartdatepause.getText()
											.toString()
											+ " "
											+ btnstarttimepause.getText()
													.toString());
							Date enddate = format.parse(btnenddatepause
									.getText().toString()
									+ " "
									+ btnendtimepause.getText().toString());

							Pause pause = new Pause();
							pause.setStartTime(startdate);
							pause.setEndTime(enddate);
							// Modes 2 and 1 store the pause at once under the game's id, with flag
							// 1 for the active table or 0 for stored pauses, and reload pauseList
							// from that table; a new game keeps the pause in memory until it is
							// saved.
							if (gameid == 2) {
								pauseHandler
										.addPause(pause, 1, game.getId(), 0);
								pauseList = pauseHandler.getActivePause(game
										.getId());
							} else if (gameid == 1) {
								pauseHandler
										.addPause(pause, 0, game.getId(), 0);
								pauseList = pauseHandler.getPause(game.getId());
							} else {
								pauseList.add(pause);
							}

							pusedialog.dismiss();
						} catch (ParseException e) {
						}
					}
				});

				// The save listener above reads these fields only on click, after they are bound
				// here.
				btnstartdatepause = (Button) pusedialog
						.findViewById(R.id.btnstartdatepause);
				btnstartdatepause.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dateDialog.prepareDateDialog(btnstartdatepause,
								dateDialog.calendar.get(Calendar.YEAR),
								dateDialog.calendar.get(Calendar.MONTH),
								dateDialog.calendar.get(Calendar.DAY_OF_MONTH));

					}
				});

				btnenddatepause = (Button) pusedialog
						.findViewById(R.id.btnenddatepause);
				btnenddatepause.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dateDialog.prepareDateDialog(btnenddatepause,
								dateDialog.calendar.get(Calendar.YEAR),
								dateDialog.calendar.get(Calendar.MONTH),
								dateDialog.calendar.get(Calendar.DAY_OF_MONTH));
					}
				});

				pusedialog.show();

				btnstarttimepause = (Button) pusedialog
						.findViewById(R.id.btnstarttimepause);
				btnstarttimepause.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						timeDialog.prepareDialog(btnstarttimepause,
								timeDialog.calendar.get(Calendar.HOUR_OF_DAY),
								timeDialog.calendar.get(Calendar.MINUTE));
					}
				});

				btnendtimepause = (Button) pusedialog
						.findViewById(R.id.btnendtimepause);
				btnendtimepause.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						timeDialog.prepareDialog(btnendtimepause,
								timeDialog.calendar.get(Calendar.HOUR_OF_DAY),
								timeDialog.calendar.get(Calendar.MINUTE));

					}
				});
			}

		});

		// Pause overview: lists pauseList, and tapping a row asks whether to delete that pause.
		btnpauseview.setOnClickListener(new View.OnClickListener() {
			PauseAdapter adapter;

			@Override
			public void onClick(View view1) {
				final Dialog dialog = new Dialog(context);
				dialog.getWindow();
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialogpauseoverview);

				pauseListView = (ListView) dialog.findViewById(R.id.pauselist);
				// The adapter is built from pauseList as it is when the dialog opens.
				adapter = new PauseAdapter(context, pauseList);
				pauseListView.setAdapter(adapter);

				pauseListView.setOnItemClickListener(new OnItemClickListener() {
					// x keeps the tapped row for the confirm button's callback.
					int x;

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						x = arg2;
						AlertDialog.Builder builder = new AlertDialog.Builder(
								context);
						builder.setMessage(R.string.delete_pause)
								.setPositiveButton(R.string.yes,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int id) {
												// x holds the clicked row. A new game's pauses are
												// only in the list. Stored games delete from the
												// stored pause table and active games from the
												// active one, and the list is then reloaded. The
												// adapter is rebuilt, because pauseList may now refer
												// to a new list.
												switch (gameid) {
												case 0:
													pauseList.remove(x);
													break;
												case 1:
													pauseHandler
															.deleteSinglePause(pauseList
																	.get(x));
													pauseList = pauseHandler
															.getPause(game
																	.getId());
													break;
												case 2:
													pauseHandler
															.deleteSingleActivePause(pauseList
																	.get(x));
													pauseList = pauseHandler
															.getActivePause(game
																	.getId());
													break;
												}

												adapter = new PauseAdapter(
														context, pauseList);
												pauseListView.setAdapter(adapter);
												int duration = Toast.LENGTH_SHORT;

												Toast toast = Toast.makeText(
														context,
														"Pause deleted",
														duration);
												toast.show();
												dialog.dismiss();
											}
										})
								.setNegativeButton(R.string.no,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.dismiss();
											}
										});

						AlertDialog deletePauseBox = builder.create();
						deletePauseBox.show();

					}
				});

				Button btnsave = (Button) dialog
						.findViewById(R.id.btnpauseclose);
				btnsave.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});
	}

	/**
	 * Copies the form into game and stops at the first bad field, setting failureText and throwing
	 * a NullPointerException so onOptionsItemSelected shows that message. It ends by calling
	 * validateInput, which can throw as well.
	 */
	private void setGame() {
		comment = etcommentbox.getText().toString();
		boolean failed = false;
		// Buy-in and result are parsed as doubles after trimming; empty text fails, so both fields
		// are required.
		try {
			game.setBuyin(Double.parseDouble(etbuyin.getText().toString()
					.trim()));
			game.setResult(Double.parseDouble(etresult.getText().toString()
					.trim()));
		} catch (Exception e) {
			failed = true;
			failureText = "Buyin or Result input isn't a valid number";
		} finally {
			if (failed) {
				throw new NullPointerException();
			}
		}
		try {
			// Start and end are each built as date text, a space and time text, the same layout
			// the pause dialog parses.
			game.setStartDate((format.parse(txtvStartdate.getText().toString()
					+ " " + txtvStarttime.getText().toString())));
			game.setEndDate(format.parse(txtvEnddate.getText().toString() + " "
					+ txtvEndtime.getText().toString()));
		} catch (Exception e) {
			failed = true;
			failureText = "Date input is incorrect.";
		} finally {
			if (failed) {
				throw new NullPointerException();
			}
		}
		// A location never chosen is stored as an empty string, and a missing comment as "-".
		if (location == null) {
			location = "";
		}
		game.setLocation(location);

		if (comment == null) {
			comment = "-";
		}
		game.setComment(comment);

		// Setup the Tournament or Blind
		if (checkbox.isChecked()) {
			game.setIsTournament(1);
			// Participants and end position are parsed without trimming, so blank or padded text
			// fails here.
			try {
				int participants = Integer.parseInt(etparticipants.getText()
						.toString());
				game.setParticipants(participants);

				int endposition = Integer.parseInt(etendposition.getText()
						.toString());
				game.setEndposition(endposition);
			} catch (Exception e) {
				failed = true;
				failureText = "Incorrect participants or endposition data.";
			} finally {
				if (failed) {
					throw new NullPointerException();
				}
			}

		} else {
			// Cash games store zero for both, which keeps validateInput's participants check
			// passing, since 0 is not below 0.
			game.setIsTournament(0);
			game.setParticipants(0);
			game.setEndposition(0);
		}
		// Total pause time is the sum of all pauses
		if (!(pauseList.isEmpty()) && pauseList != null) {

			// Example: elapsed times 900000 and 600000 sum to 1500000, which validateInput adds to
			// the start time.
			long pausetime = 0;
			for (int k = 0; k < pauseList.size(); k++) {
				pausetime = pausetime + pauseList.get(k).getElapsedTime();
			}
			game.setPause(pausetime);
		} else {
			game.setPause(0L);
		}

		if (game.getIsTournament() != 1) {
			try {
				game.getBlinds().trim();
			} catch (Exception e) {
			}
		}
		// A null location or name becomes an empty string before saving.
		if (game.getLocation() == null || game.getLocation().equals(null)) {
			game.setLocation("");

		}
		if (game.getName() == null || game.getName().equals(null)) {
			game.setName("");
		}
		try {
		game.getLocation().trim();
		game.getName().trim();
		} catch (Exception e) {}
		
		validateInput();
	}

	/**
	 * Inserts the new game first to get the id addGame returns, then stores each in-memory pause
	 * under that id with the same flag 0 the stored-game pause path uses.
	 */
	private void saveNewGameLocal() {
		int gameId = cashgamedb.addGame(game);

		for (int i = 0; i < pauseList.size(); i++) {
			pauseHandler.addPause(pauseList.get(i), 0, gameId, 0);
		}
	}

	private void saveActiveGame() {

		// Finishing an active game: it is inserted as a new stored game, its loaded pauses are
		// pointed at the new id with updatePause, and only then is the active game record deleted.
		ActiveGameHandler agh = new ActiveGameHandler(context);
		int gameId = cashgamedb.addGame(game);

		for (int i = 0; i < pauseList.size(); i++) {
			pauseHandler.updatePause(pauseList.get(i), gameId, 0, 0);
		}
		agh.deleteGame(game);
	}

	private void saveEditGameLocal() {
		// Editing updates the stored row in place; pauses need no step here because the pause
		// dialogs already stored or deleted them.
		cashgamedb.updateGame(game);
	}

	/**
	 * Runs the active prefill first, then overwrites what differs for a stored game: the end date
	 * and time it set to now become the stored end, and the active pauses it loaded are replaced
	 * with the stored ones. Reversing the order would show the current time and the wrong pause
	 * list.
	 */
	private void setEditViews() {
		setActiveViews();
		etresult.setText(Double.toString(game.getResult()));
		txtvEnddate.setText(formatdate.format(game.getEndDate()));
		txtvEndtime.setText(formathour.format(game.getEndDate()));
		etcommentbox.setText(game.getComment());
		if (game.getIsTournament() == 1) {
			Integer e = game.getEndPosition();
			// End position is shown only for tournaments.
			etendposition.setText(e.toString());
		}
		pauseList = pauseHandler.getPause(game.getId());
	}

	/**
	 * Prefills the form from game; spinner entries are matched by exact string equality, so a
	 * name, location or blinds value no longer in the lists leaves the default selection.
	 */
	private void setActiveViews() {
		etbuyin.setText(Double.toString(game.getBuyin()));
		txtvStartdate.setText(formatdate.format(game.getStartDate()));
		txtvStarttime.setText(formathour.format(game.getStartDate()));
		etcommentbox.setText(game.getComment());
		pauseList = pauseHandler.getActivePause(game.getId());

		for (int i = 0; i < gameArray.length; i++) {
			if (gameArray[i].equals(game.getName())) {
				spgame.setSelection(i);
				break;
			}
		}
		for (int i = 0; i < locationstringlist.size(); i++) {
			if (locationstringlist.get(i).equals(game.getLocation())) {
				splocation.setSelection(i);
				break;
			}
		}
		if (game.getIsTournament() != 1) {
			checkbox.setChecked(false);
			// The tournament layout is set directly because the checkbox listener is not attached
			// yet.
			rlTournament.setVisibility(LinearLayout.GONE);
			rlBlinds.setVisibility(TableLayout.VISIBLE);
			for (int i = 0; i < blindsArray.length; i++) {
				if (blindsArray[i].equals(game.getBlinds())) {
					spblinds.setSelection(i);
					break;
				}
			}
		} else {
			checkbox.setChecked(true);
			rlTournament.setVisibility(LinearLayout.VISIBLE);
			rlBlinds.setVisibility(TableLayout.GONE);
			Integer p = game.getParticipants();
			// Zero participants leaves the field empty.
			if (p != 0) {
				etparticipants.setText(p.toString());
			}
		}

		// End date and time default to now, since an active game is being finished at this moment.
		txtvEnddate.setText(formatdate.format(new Date()));
		txtvEndtime.setText(formathour.format(new Date()));
	}

	/**
	 * Binds all form views, creates the pause, game type and blinds handlers, takes the three date
	 * formats from DateParser and fills the three spinners from their stores. pauseList starts
	 * empty here, so modes 1 and 2 must load theirs after this call. It ends by resetting
	 * failureText and applying the favourite spinner choices.
	 */
	private void setViews() {
		mProgressBar = (SmoothProgressBar) findViewById(R.id.newgame_progressbar);
		mProgressBar.setVisibility(View.INVISIBLE);
		etbuyin = (EditText) findViewById(R.id.etbuyin);
        // Buy-in and result show the currency symbol as their hint.
        etbuyin.setHint(SharedValues.getInstance(this).GetCurrencySymbol());
		etresult = (EditText) findViewById(R.id.etresult);
        etresult.setHint(SharedValues.getInstance(this).GetCurrencySymbol());
		etparticipants = (EditText) findViewById(R.id.etparticipants);
		etendposition = (EditText) findViewById(R.id.etendresult);
		etcommentbox = (EditText) findViewById(R.id.etCommentBox);
		spgame = (Spinner) findViewById(R.id.spgame);
		splocation = (Spinner) findViewById(R.id.spinner1);
		spblinds = (Spinner) findViewById(R.id.spblinds);
		spbutton = (Button) findViewById(R.id.spbutton);
		txtvStartdate = (Button) findViewById(R.id.btnstartdate);
		txtvEnddate = (Button) findViewById(R.id.btnenddate);
		txtvStarttime = (Button) findViewById(R.id.btnstarttime);
		txtvEndtime = (Button) findViewById(R.id.btnendtime);
		btnAddNewBlind = (Button) findViewById(R.id.btnAddNewBlind);
		checkbox = (CheckBox) findViewById(R.id.checkbtournament);
		rlTournament = (LinearLayout) findViewById(R.id.tournamentlayout);
		btnaddpause = (Button) findViewById(R.id.addpause);
		btnpauseview = (Button) findViewById(R.id.pauseview);
		btnaddgametype = (Button) findViewById(R.id.btnAddGametype);
		rlBlinds = (TableLayout) findViewById(R.id.blindstable);
		rlTournament.setVisibility(LinearLayout.GONE);

		pauseHandler = new PauseHandler(context);
		gametypeHandler = new GameTypeHandler(context);
		blindsHandler = new BlindsHandler(context);

		DateParser parser = new DateParser(context);
		format = parser.getFormat();
		formatdate = parser.getDateFormat();
		formathour = parser.getTimeFormat();
		cal = Calendar.getInstance();

		gameArray = gametypeHandler.getAllStringGameTypes();
		gametypeArrayAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, gameArray);
		gametypeArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spgame.setAdapter(gametypeArrayAdapter);

		locationstringlist = locationdb.getAllStringLocations();
		spinnerArrayAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, locationstringlist);
		spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		splocation.setAdapter(spinnerArrayAdapter);

		blindsArray = blindsHandler.getAllStringBlinds();
		blindsArrayAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, blindsArray);
		blindsArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spblinds.setAdapter(blindsArrayAdapter);

		pauseList = new ArrayList<Pause>();
		sharedPreferences = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
		sharedPreferencesSettings = PreferenceManager.getDefaultSharedPreferences(context);

		sharedPreferences.getString("valutasymbol", "$");
		failureText = this.getString(R.string.failed_gameadd);
		setDefaultSpinnerValues();
	}

	/**
	 * Preselects the favourite location, game type and blinds from the default settings when they
	 * are set; getPosition gives -1 for a value not in the list, and the try blocks keep a failing
	 * selection from stopping setup.
	 */
	private void setDefaultSpinnerValues() {
		String defLoc = this.sharedPreferencesSettings.getString("customPrefFavLocation", null);
		String defGameType = this.sharedPreferencesSettings.getString("customPrefFavGametype", null);
		String defBlinds = this.sharedPreferencesSettings.getString("customPrefFavBlinds", null);

		if (defLoc != null) {
			try {
				int position = spinnerArrayAdapter.getPosition(defLoc);
				splocation.setSelection(position);
			} catch (Exception e) {
			}
		}

		if (defGameType != null) {
			try {
				int position = gametypeArrayAdapter.getPosition(defGameType);
				spgame.setSelection(position);
			} catch (Exception e) {
			}
		}

		if (defBlinds != null) {
			try {
				int position = blindsArrayAdapter.getPosition(defBlinds);
				spblinds.setSelection(position);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Rejects a session whose start plus total pause does not end before its end time, and an end
	 * position above the participant count. Example: a start at 20:00 and an end at 22:00 are
	 * 7200000 apart, so pause totals of 7200000 or more fail, because equality also counts as too
	 * long. 50 participants with end position 51 fail; cash games have both at 0 and pass.
	 */
	private void validateInput() {
		if (game.getStartDate().getTime() + game.getPause() >= game.getEndDate().getTime()) {
			failureText = "Wrong input: Start date/time and Pause are longer than End Date/Time.";
			throw new IllegalArgumentException("Not a valid start and endtime");
		}
		else if(game.getParticipants() < game.getEndPosition()) {
			failureText = "Wrong input: End position can't be higher than total participants";
			throw new IllegalArgumentException("Not a valid value for end position");
		}

	}
	
	// Shows the upgrade dialog once 15 or more games are stored
	private boolean accountCheck() {
		boolean accountexpired = false;
		int accountnr;
		// Counts all stored games with a fresh handler; the limit is inclusive, so with 15 stored
		// games the dialog already shows.
		int games = new GameHandler(context).getAllGames().size();
		if(games >= 15) {
			accountnr = 15;
			createWindow(accountnr);
			accountexpired = true;
		}
		return accountexpired;
		
	}
	
	/**
	 * Upgrade dialog: the upgrade button opens the store listing through ACTION_VIEW and leaves
	 * the dialog open, while the cancel button or cancelling the dialog closes this screen, since
	 * no form was set up behind it.
	 */
	private void createWindow(int accountnr) {
		dialog = new Dialog(context);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialogaccountexpired);
		Button btngopro = (Button)dialog.findViewById(R.id.goprobtn);
		btngopro.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=com.pokermanagerpro"));
				NewGame.this.startActivity(intent);
			}});
		
		Button btncancel = (Button) dialog.findViewById(R.id.cancelbtn);
		btncancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				NewGame.this.finish();
			}
		});
		dialog.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				NewGame.this.finish();
			}});
		dialog.show();
	}

	/**
	 * Runs the mode's save off the main thread and finishes the activity from onPostExecute on the
	 * main thread, so the screen closes only after the save returns. A gameid other than 0, 1 or 2
	 * saves nothing but still closes the screen.
	 */
	private class SynchroniseTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... arg0) {
			switch (gameid) {
			case 0:
				saveNewGameLocal();
				break;
			case 1:
				saveEditGameLocal();
				break;
			case 2:
				saveActiveGame();
				break;
			}
            return null;
		}

		@Override
		protected void onPostExecute(String result) {
			finish();
		}

	}

}
