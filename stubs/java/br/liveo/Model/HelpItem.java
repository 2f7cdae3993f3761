/*
 * Stand-in for NavigationLiveo (br.liveo), a library no registry here serves. Written from the
 * calls the app makes, not from the library's source.
 */
package br.liveo.Model;

/**
 * One drawer entry: a tappable item, a sub header or a separator.
 */
public class HelpItem {

    public enum Kind { ITEM, SUB_HEADER, SEPARATOR }

    private final Kind mKind;
    private final String mName;
    private final int mIcon;

    HelpItem(Kind kind, String name, int icon) {
        mKind = kind;
        mName = name;
        mIcon = icon;
    }

    public Kind getKind() {
        return mKind;
    }

    public String getName() {
        return mName;
    }

    /** Drawable resource id; 0 for sub headers and separators. */
    public int getIcon() {
        return mIcon;
    }
}
