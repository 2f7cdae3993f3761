/*
 * Tracks pausing, resuming and ending of running games. A single shared instance, built lazily
 * from the first context passed in, owns a pause handler and an active-game handler. Toggling
 * flips the game's paused flag between 0 and 1 and saves the game. It then either stores a new
 * pause stamped with a start time or closes the open pause with an end time. Ending a game first
 * closes any open pause, then starts the NewGame activity with the game attached.
 */
package com.privelin.activegame;

import android.content.Context;
import android.content.Intent;

import com.melvafen.Game;
import com.melvafen.Pause;
import com.obronia.ActiveGameHandler;
import com.obronia.PauseHandler;
import com.galvedex.newgame.NewGame;

import java.util.ArrayList;
import java.util.Date;

public class ActiveGameService {

    private static ActiveGameService mActiveGameService = null;
    private PauseHandler mPauseHandler;
    private ActiveGameHandler mActiveGameHandler;
    private Context mContext;

    protected ActiveGameService(Context aContext) {
        mContext = aContext;
        mPauseHandler = new PauseHandler(mContext);
        mActiveGameHandler = new ActiveGameHandler(mContext);
    }

    /**
     * Only the first caller's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static ActiveGameService getInstance(Context aContext){
        if (mActiveGameService == null){
            mActiveGameService = new ActiveGameService(aContext);
        }

        return mActiveGameService;
    }

    public void EndGame(Game aGame){

        // A paused game still has an open pause, so it gets an end time here before the game is
        // handed to NewGame.
        if (aGame.getIsPaused() == 1) {
            Pause p = mPauseHandler.getPausedPause(aGame.getId());
            p.setEndTime(new Date());

            mPauseHandler.updatePause(p, aGame.getId(), 1, 0);
        }

        Intent i = new Intent(mContext, NewGame.class);
        i.putExtra("game", aGame);
        i.putExtra("gameid", 2);
        mContext.startActivity(i);
    }

    public void TogglePauseGame (Game aGame) {
        if (aGame.getIsPaused() == 0) {
            pauseGame(aGame);
        } else {
            resumeGame(aGame);
        }
    }

    /**
     * The flag is saved on the game before the pause row is added, so the game record and the
     * pause record both show the paused state.
     */
    private void pauseGame (Game aGame){
        aGame.setIsPaused(1);
        mActiveGameHandler.updateGame(aGame);

        Date date = new Date();
        Pause pause = new Pause();
        pause.setStartTime(date);

        mPauseHandler.addPausedPause(pause, 1, aGame.getId(), 1);
    }

    private void resumeGame (Game aGame) {
        aGame.setIsPaused(0);
        mActiveGameHandler.updateGame(aGame);

        Date date = new Date();
        // Relies on the open pause that pauseGame stored; if the handler finds none and returns
        // null, setEndTime throws.
        Pause p = mPauseHandler.getPausedPause(aGame.getId());
        p.setEndTime(date);
        mPauseHandler.updatePause(p, aGame.getId(), 1, 0);
    }

    public void RefreshActiveGamePauses (ArrayList<Game> anActiveGameList) {
        for (int i = 0; i < anActiveGameList.size(); i++) {
            // Replaces each game's pause list with the handler's active pauses for that game's id.
            anActiveGameList.get(i).setPauseList(mPauseHandler.getActivePause(anActiveGameList.get(i).getId()));
        }
    }
}
