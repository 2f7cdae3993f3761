/*
 * Lets a screen redraw its statistics from a new list of games.
 */
package com.galvedex.overview;

import com.melvafen.Game;

import java.util.ArrayList;

public interface IFilterable {
	
	public void RefreshContent(ArrayList<Game> aGameList);
	
}
