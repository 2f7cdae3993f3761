/*
 * Hosts the navigation drawer and swaps the main fragment. onInt builds the drawer items and
 * footer, reads the start screen from the default preferences, and opens it through onItemClick,
 * which replaces the fragment in R.id.container and adjusts the toolbar elevation. onCreate can
 * jump to the active-game screen from an intent extra and then runs handleAccountExpiration. That
 * method counts app opens and stores a game limit in a separate private preferences file,
 * sometimes showing an upgrade dialog. mContext is shared by these methods and is set in both
 * onInt and onCreate.
 */
package com.galvedex.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import br.liveo.Model.HelpLiveo;
import br.liveo.interfaces.OnItemClickListener;
import br.liveo.interfaces.OnPrepareOptionsMenuLiveo;
import br.liveo.navigationliveo.NavigationLiveo;

import com.obronia.GameHandler;
import com.dorririx.AccountExpiration;
import com.pokermanagerapp.R;
import com.galvedex.activegame.ActiveGameFragment;
import com.galvedex.graph.GraphFragment;
import com.galvedex.history.HistoryFragment;
import com.galvedex.note.NoteFragment;
import com.galvedex.note.NoteGameFragment;
import com.galvedex.note.NoteViewPagerFragment;
import com.galvedex.overview.StatisticsViewPagerFragment;
import com.galvedex.settings.Settings;

public class NavigationActivity extends NavigationLiveo implements OnItemClickListener,
                                                        ActiveGameFragment.OnFragmentInteractionListener,
                                                        NoteFragment.OnFragmentInteractionListener,
                                                        NoteGameFragment.OnFragmentInteractionListener {

    /**
     * Private preferences file name opened in onInt; StartActivity reads its islocked flag from a
     * file with the same name.
     */
    static String filename = "userdata";
    private HelpLiveo mHelpLiveo;
    private SharedPreferences mSharedPreferences;
    private Dialog dialog;

    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When true, position 5 is opened, which onItemClick maps to ActiveGameFragment.
        boolean lGoToActiveGame = getIntent().getBooleanExtra("GoToActiveGame", false);
        Toolbar lToolbar = (Toolbar) findViewById(R.id.toolbar);
        lToolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.nliveo_white));

        if (lGoToActiveGame){
            onItemClick(5);
        }

        // handleAccountExpiration and createProWindow use mContext for preferences and the dialog,
        // so it must be set before the next line.
        mContext = this;
        handleAccountExpiration();
    }

    @Override
    public void onInt(Bundle savedInstanceState) {
        //User
        this.mContext = this;
        this.mSharedPreferences = mContext.getSharedPreferences(filename, Context.MODE_PRIVATE);

        this.userName.setText("Poker Manager");
        this.userEmail.setText("This is a free trial version");

        this.userBackground.setImageResource(R.drawable.navigation_drawer_background);
        this.userBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
        //Menus items
        this.mHelpLiveo = new HelpLiveo();

        mHelpLiveo.addSubHeader("Menu");
        mHelpLiveo.addSeparator();
        // onItemClick handles positions 2 through 6, and the stored start position defaults to 2.
        mHelpLiveo.add(getString(R.string.title_section1), R.drawable.ic_poll_black_24dp);
        mHelpLiveo.add(getString(R.string.title_section2), R.drawable.ic_trending_up_black_24dp );
        mHelpLiveo.add(getString(R.string.title_section3), R.drawable.ic_event_note_black_24dp);
        mHelpLiveo.add(getString(R.string.title_section4), R.drawable.ic_watch_black_24dp);
        mHelpLiveo.add(getString(R.string.title_section5), R.drawable.ic_comment_black_24dp);

        //set the start screen to this position
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        int lPosition = 2;
        // The start screen is stored as a string, so it is parsed below. A missing value falls
        // back to "2", the statistics screen.
        String lStartPosition = sharedPreferences.getString("customPrefStartScreen", "2");

        try {
            // If the stored value is not a number, the exception skips the onItemClick call and
            // lPosition stays 2 for the drawer. For example, "4" opens HistoryFragment and
            // highlights position 4.
            lPosition = Integer.parseInt(lStartPosition);
            onItemClick(Integer.parseInt(lStartPosition));
        }catch (Exception e){
            //Sorry value is not a number
        }

        // Clicking the user header only closes the drawer. Clicking the settings footer opens the
        // Settings activity.
        with(this).startingPosition(lPosition) //Starting position in the list
                .addAllHelpItem(mHelpLiveo.getHelp())
                //Color name of the subHeader item
                .colorNameSubHeader(R.color.nliveo_blue_colorPrimary)
                .colorItemSelected(R.color.nliveo_blue_colorAccent)
                //footerItem
                .footerItem(R.string.settings, R.mipmap.ic_settings_black_24dp).setOnClickUser(onClickPhoto)
                .setOnPrepareOptionsMenu(onPrepare)
                .setOnClickFooter(onClickFooter)
                .build(); //Important! For build element.


        // Elevation ToolBar
        float elevation = (getCurrentPosition() != 2) ? 15 : 0;
        // The toolbar elevation is 0 only on position 2 and 15 on every other screen, matching the
        // rule in onItemClick.
        setElevationToolBar(elevation);

    }

    @Override
    public void onItemClick(int position) {
        //Set main fragment according to selected option
        Fragment mFragment;
        FragmentManager mFragmentManager = getSupportFragmentManager();

        // Case 6 and the default both open NoteViewPagerFragment, so any unlisted position, 0 or 1
        // included, shows notes.
        switch (position){
            case 2:
                mFragment = new StatisticsViewPagerFragment();
                break;
            case 3:
                mFragment = GraphFragment.newInstance();
                break;
            case 4:
                mFragment = HistoryFragment.newInstance();
                break;
            case 5:
                mFragment = ActiveGameFragment.newInstance();
                break;
            case 6:
                mFragment = new NoteViewPagerFragment();
                break;
            default:
                mFragment = new NoteViewPagerFragment();
        }
        if (mFragment != null){
            // replace removes whatever fragment was in the container before adding the new one.
            // The transaction is not added to the back stack.
            mFragmentManager.beginTransaction()
                    .replace(R.id.container, mFragment)
                    .commit();
        }

        // Elevation ToolBar
        float elevation = (position != 2) ? 15 : 0;
        setElevationToolBar(elevation);

    }

    public void setActionBarTitle(String aTitle){
        getSupportActionBar().setTitle(aTitle);
    }

    /**
     * Callback required by the fragment listener interfaces; nothing is done with the id.
     */
    @Override
    public void onFragmentInteraction(String id) {

    }

    /**
     * Menu-preparation callback given to the drawer builder; it leaves the menu unchanged.
     */
    private OnPrepareOptionsMenuLiveo onPrepare = new OnPrepareOptionsMenuLiveo() {
        @Override
        public void onPrepareOptionsMenu(Menu menu, int position, boolean visible) {
        }
    };

    private View.OnClickListener onClickPhoto = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            closeDrawer();
        }
    };

    private View.OnClickListener onClickFooter = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent lIntent = new Intent(mContext, Settings.class);
            startActivity(lIntent);
            closeDrawer();
        }
    };

    /**
     * The limit depends on the number of stored games: below 15 it is 15, from 15 to 19 it is 25,
     * and from 20 up it is the count plus 5. For example, 30 games give 35.
     */
    public void handleAccountExpiration() {

        int gamecount = new GameHandler(this).getAllGames().size();
        int expiredcount = 0;

        //get the new expiration
        if (gamecount < 20 && gamecount >= 15) {
            expiredcount = 25;
        } else if (gamecount < 15) {
            expiredcount = 15;
        } else {
            expiredcount = gamecount + 5;
        }
        // read the stored counters
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("file", MODE_PRIVATE);
        int timesOpened = sharedPreferences.getInt("timesOpened", 0);
        // 999 is the default meaning "not stored yet" for both limit keys.
        int accountgames = sharedPreferences.getInt("account", 999);
        int accountgamesv2 = sharedPreferences.getInt("accountv2", 999);

        Log.d("test", "hoi" + timesOpened);
        // The count is checked before it is incremented, so the dialog appears when 16, 32 and so
        // on earlier opens were stored. The != 0 test is needed because 0 % 16 is also 0.
        if (timesOpened % 16 == 0 && timesOpened != 0) {
            createProWindow();
        }

        // increase times opened
        timesOpened++;
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt("timesOpened", timesOpened);

        //store new maximum
        if (accountgames == 999) {
            edit.putInt("account", expiredcount);
        } else if (accountgamesv2 == 999) {
            accountgamesv2 = AccountExpiration.GetNewExpiration(gamecount);
            edit.putInt("account", accountgamesv2);
            edit.putInt("accountv2", accountgamesv2);
        }

        // commit writes the incremented open count and any new limit together, synchronously.
        edit.commit();
    }


    public void createProWindow() {
        dialog = new Dialog(mContext);
        dialog.getWindow();

        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.dialoggopro);

        // The layout must contain both goprobtn and cancelbtn; the listeners are attached to them
        // directly.
        Button btngopro = (Button) dialog.findViewById(R.id.goprobtn);

        btngopro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store listing through an ACTION_VIEW intent. The dialog is not
                // dismissed here, so it stays open behind the store.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.pokermanagerpro"));
                startActivity(intent);
            }
        });

        Button btncancel = (Button) dialog.findViewById(R.id.cancelbtn);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Only the cancel button dismisses the dialog.
                dialog.dismiss();
            }
        });


        dialog.show();

    }




}
