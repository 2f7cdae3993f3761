package com.galvedex;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.Window;

import com.dorririx.SharedValues;
import com.galvedex.main.StartActivity;
import com.privelin.activegame.ActiveGameService;
import com.privelin.history.HistoryService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/** Shared helpers for the screen tests: fresh singletons and a start through StartActivity. */
public final class JobKit {
    private JobKit() {}

    /** The singletons keep their first Context for the process; call in @Before. */
    public static void resetSingletons() throws Exception {
        clear(SharedValues.class, "instance");
        clear(HistoryService.class, "mHistoryService");
        clear(ActiveGameService.class, "mActiveGameService");
    }

    private static void clear(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Starts the app as the launcher does and returns the activity StartActivity opens. */
    public static Activity start() throws Exception {
        Activity first = Robolectric.buildActivity(StartActivity.class).setup().get();
        return follow(first);
    }

    /** Builds and sets up the next activity {@code from} started, or returns null if none. */
    public static Activity follow(Activity from) throws Exception {
        ActivityController<? extends Activity> a = followController(from);
        return a == null ? null : a.get();
    }

    /** As {@link #follow}, with the ActivityController that holds the activity, for its lifecycle. */
    public static ActivityController<? extends Activity> followController(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) return null;
        Class<? extends Activity> c =
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> a = Robolectric.buildActivity(c, next).setup();
        idle();
        return a;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the options-menu item {@code id} of the activity's real inflated menu (fragments' too). */
    public static boolean tapMenu(Activity a, int id) {
        idle();
        MenuItem item = shadowOf(a).getOptionsMenu().findItem(id);
        boolean handled = a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        idle();
        return handled;
    }

    /** Idles the main looper until {@code done} holds (background AsyncTasks), at most 5 s. */
    public static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    /** Sets the drawer's start screen ("2" statistics .. "6" notes) and starts the app there. */
    public static com.galvedex.main.NavigationActivity screen(String position) throws Exception {
        return screenController(position).get();
    }

    /** As {@link #screen}, with the ActivityController that holds the screen, for its lifecycle. */
    @SuppressWarnings("unchecked")
    public static ActivityController<com.galvedex.main.NavigationActivity> screenController(String position)
            throws Exception {
        android.preference.PreferenceManager.getDefaultSharedPreferences(
                org.robolectric.RuntimeEnvironment.getApplication())
                .edit().putString("customPrefStartScreen", position).commit();
        return (ActivityController<com.galvedex.main.NavigationActivity>)
                followController(Robolectric.buildActivity(StartActivity.class).setup().get());
    }

    /** Stores a played game through GameHandler, as NewGame's save does; returns its id. */
    public static int store(String name, String location, String blinds, int tournament,
                            long start, int minutes, double buyin, double result, String comment) {
        return new com.obronia.GameHandler(org.robolectric.RuntimeEnvironment.getApplication())
                .addGame(new com.melvafen.Game(0, name, buyin, result, new java.util.Date(start),
                        new java.util.Date(start + minutes * 60000L), location, tournament, 0, 0,
                        comment, 0L, blinds));
    }

    /** Every TextView text under {@code v} (buttons too), in layout order. */
    public static java.util.List<String> texts(android.view.View v) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (v instanceof android.widget.TextView) out.add(((android.widget.TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) out.addAll(texts(g.getChildAt(i)));
        }
        return out;
    }

    /** Taps {@code button}, sets the date picker it opens (month 0-based) and presses OK. */
    public static void pickDate(android.view.View button, int y, int month0, int d) {
        button.performClick();
        android.app.DatePickerDialog p = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        p.updateDate(y, month0, d);
        p.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Taps {@code button}, sets the time picker it opens and presses OK. */
    public static void pickTime(android.view.View button, int h, int min) {
        button.performClick();
        android.app.TimePickerDialog p = (android.app.TimePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        p.updateTime(h, min);
        p.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Taps row {@code i} of a list (an AlertDialog's items, a screen's list). */
    public static void tapRow(android.widget.ListView list, int i) {
        list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
        idle();
    }

    /** Selects the spinner entry whose text is {@code value}, as a user's pick would. */
    public static void select(android.widget.Spinner s, String value) {
        for (int i = 0; i < s.getCount(); i++) {
            if (value.equals(String.valueOf(s.getItemAtPosition(i)))) {
                s.setSelection(i);
                idle();
                return;
            }
        }
        throw new AssertionError(value + " not in spinner");
    }
}
