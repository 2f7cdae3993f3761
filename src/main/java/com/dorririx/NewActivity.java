/*
 * Builds a three-item chooser dialog that starts one of three screens: a new active game, a new
 * played game or a new note. The caller receives the dialog unshown and must show it.
 */
package com.dorririx;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.pokermanagerapp.R;
import com.galvedex.newgame.NewActiveGame;
import com.galvedex.newgame.NewGame;
import com.galvedex.note.NewNote;

public class NewActivity
{
	private Context context;

	public NewActivity (Context context)
	{
		this.context=context;
	}

	public AlertDialog  getOptions()
	{
		AlertDialog alertDialogNewGame;
		// Item order here must match the switch cases below, since the listener receives the index
		// of the clicked item.
		final String[] itemsNewGame = new String[]{ context.getString(R.string.addactivegame),  context.getString(R.string.addplayedgame),  context.getString(R.string.notes) };
        AlertDialog.Builder builderNewGame = new AlertDialog.Builder(context);
        builderNewGame.setItems(itemsNewGame, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int item)
				{
					switch (item)
					{
						case 0: //Active game
							context.startActivity(new Intent(context, NewActiveGame.class));
							break;

						case 1: //Played game
							context.startActivity(new Intent(context, NewGame.class));
							break;
						case 2: //Notes
							context.startActivity(new Intent(context, NewNote.class));
							break;
					}
				}
			});
		
        // Creating the dialog does not show it.
        alertDialogNewGame = builderNewGame.create();
		return alertDialogNewGame;
	}
}
