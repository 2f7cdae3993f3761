/*
 * Shows one stored game, received as the "game" intent extra: money figures, start and end times,
 * an hourly figure, differences against all games and against games at the same location, pause
 * time, comment, and either the tournament rows or the blinds row. Each time the screen is built,
 * setViews runs before setText, because setText formats the buyin, result and profit that setViews
 * caches. The action bar's edit item opens NewGame with the game. Its delete item asks for
 * confirmation, then removes the game and its pauses and closes the screen. onRestart reloads the
 * game by id, so changes saved elsewhere appear.
 */
package com.galvedex.gamedetail;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melvafen.Game;
import com.obronia.GameHandler;
import com.obronia.PauseHandler;
import com.google.analytics.tracking.android.EasyTracker;
import com.dorririx.Calculation;
import com.dorririx.Converter;
import com.dorririx.DateParser;
import com.pokermanagerapp.R;
import com.galvedex.newgame.NewGame;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.text.DecimalFormat;

public class SingleGame extends AppCompatActivity {
	
	/**Attributes**/
	//Views
	private TextView txtvgame, txtvbuyin, txtvresult,
			txtvprofit, txtvstart, txtvend, txtvlocation, 
			txtvhoureloan, txtvcomment, txtvparticipants, 
			txtvendposition, txtvdiff, txtvdiffloc, txtvaverageendposition, 
			txtvpause, txtv_participantstxt, txtv_endpositiontxt, txtv_averageendpositiontxt,
			txtvblindstext, txtvblinds;
	private ImageView mImageView;
	private View mVBlinds, mVParticipants, mVEndPosition;
	private RelativeLayout mRlBlindsView, mRlParticipantsView, mRlEndPositionView;
	
	Context context;
	Game game;
	DateParser parser;
	Double buyin, result, profit, difference;
	Integer positions = 0;
	private GameHandler handler;
	Dialog dialog;
	private SmoothProgressBar mProgressBar;
	CoordinatorLayout mCoordiantorLayout;
	
	/**Super onCreate Method**/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		//Views, Context anmelden etc		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.singlegame);
		
		// The activity is kept as context for the DateParser, the dialog builder and the handlers
		// created inside the delete callback.
		context = this;
		parser = new DateParser(context);
		handler = new GameHandler(this);
		
		//Intent für Daten aus vorherigem View
		game = (Game) this.getIntent().getSerializableExtra("game");

		//Set the Text Views
		setViews();
		// setText relies on the views and cached amounts from setViews, so this order must hold.
		setText();
		
		//Actionbar Buttons erstellen
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
	}
	
	/** Back from an edit: the stored values are shown, with the rows of their game type, and handed to the next edit. **/
	@Override
	protected void onRestart() {
		super.onRestart();
		// The intent's game object would still hold the values from before an edit, so the game is
		// read again from the handler by its id.
		game = handler.getGame(game.getId());
		// Re-inflating brings back rows hidden on the last pass, so setText can hide the right
		// ones if the game type changed.
		setContentView(R.layout.singlegame);
		setViews();
		setText();
	}
	
	/**Actionbar Listener**/
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Returning true lets the menu be shown every time.
		return true;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_singlegame, menu);
		//Sichtbar machen
		(menu.findItem(R.id.menu_edit)).setVisible(true);
		(menu.findItem(R.id.menu_delete)).setVisible(true);	
		
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home closes this screen and returns to the caller; any item, known or not, is reported
		// as handled.
		switch (item.getItemId()){	
			case android.R.id.home:
				finish();
				break;
			case R.id.menu_edit:
				editGame();
				break;
			case R.id.menu_delete:
				deleteGame();
				break;	
		}
		return true;
	}

	/**Google Analytics**/
	@Override
	public void onStart() {
	   super.onStart();
	   // Analytics tracking is started here and stopped in onStop, so each visible period is
	   // counted once.
	   EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
	   super.onStop();
	   EasyTracker.getInstance(this).activityStop(this);
	}
	
	/** Set the TextViews **/
	public void setViews() {
		// These cached amounts are what setText formats for the buyin, result and profit rows.
		buyin = game.getBuyin();
		result = game.getResult();
		profit = game.getProfit();
		
		txtvgame = (TextView)findViewById(R.id.sggame);
		txtvbuyin = (TextView)findViewById(R.id.sgbuyin);
		txtvresult = (TextView)findViewById(R.id.sgresult);
		txtvprofit = (TextView)findViewById(R.id.sgprofit);
		txtvstart = (TextView)findViewById(R.id.sgstartdate);
		txtvend = (TextView)findViewById(R.id.sgenddate);
		txtvpause = (TextView)findViewById(R.id.txtvpause);
		txtvlocation = (TextView)findViewById(R.id.sglocation);
		txtvparticipants = (TextView)findViewById(R.id.sgtournamentparticipants);
		txtvendposition = (TextView)findViewById(R.id.sgtournamentendposition);
		txtv_participantstxt = (TextView)findViewById(R.id.txtv11);
		txtv_endpositiontxt = (TextView)findViewById(R.id.txtv12);
		txtvcomment = (TextView)findViewById(R.id.commenttext);
		txtvhoureloan = (TextView)findViewById(R.id.sghoureloan);
		txtvdiff = (TextView)findViewById(R.id.sgdiffaverage);
		txtvdiffloc = (TextView)findViewById(R.id.sgdiffaverageloc);
		txtvaverageendposition = (TextView)findViewById(R.id.sgaverageendposition);
		txtv_averageendpositiontxt = (TextView)findViewById(R.id.txtv13);
		txtvblindstext = (TextView)findViewById(R.id.txtvblindstext);
		txtvblinds = (TextView)findViewById(R.id.txtvblinds);
		mImageView = (ImageView) findViewById(R.id.imgGameType);
		mVBlinds= findViewById(R.id.vSingleGameBlinds);
		mRlBlindsView = (RelativeLayout) findViewById(R.id.rlSingleGameBlinds);
		mVParticipants= findViewById(R.id.vSingleGameParticipants);
		mRlParticipantsView = (RelativeLayout) findViewById(R.id.rlSingleGameParticipants);
		mVEndPosition= findViewById(R.id.vSingleGameEndPosition);
		mRlEndPositionView = (RelativeLayout) findViewById(R.id.rlSingleGameEndPosition);
		mProgressBar = (SmoothProgressBar) findViewById(R.id.singlegame_progressbar);
		mCoordiantorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
	}
	
	/** Set the Text to views **/
	public void setText() {
		//set Texts
		txtvgame.setText(game.getName());
		txtvbuyin.setText(Converter.roundTwoDecimals(buyin,context));
		txtvresult.setText(Converter.roundTwoDecimals(result,context));
		txtvprofit.setText(Converter.roundTwoDecimals(profit,context));
		txtvstart.setText(parser.parseDateTime(game.getStartDate()));
		txtvend.setText(parser.parseDateTime(game.getEndDate()));
		txtvlocation.setText(game.getLocation());
		// The hourly figure is computed from start, end, pause and profit, then rounded like the
		// other amounts.
		txtvhoureloan.setText(Converter.roundTwoDecimals(Calculation.getHourMoney(game.getStartDate(),game.getEndDate(), game.getPause(), Double.valueOf(game.getProfit())),context));
		// The profit is compared against every stored game; the next line compares it against
		// games at this location only.
		txtvdiff.setText(Converter.roundTwoDecimals(Calculation.getDifference(handler.getAllGames(), Double.valueOf(game.getProfit())),context));
		txtvdiffloc.setText(Converter.roundTwoDecimals(Calculation.getDifference(handler.getAllGamesByLocation(game.getLocation()), Double.valueOf(game.getProfit())),context));
		// Shows the pause duration, or "-" when it is under one minute.
		txtvpause.setText(getTotalPlayTime(game));
		
		// Only the value 1 selects the tournament icon; any other value shows the cash game icon.
		if(game.getIsTournament() == 1){
			mImageView.setImageResource(R.drawable.icon_tournament);
		} else {
			mImageView.setImageResource(R.drawable.icon_cashgame);
		}
		
		/**Comment**/
		try{
			if(game.getComment().matches("")){
				txtvcomment.setText("-");
			} else {
				txtvcomment.setText(game.getComment());
			}
		} catch (Exception e){
			//Eintrag NULL aus der Datenbank
			txtvcomment.setText("-");
		}
		

		/**Tournament information**/
		if(game.getIsTournament() > 0){
			txtvparticipants.setText(Integer.toString(game.getParticipants()));
			txtvendposition.setText(Integer.toString(game.getEndPosition()));
			txtvaverageendposition.setText(Calculation.getSingleTournamentWinningPercentage(game) + " %");
			hideBlindInformation();
		} else {

			try{
				// The null check comes first so matches is never called on null; an empty string
				// also shows "-".
				if(game.getBlinds() == null || game.getBlinds().matches("")){
					txtvblinds.setText("-");
				} else {
					txtvblinds.setText(game.getBlinds());
				}
			} catch (Exception e){
				//Eintrag NULL aus der Datenbank
				txtvblinds.setText("-");
			}
			hideTournamentInformation();
		}
	}
	
	/**Edit game**/
	private void editGame() {
		// NewGame receives the current game and the gameid extra, and this screen stays on the
		// back stack, so onRestart runs when the user returns.
		Intent i = new Intent(this, NewGame.class);
		i.putExtra("game", game);
		i.putExtra("gameid", 1); //Einfachur Check ob Edit oder new Game
		startActivity(i);
		
	}
	
	/**Delete Game**/
	private void deleteGame() {
		String lDeleteString = getString(R.string.delete_warning);
		// Nothing is removed unless OK is pressed; Cancel only dismisses the dialog.
		new MaterialDialog.Builder(context)
				.title(context.getString(R.string.delete))
				.content(lDeleteString)
				.positiveText("OK")
				.negativeText("Cancel")
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						dialog.dismiss();
						GameHandler handler = new GameHandler(context);
						// The game is deleted first, then its pauses, and finish returns to the
						// previous screen.
						handler.deleteGame(game);
						PauseHandler handlerPause = new PauseHandler(context);
						handlerPause.deletePause(game);
						// A toast, since a Snackbar on this layout would go with the finishing screen.
						Toast.makeText(getApplicationContext(), R.string.delete_singlegame, Toast.LENGTH_LONG).show();
						finish();
					}
				})
				.onNegative(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						dialog.dismiss();
					}
				})
				.show();
	}
	
	/**
	 * Formats the game's pause value as days, hours and minutes, falling back to "-" when there is
	 * no whole minute or when any step throws.
	 */
	public String getTotalPlayTime(Game g){
		String s = "-";
		try{
			// The pattern pads to at least two integer digits, so 5 minutes reads "05".
			DecimalFormat dec = new DecimalFormat("#00.###");
			dec.setDecimalSeparatorAlwaysShown(false);
			
			String stringMin = " "+getResources().getString(R.string.time_minutes);
			String stringHours = " "+getResources().getString(R.string.time_hours)+" ";
			String stringDays = " "+getResources().getString(R.string.time_days)+" ";
			
			// The value is treated as milliseconds: 5,400,000 gives 5400 seconds, then 90 minutes,
			// so minutes is 30 and hours is 1, yielding "1 <hours> 30 <minutes>".
			int x = (int)(g.getPause()/1000L);
			int seconds = x % 60;
			x /= 60;
			int minutes = x % 60;
			x /= 60;
			int hours = x % 24;
			x /= 24;
			int days = x;
			// The largest non-zero unit picks the form; seconds never appear, so under one minute
			// the result stays "-".
			if(days != 0){
				s = String.valueOf(days)+stringDays+String.valueOf(hours)+stringHours+dec.format(minutes)+stringMin;
			} else {
				if(hours != 0){
					s = String.valueOf(hours)+stringHours+dec.format(minutes)+stringMin;
				} else {
					if(minutes != 0){
						s = dec.format(minutes)+stringMin;
					}
				}
			}
			
	
		} catch (Exception e){
			
		}
		return s;
	}

	private void hideBlindInformation() {
		// Each optional section has a row layout and a separate view, and both are hidden
		// together.
		mRlBlindsView.setVisibility(View.GONE);
		mVBlinds.setVisibility(View.GONE);

	}

	private void hideTournamentInformation() {
		mRlParticipantsView.setVisibility(View.GONE);
		mVParticipants.setVisibility(View.GONE);
		mRlEndPositionView.setVisibility(View.GONE);
		mVEndPosition.setVisibility(View.GONE);
	}

}
