/*
 * Sets a lock password through Settings on an unlocked start, then checks that the next start
 * opens LockScreen, that only the saved password unlocks it, and that saving an empty password in
 * Settings removes the lock again. startLocked() does the setup every test needs and also checks
 * that only a digest of the password is stored.
 */
package com.galvedex.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.galvedex.JobKit;
import com.galvedex.main.NavigationActivity;
import com.galvedex.settings.DigestPass;
import com.galvedex.settings.Settings;
import com.pokermanagerapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A password set in Settings locks the next start; LockScreen lets only that password in. */
@RunWith(RobolectricTestRunner.class)
public class LockJobTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void fresh() throws Exception {
        JobKit.resetSingletons();
    }

    /** From the drawer's Settings footer, taps the lock entry, types {@code password} and saves. */
    private void savePassword(Activity nav, String password) throws Exception {
        // The drawer footer starts Settings, which follow then builds from the started intent.
        nav.findViewById(R.id.nliveo_footer).performClick();
        PreferenceActivity settings = (PreferenceActivity) JobKit.follow(nav);
        assertTrue(settings instanceof Settings);
        @SuppressWarnings("deprecation")
        Preference lock = settings.findPreference("customPrefLockPassword");
        ListView list = settings.getListView();
        ListAdapter rows = list.getAdapter();
        // The preference list is scanned by identity for the lock entry's row, because the click
        // needs its position and id.
        int row = 0;
        while (rows.getItem(row) != lock) row++;
        list.performItemClick(rows.getView(row, null, list), row, rows.getItemId(row));

        // The lock entry opens an AlertDialog with a password field; its positive button saves.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.etsettingslockpassword)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the save and its toast complete before the caller checks them.
        JobKit.idle();
    }

    private LockScreen startLocked() throws Exception {
        // After the reset the first start is not locked, so it lands on the navigation screen
        // whose drawer holds Settings.
        savePassword(JobKit.start(), "queens");
        assertEquals(ctx.getString(R.string.settings_lock_set), ShadowToast.getTextOfLatestToast());
        String stored = ctx.getSharedPreferences("userdata", Context.MODE_PRIVATE).getString("password", null);
        // The preference holds the digest of the password, not the typed text, as the next assert
        // also checks.
        assertEquals(DigestPass.getDiggest("queens"), stored);
        assertFalse(stored.contains("queens"));
        // With a password stored, a new start must give LockScreen.
        return (LockScreen) JobKit.start();
    }

    private void typeAndUnlock(LockScreen lock, String password) {
        ((EditText) lock.findViewById(R.id.etlockpassword)).setText(password);
        lock.findViewById(R.id.btnunlock).performClick();
    }

    @Test
    public void rightPasswordOpensTheApp() throws Exception {
        LockScreen lock = startLocked();

        typeAndUnlock(lock, "queens");

        assertEquals(NavigationActivity.class.getName(),
                shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
        assertTrue(lock.isFinishing());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LockScreen lock = startLocked();

        typeAndUnlock(lock, "kings");

        // A wrong password starts nothing, keeps LockScreen open, shows the error toast and clears
        // the field.
        assertNull(shadowOf(lock).getNextStartedActivity());
        assertFalse(lock.isFinishing());
        assertEquals(ctx.getString(R.string.lock_wrong_password), ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) lock.findViewById(R.id.etlockpassword)).getText().toString());
    }

    @Test
    public void emptyPasswordInSettingsRemovesTheLock() throws Exception {
        LockScreen lock = startLocked();
        // Unlocked first, so the navigation screen it starts can reach Settings again.
        typeAndUnlock(lock, "queens");

        // follow builds the navigation screen LockScreen started; saving an empty password there
        // clears the lock.
        savePassword(JobKit.follow(lock), "");

        assertEquals(ctx.getString(R.string.settings_lock_removed), ShadowToast.getTextOfLatestToast());
        // With the lock removed, starting goes straight to NavigationActivity.
        assertTrue(JobKit.start() instanceof NavigationActivity);
    }
}
