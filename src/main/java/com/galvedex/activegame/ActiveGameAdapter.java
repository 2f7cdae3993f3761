/*
 * Renders each active game as a list row and wires the row's buttons to actions on that game.
 * getView fills the row's text and pause icon from a Game, computing its elapsed time with or
 * without the currently open pause. Pausing and ending are delegated to ActiveGameService. The
 * more-options menu edits the comment, adds a rebuy or deletes the game, saving through
 * ActiveGameHandler. mGameList is the same list handed to the superclass, so removing from it and
 * then calling notifyDataSetChanged drops the row from the screen.
 */
package com.galvedex.activegame;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melvafen.Game;
import com.melvafen.Pause;
import com.obronia.ActiveGameHandler;
import com.obronia.PauseHandler;
import com.dorririx.Converter;
import com.dorririx.DateParser;
import com.pokermanagerapp.R;
import com.privelin.activegame.ActiveGameService;

import java.util.ArrayList;

/**
 * Custom adapter for the active games screen.
 */
public class ActiveGameAdapter extends ArrayAdapter<Game> {
    /**
     * The Context.
     */
    private Context mContext;
    /**
     * List of the games.
     */
    private ArrayList<Game> mGameList;
    /**
     * The Date parser.
     */
    private DateParser mDateParser;
    /**
     * The Pause handler.
     */
    private PauseHandler mPauseHandler;

    /**
     * The Selected game.
     */
    private Game mSelectedGame;


    /**
     * Passes the row layout and the caller's game list to ArrayAdapter and keeps a reference to
     * that same list, so later removals through mGameList change what the adapter displays.
     */
    public ActiveGameAdapter(Context context, ArrayList<Game> games) {
        super(context, R.layout.listitem_activegame, games);
        mContext = context;
        mGameList = games;
        mDateParser = new DateParser(mContext);
        mPauseHandler = new PauseHandler(mContext);

    }

    /**
     * Fills one row for the game at the given position; the listeners capture that row's game,
     * because mSelectedGame is overwritten by every later getView call.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // A recycled row is reused as it is and only a missing row is inflated; every field below
        // is reset on each call, so no value from the row's previous game stays visible.
        if (v == null) {
            LayoutInflater vi;
            vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.listitem_activegame, null);

        }
        //get the current session
        mSelectedGame = mGameList.get(position);

        if (mSelectedGame != null) {
            //the game shown in this row, used by the row's listeners
            final Game lRowGame = mSelectedGame;

            //the textviews that need to be set
            TextView lGameTypeTextView = (TextView) v.findViewById(R.id.activerowgame);
            TextView lDateTextView = (TextView) v.findViewById(R.id.activerowdate);
            TextView lLocationTextView = (TextView) v.findViewById(R.id.activerowlocation);
            TextView lBuyinTextView = (TextView) v.findViewById(R.id.activerowbuyin);
            TextView lElapsedTimeTextView = (TextView) v.findViewById(R.id.activerowelapsedtime);
            ImageView lPauseStateImage = (ImageView) v.findViewById(R.id.playstate_icon);
            TextView lBlindsTextView = (TextView) v.findViewById(R.id.activerowblinds);
            TextView lMoreOptionsTextView = (TextView) v.findViewById(R.id.txtvMoreOptions);

            //the buttons
            Button lEndGameButton = (Button) v.findViewById(R.id.btnEndGame);

            Button lPauseGameButton = (Button) v.findViewById(R.id.btnPauseGame);

            //set the information into the textviews
            lGameTypeTextView.setText(mSelectedGame.getName());
            lDateTextView.setText(mDateParser.parseDateTime(mSelectedGame.getStartDate()));
            lLocationTextView.setText(mSelectedGame.getLocation());
            // The buy-in is rounded to two decimals through Converter and followed by a separator,
            // so it reads as one line with the blinds text beside it.
            lBuyinTextView.setText(Converter.roundTwoDecimals(mSelectedGame.getBuyin(), mContext) + " | ");

            // Any value above zero counts as a tournament, which shows a fixed label instead of
            // the blinds; for example 1 gives "Tournament" and 0 gives "Blinds: " plus the game's
            // blinds.
            if (mSelectedGame.getIsTournament() > 0) {
                lBlindsTextView.setText("Tournament");
            } else {
                lBlindsTextView.setText("Blinds: " + mSelectedGame.getBlinds());
            }

            //set the elapsed time and the correct picture for paused or active
            if (mSelectedGame.getIsPaused() == 1) {
                // A paused game's elapsed time needs its currently open pause as well as the
                // finished ones, so the open pause is loaded from the PauseHandler by game id.
                try {
                    Pause p = mPauseHandler.getPausedPause(mSelectedGame.getId());
                    mSelectedGame.setElapsedTime(mSelectedGame.getPauseList(), p);
                    lPauseStateImage.setImageResource(R.drawable.ic_pause_black_48dp);
                    lPauseGameButton.setText("Resume");
                } catch (Exception e) {
                    //no paused pause could be read, treat the game as running
                    mSelectedGame.setIsPaused(0);
                    // In this fallback the paused flag is cleared on the in-memory game only, and
                    // its elapsed time is taken from the pause list alone.
                    mSelectedGame.setElapsedTime(mSelectedGame.getPauseList());
                    lPauseStateImage.setImageResource(R.drawable.ic_play_arrow_black_48dp);
                    lPauseGameButton.setText(R.string.active_game_pause);
                }
            } else {
                mSelectedGame.setElapsedTime(mSelectedGame.getPauseList());
                lPauseStateImage.setImageResource(R.drawable.ic_play_arrow_black_48dp);
                lPauseGameButton.setText(R.string.active_game_pause);
            }

            //implement onclick listeners on the button
            lEndGameButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //end the game when clicked
                    endGame(lRowGame);
                }
            });

            // The click toggles the game's state through the service and then reads the state
            // back, so the icon and label show the game's new paused state.
            lPauseGameButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //pause or resume the game when clicked
                    pauseGame(lRowGame);

                    //set the correct elapsed time and picture
                    if (lRowGame.getIsPaused() == 1) {
                        lPauseStateImage.setImageResource(R.drawable.ic_pause_black_48dp);
                        lPauseGameButton.setText("Resume");
                    } else {
                        lPauseStateImage.setImageResource(R.drawable.ic_play_arrow_black_48dp);
                        lPauseGameButton.setText(R.string.active_game_pause);
                    }
                }
            });
            //set a onClickListener to inflate the more-options menu
            lMoreOptionsTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMoreOptions(lRowGame);

                }
            });

            // Set last because the elapsed time was only just computed by one of the
            // setElapsedTime branches above.
            lElapsedTimeTextView.setText(mSelectedGame.getElapsedTime());

        }
        return v;
    }

    /**
     * Pauses or resumes the game.
     *
     * @param aGame Game
     */
    private void pauseGame(Game aGame) {
        // The toggle is applied to this game first, then the pauses of every game in the list are
        // reloaded.
        ActiveGameService.getInstance(mContext).TogglePauseGame(aGame);
        ActiveGameService.getInstance(mContext).RefreshActiveGamePauses(mGameList);
    }

    /**
     * End game.
     *
     * @param aGame the a game
     */
    private void endGame(Game aGame) {
        // Ending is left entirely to the service; this adapter neither removes the game from
        // mGameList nor refreshes the list here.
        ActiveGameService.getInstance(mContext).EndGame(aGame);
    }

    /**
     * Sets an alertdialog listing all the available options
     */
    private void showMoreOptions(final Game aGame) {
        final Game lGame = aGame;
        // The chosen entry is found below by comparing its text with these same resource strings,
        // not by its index, so the branches keep working if the order of this array changes.
        final CharSequence[] items = {mContext.getString(R.string.comment), mContext.getString(R.string.rebuy), mContext.getString(R.string.delete)};
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Options");

        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int item) {
                //check if the comment button is selected
                if (items[item].equals(mContext.getString(R.string.comment))) {

                    final Dialog dialog = new Dialog(mContext);
                    dialog.getWindow();

                    //sets the right layout
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialogaddcomment);
                    dialog.setTitle(mContext.getString(R.string.comment));

                    //find all the right textviews
                    final EditText etvoegtoe = (EditText) dialog.findViewById(R.id.etaddcomment);

                    // The field starts with the existing comment, so saving replaces the old text
                    // rather than adding to it.
                    etvoegtoe.setText(lGame.getComment());
                    Button btnvoegtoe = (Button) dialog.findViewById(R.id.btnaddcomment);

                    btnvoegtoe.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            //add the comment to the current session
                            lGame.setComment(etvoegtoe.getText().toString());
                            ActiveGameHandler h = new ActiveGameHandler(mContext);
                            // The new comment is written to storage through a fresh
                            // ActiveGameHandler before the dialog closes.
                            h.updateGame(lGame);

                            dialog.dismiss();

                        }
                    });

                    Button btncancel = (Button) dialog.findViewById(R.id.btncancelcomment);
                    btncancel.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            dialog.dismiss();

                        }
                    });

                    dialog.show();
                }
                //check if the delete button is pressed
                else if (items[item].equals(mContext.getString(R.string.delete))) {
                    String lDeleteString = mContext.getString(R.string.delete_warning);
                    new MaterialDialog.Builder(mContext)
                            .title(mContext.getString(R.string.delete))
                            .content(lDeleteString)
                            .positiveText("OK")
                            .negativeText("Cancel")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                // On confirmation the game is deleted from storage, removed from
                                // the shared list and has its active pause deleted, and only then
                                // is the adapter told to redraw.
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                    ActiveGameHandler h = new ActiveGameHandler(mContext);
                                    h.deleteGame(lGame);
                                    mGameList.remove(lGame);
                                    mPauseHandler.deleteActivePause(lGame);

                                    notifyDataSetChanged();

                                    Toast.makeText(mContext.getApplicationContext(), mContext.getString(R.string.delete_singlegame), Toast.LENGTH_SHORT).show();
                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            }).show();


                } else if (items[item].equals(mContext.getString(R.string.rebuy))) {

                    final Dialog dialog = new Dialog(mContext);
                    dialog.getWindow();
                    // Android needs window features requested before content is set, so this call
                    // has to stay ahead of setContentView.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialogrebuy);
                    dialog.setTitle(mContext.getString(R.string.rebuy));

                    final EditText etvoegtoe = (EditText) dialog.findViewById(R.id.etaddrebuy);

                    Button btnvoegtoe = (Button) dialog.findViewById(R.id.btnaddrebuy);

                    btnvoegtoe.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            try {
                                // The entry is added to the current buy-in rather than replacing
                                // it; for example 20 entered on a buy-in of 50 stores 70.
                                Double rebuy = Double.parseDouble(etvoegtoe.getText().toString());

                                rebuy = rebuy + lGame.getBuyin();
                                lGame.setBuyin(rebuy);
                                ActiveGameHandler h = new ActiveGameHandler(mContext);
                                h.updateGame(lGame);
                                notifyDataSetChanged();

                                dialog.dismiss();
                            } catch (Exception e) {
                                CharSequence text = mContext.getString(R.string.rebuy_error);
                                int duration = Toast.LENGTH_LONG;

                                Toast toast = Toast.makeText(mContext, text, duration);
                                toast.show();
                            }

                        }
                    });

                    Button btncancel = (Button) dialog.findViewById(R.id.btncancelrebuy);
                    btncancel.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            dialog.dismiss();

                        }
                    });

                    dialog.show();


                }
            }
        });
        // The dialog is built and shown at once, and its item listener opens the comment, rebuy or
        // delete dialog for the captured game.
        AlertDialog alert = builder.create();
        alert.show();
    }
}
