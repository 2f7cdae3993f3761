/*
 * Lets the user write a new note or edit an existing one, and stores it when the save menu item is
 * tapped. onCreate reads the "notestatusid" extra. Zero means a fresh Note. Any other value loads
 * the serialized "note" extra and prefills the fields. saveNote copies the trimmed text into the
 * note and starts one of two AsyncTasks. Their background step returns null at once, and the add
 * or update through NoteHandler runs in onPostExecute on the UI thread, which then closes the
 * screen. The progress bar's visibility serves as the save-in-progress flag shared by saveNote and
 * those tasks.
 */
package com.galvedex.note;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melvafen.Note;
import com.obronia.NoteHandler;
import com.dorririx.DateParser;
import com.pokermanagerapp.R;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.Date;

public class NewNote extends AppCompatActivity {

    private Context context;
    private int noteID;
    /**
     * Zero means create; any other value selects edit mode here and the update task in saveNote.
     */
    private int statusID;
    private boolean editStatus = false;

    private EditText etTitle;
    private EditText etBody;
    private TextView txtvNoteDate;
    
    //Progress bar
    private SmoothProgressBar mProgressBar;

    private Note note;
    private String sTitle, sBody, sCurrentDateTime;
    /**
     * Captured once in setViews when the screen opens. saveNote stamps this same instant onto the
     * note, so in edit mode the note's earlier date is replaced by the time the editor was opened.
     */
    private Date date;
    private Long lNoteDate;
    private DateParser dateParser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newnote);
        context = this;

        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
        // setViews must run before setEditViews, which writes into the EditText fields that
        // setViews looks up.
        setViews();
        statusID = getIntent().getIntExtra("notestatusid", 0);
        if(statusID != 0) {
            note = (Note) getIntent().getSerializableExtra("note");
            setEditViews();
        }
        else {
            note = new Note();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_newgame, menu);
         menu.findItem(R.id.menu_newgame).setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            // The item id from the game menu is reused as this screen's save action.
            case R.id.menu_newgame:
                    saveNote();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void setViews() {
        etTitle = (EditText) findViewById(R.id.etNoteTitle);
        etBody = (EditText) findViewById(R.id.etNoteBody);
        txtvNoteDate = (TextView) findViewById(R.id.txtvNoteDate);
        mProgressBar = (SmoothProgressBar) findViewById(R.id.newnote_progressbar);
        // Starts hidden and becomes visible only while a save is pending, which saveNote checks
        // before allowing another save.
        mProgressBar.setVisibility(View.INVISIBLE);
        
        dateParser = new DateParser(context);
        date = new Date();
        sCurrentDateTime = dateParser.parseDateTime(date);
        txtvNoteDate.setText(sCurrentDateTime);
    }

    private void setEditViews() {
        etTitle.setText(note.getTitle());
        etBody.setText(note.getBody());
    }

    private void saveNote() {
            sTitle = etTitle.getText().toString().trim();
            sBody = etBody.getText().toString().trim();

            // Saving needs a non-blank title or a non-blank body after trimming. If both are
            // blank, nothing happens and the screen stays open. While a save runs (progress bar
            // showing), a second tap starts no second one.
            if((sTitle.length() > 0 || sBody.length() > 0) && mProgressBar.getVisibility() != View.VISIBLE) {
                note.setTitle(sTitle);
                note.setBody(sBody);
                note.setDate(date);

                  // Set before the task starts, so a repeated tap sees VISIBLE and is ignored
                  // until onPostExecute hides the bar again.
                  mProgressBar.setVisibility(View.VISIBLE);

                if(statusID == 0) {
                    SynchroniseTask m = new SynchroniseTask();
                    m.execute();
                } else {
                    SynchroniseEditTask m = new SynchroniseEditTask();
                    m.execute();
                }
            }
    }

    private class SynchroniseEditTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
        	  // The update is stored here, on the UI thread, since doInBackground does nothing;
        	  // the note already holds the new title, body and date set in saveNote.
        	  mProgressBar.setVisibility(View.INVISIBLE);
            NoteHandler noteHandler = new NoteHandler(context);
            noteHandler.updateNote(note);
            Toast.makeText(context, "Note edited", Toast.LENGTH_SHORT).show();
            NewNote.this.finish();
        }
    }

    private class SynchroniseTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
        	  // The new note is stored here, on the UI thread, since doInBackground does nothing;
        	  // the note already holds the title, body and date set in saveNote.
        	  mProgressBar.setVisibility(View.INVISIBLE);
            NoteHandler noteHandler = new NoteHandler(context);
            noteHandler.addNote(note);
            Toast.makeText(context, "Note added", Toast.LENGTH_SHORT).show();
            NewNote.this.finish();
        }
    }
}
