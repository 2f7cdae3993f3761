/*
 * Stand-in for NavigationLiveo (br.liveo), a library no registry here serves. Written from the
 * calls the app makes, not from the library's source.
 */
package br.liveo.navigationliveo;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.liveo.Model.HelpItem;
import br.liveo.interfaces.OnItemClickListener;
import br.liveo.interfaces.OnPrepareOptionsMenuLiveo;

import com.pokermanagerapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * An activity with a toolbar, a fragment container (id container) and a navigation drawer. The
 * drawer's header holds userName, userEmail and userBackground; below it the entries given to
 * {@link Builder#addAllHelpItem}, one list position each, and an optional footer row.
 * onCreate calls {@link #onInt} last, where the subclass fills the header and calls
 * {@code with(listener)...build()}.
 */
public abstract class NavigationLiveo extends AppCompatActivity {

    protected TextView userName;
    protected TextView userEmail;
    protected ImageView userBackground;

    private Toolbar mToolbar;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private LinearLayout mList;
    private View mHeader;
    private View mFooter;

    private OnItemClickListener mItemClickListener;
    private OnPrepareOptionsMenuLiveo mPrepareOptionsMenu;
    private List<HelpItem> mItems = new ArrayList<>();
    private int mCurrentPosition;
    private int mItemColor;
    private int mSubHeaderColor;
    private int mSelectedColor;

    /**
     * Called at the end of onCreate, once the toolbar, container and drawer exist.
     */
    public abstract void onInt(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nliveo_navigation);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.nliveo_drawer);
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar,
                R.string.nliveo_drawer_open, R.string.nliveo_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                supportInvalidateOptionsMenu();
            }
        };
        mDrawerLayout.addDrawerListener(mDrawerToggle);

        mHeader = findViewById(R.id.nliveo_header);
        mList = (LinearLayout) findViewById(R.id.nliveo_list);
        mFooter = findViewById(R.id.nliveo_footer);
        userName = (TextView) findViewById(R.id.userName);
        userEmail = (TextView) findViewById(R.id.userEmail);
        userBackground = (ImageView) findViewById(R.id.userBackground);

        mItemColor = ContextCompat.getColor(this, R.color.nliveo_item_text);
        mSubHeaderColor = ContextCompat.getColor(this, R.color.nliveo_sub_header);
        mSelectedColor = ContextCompat.getColor(this, R.color.nliveo_blue_colorAccent);

        onInt(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mDrawerToggle.syncState();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (mPrepareOptionsMenu != null) {
            boolean visible = !mDrawerLayout.isDrawerOpen(GravityCompat.START);
            mPrepareOptionsMenu.onPrepareOptionsMenu(menu, mCurrentPosition, visible);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Starts the drawer's set-up; taps on items go to the listener.
     */
    public Builder with(OnItemClickListener listener) {
        mItemClickListener = listener;
        return new Builder();
    }

    /** The position last selected, or the starting position. */
    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    /** Elevation in pixels, as View#setElevation. */
    public void setElevationToolBar(float elevation) {
        ViewCompat.setElevation(mToolbar, elevation);
    }

    public void closeDrawer() {
        mDrawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * Chained settings for the drawer; build() shows the entries.
     */
    public class Builder {

        /** Marks an entry as selected; it does not call the item listener. */
        public Builder startingPosition(int position) {
            mCurrentPosition = position;
            return this;
        }

        public Builder addAllHelpItem(List<HelpItem> items) {
            mItems = new ArrayList<>(items);
            return this;
        }

        public Builder colorNameSubHeader(int colorRes) {
            mSubHeaderColor = ContextCompat.getColor(NavigationLiveo.this, colorRes);
            return this;
        }

        public Builder colorItemSelected(int colorRes) {
            mSelectedColor = ContextCompat.getColor(NavigationLiveo.this, colorRes);
            return this;
        }

        public Builder footerItem(int titleRes, int iconRes) {
            ((TextView) mFooter.findViewById(R.id.nliveo_item_title)).setText(titleRes);
            ((ImageView) mFooter.findViewById(R.id.nliveo_item_icon)).setImageResource(iconRes);
            mFooter.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder setOnClickUser(View.OnClickListener listener) {
            mHeader.setOnClickListener(listener);
            return this;
        }

        public Builder setOnPrepareOptionsMenu(OnPrepareOptionsMenuLiveo listener) {
            mPrepareOptionsMenu = listener;
            return this;
        }

        public Builder setOnClickFooter(View.OnClickListener listener) {
            mFooter.setOnClickListener(listener);
            return this;
        }

        /** Shows the entries in list order, one view per entry. */
        public void build() {
            LayoutInflater inflater = getLayoutInflater();
            mList.removeAllViews();
            for (int i = 0; i < mItems.size(); i++) {
                HelpItem item = mItems.get(i);
                View view;
                switch (item.getKind()) {
                    case SEPARATOR:
                        view = inflater.inflate(R.layout.nliveo_separator, mList, false);
                        break;
                    case SUB_HEADER:
                        TextView header = (TextView) inflater.inflate(R.layout.nliveo_sub_header, mList, false);
                        header.setText(item.getName());
                        header.setTextColor(mSubHeaderColor);
                        view = header;
                        break;
                    default:
                        view = inflater.inflate(R.layout.nliveo_item, mList, false);
                        ((TextView) view.findViewById(R.id.nliveo_item_title)).setText(item.getName());
                        ((ImageView) view.findViewById(R.id.nliveo_item_icon)).setImageResource(item.getIcon());
                        final int position = i;
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selectItem(position);
                            }
                        });
                        break;
                }
                mList.addView(view);
            }
            showSelection();
        }
    }

    private void selectItem(int position) {
        mCurrentPosition = position;
        showSelection();
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick(position);
        }
        closeDrawer();
    }

    /** Colours the selected item's title and icon; the list's children match mItems one to one. */
    private void showSelection() {
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).getKind() != HelpItem.Kind.ITEM) {
                continue;
            }
            View row = mList.getChildAt(i);
            boolean selected = i == mCurrentPosition;
            ((TextView) row.findViewById(R.id.nliveo_item_title)).setTextColor(selected ? mSelectedColor : mItemColor);
            ImageView icon = (ImageView) row.findViewById(R.id.nliveo_item_icon);
            if (selected) {
                icon.setColorFilter(mSelectedColor);
            } else {
                icon.clearColorFilter();
            }
            row.setSelected(selected);
        }
    }
}
