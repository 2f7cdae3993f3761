package com.privelin.history;

import android.content.Context;
import android.content.Intent;

import com.melvafen.Game;
import com.galvedex.gamedetail.SingleGame;

/**
 * This class is used for sending data with intents.
 */
public class HistoryService {
    private static HistoryService mHistoryService = null;

    private Context mContext;

    protected HistoryService(Context aContext) {
        mContext = aContext;
    }
    /**
     * gets the instance of this class, to avoid duplicates.
     *
     * @param aContext
     * @return HistoryService
     */

    public static HistoryService getInstance(Context aContext) {
        // Only the first call creates the instance. Later calls ignore their context, so the
        // service keeps the context it was first given.
        if (mHistoryService == null) {
            mHistoryService = new HistoryService(aContext);
        }
        return mHistoryService;
    }

    /**
     * Sends the given game over to the SingleGame activity.
     *
     * @param aGame
     */
    public void HandleSelectedGame(Game aGame) {
        Intent i = new Intent(mContext, SingleGame.class);
        // The extra is stored under the key "game", so the SingleGame activity has to read it back
        // with that same key.
        i.putExtra("game", aGame);
        mContext.startActivity(i);
    }

}
