/*
 * Robolectric tests for SharedValues, a singleton over the "userdata" preference file that holds
 * separate overview and graph filter slots, and for Connection, which reads the active network
 * from a shadowed ConnectivityManager. The singleton is reset before each test so that it does not
 * keep an earlier test's context or values. Network states are set through the Robolectric shadow
 * before each check.
 */
package com.dorririx;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import static com.pokermanagerapp.RuleKit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** SharedValues' stored keys and slots, and Connection's network and sync-preference rules. */
@RunWith(RobolectricTestRunner.class)
public class SharedValuesConnectionTest {
    private Context c;

    @Before
    public void setUp() throws Exception {
        // The reset runs before ctx() so the next getInstance builds a new instance with this
        // test's context.
        resetSharedValues();
        c = ctx();
    }

    @Test
    public void sharedValuesReadsTheUserdataFileWithItsDefaults() {
        SharedValues sv = SharedValues.getInstance(c);
        // The application context returns the same instance.
        assertSame(sv, SharedValues.getInstance(c.getApplicationContext()));
        // With an empty file, the email defaults to "-", the symbol to "" and the introduction
        // flag to false.
        assertEquals("-", sv.GetEmail());
        assertEquals("", sv.GetCurrencySymbol());
        assertFalse(sv.getIsIntroductionMessageDisplayed());
        SharedPreferences file = c.getSharedPreferences("userdata", Context.MODE_PRIVATE);
        // Values written straight to the file after the instance exists are returned by the
        // getters below.
        file.edit().putString("valutasymbol", "$").putString("email", "a@b.c").commit();
        assertEquals("$", sv.GetCurrencySymbol());
        assertEquals("a@b.c", sv.GetEmail());
        sv.setIsIntroductionMessageDisplayed(true);
        // The setter stores the flag under the file key "IsInformationMessageDisplayed".
        assertTrue(file.getBoolean("IsInformationMessageDisplayed", false));
    }

    @Test
    public void overviewAndGraphFiltersKeepSeparateSlots() {
        SharedValues sv = SharedValues.getInstance(c);
        // The setters return the instance, so calls can be chained.
        sv.SetOverviewFilter("o").SetIsOverviewFilterActive(true);
        assertEquals("o", sv.GetOverviewFilter());
        assertTrue(sv.GetIsOverviewFilterActive());
        assertEquals("", sv.GetGraphFilter());
        assertFalse(sv.GetIsGraphFilterActive());
        // Writing the graph slots and clearing the overview flag leaves the overview text "o" in
        // place.
        sv.SetGraphFilter("g").SetIsGraphFilterActive(true).SetIsOverviewFilterActive(false);
        assertEquals("g", sv.GetGraphFilter());
        assertTrue(sv.GetIsGraphFilterActive());
        assertEquals("o", sv.GetOverviewFilter());
        assertFalse(sv.GetIsOverviewFilterActive());
    }

    /**
     * A null state removes the active network; otherwise a Wi-Fi NetworkInfo is installed with the
     * given state, a matching detailed state and the availability flag.
     */
    private void network(NetworkInfo.State state, boolean available) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.DetailedState d = state == NetworkInfo.State.CONNECTED
                ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        shadowOf(cm).setActiveNetworkInfo(state == null ? null
                : ShadowNetworkInfo.newInstance(d, ConnectivityManager.TYPE_WIFI, 0, available, state));
    }

    @Test
    public void connectionNeedsAConnectedAvailableNetwork() {
        // Both checks fail with no network, a disconnected one or an unavailable one; only
        // connected and available passes.
        network(null, false);
        assertFalse(Connection.getConnection(c));
        assertFalse(Connection.getTrueConnection(c));
        network(NetworkInfo.State.DISCONNECTED, true);
        assertFalse(Connection.getConnection(c));
        assertFalse(Connection.getTrueConnection(c));
        network(NetworkInfo.State.CONNECTED, false);
        assertFalse(Connection.getConnection(c));
        assertFalse(Connection.getTrueConnection(c));
        network(NetworkInfo.State.CONNECTED, true);
        assertTrue(Connection.getConnection(c));
        assertTrue(Connection.getTrueConnection(c));
    }

    @Test
    public void syncSwitchedOffHidesTheConnectionOnlyFromGetConnection() {
        network(NetworkInfo.State.CONNECTED, true);
        // customPrefNotSync affects getConnection only; getTrueConnection still reports the
        // network.
        PreferenceManager.getDefaultSharedPreferences(c).edit().putBoolean("customPrefNotSync", true).commit();
        assertFalse(Connection.getConnection(c));
        assertTrue(Connection.getTrueConnection(c));
    }
}
