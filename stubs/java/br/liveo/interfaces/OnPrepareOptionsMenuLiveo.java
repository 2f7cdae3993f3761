/*
 * Stand-in for NavigationLiveo (br.liveo), a library no registry here serves. Written from the
 * calls the app makes, not from the library's source.
 */
package br.liveo.interfaces;

import android.view.Menu;

/**
 * Called from the drawer activity's onPrepareOptionsMenu.
 */
public interface OnPrepareOptionsMenuLiveo {

    /**
     * @param position the drawer's current position
     * @param visible  true while the drawer is closed, so the screen's own items may show
     */
    void onPrepareOptionsMenu(Menu menu, int position, boolean visible);
}
