/*
 * Stand-in for NavigationLiveo (br.liveo), a library no registry here serves. Written from the
 * calls the app makes, not from the library's source.
 */
package br.liveo.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the drawer's entries in the order they are added; each entry takes one list position.
 */
public class HelpLiveo {

    private final List<HelpItem> mHelp = new ArrayList<>();

    public void add(String name, int icon) {
        mHelp.add(new HelpItem(HelpItem.Kind.ITEM, name, icon));
    }

    public void addSubHeader(String name) {
        mHelp.add(new HelpItem(HelpItem.Kind.SUB_HEADER, name, 0));
    }

    public void addSeparator() {
        mHelp.add(new HelpItem(HelpItem.Kind.SEPARATOR, null, 0));
    }

    public List<HelpItem> getHelp() {
        return mHelp;
    }
}
