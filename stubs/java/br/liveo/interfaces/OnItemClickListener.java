/*
 * Stand-in for NavigationLiveo (br.liveo), a library no registry here serves. Written from the
 * calls the app makes, not from the library's source.
 */
package br.liveo.interfaces;

/**
 * Told which drawer entry was tapped.
 */
public interface OnItemClickListener {

    /**
     * @param position the entry's index in the list given to the drawer, sub headers and
     *                 separators counted
     */
    void onItemClick(int position);
}
