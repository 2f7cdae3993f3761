/*
 * Checks that BankrollActivity, on a fresh install with no bankroll set up, shows its screen,
 * starts BankrollSetup and finishes, and that BankrollSetup also opens on its own by intent.
 */
package com.galvedex.bankroll;

import android.app.Activity;
import android.content.Context;

import com.galvedex.JobKit;
import com.pokermanagerapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** BankrollActivity, and BankrollSetup, opened by intent. */
@RunWith(RobolectricTestRunner.class)
public class BankrollJobTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void fresh() throws Exception {
        // Resets stored state so each run starts with no bankroll set up, which the hand-over
        // below depends on.
        JobKit.resetSingletons();
    }

    @Test
    public void bankrollHandsOverToSetupWhileNotSetUpAndSetupOpensByIntent() {
        Activity bankroll = Robolectric.buildActivity(BankrollActivity.class).setup().get();

        // The bankroll title is drawn before the hand-over, and finishing afterwards keeps the
        // unset bankroll screen off the back stack.
        assertTrue(JobKit.texts(bankroll.getWindow().getDecorView()).contains(ctx.getString(R.string.bankroll)));
        assertEquals(BankrollSetup.class.getName(), shadowOf(bankroll).getNextStartedActivity().getComponent().getClassName());
        assertTrue(bankroll.isFinishing());

        Activity setup = Robolectric.buildActivity(BankrollSetup.class).setup().get();
        assertTrue(JobKit.texts(setup.getWindow().getDecorView()).contains(ctx.getString(R.string.bankroll_setup)));
    }
}
