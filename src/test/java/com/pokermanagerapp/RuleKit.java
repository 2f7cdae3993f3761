package com.pokermanagerapp;

import android.content.Context;

import com.dorririx.SharedValues;
import com.melvafen.Game;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/** Small shared helpers for the unit tests: context, local times, games, singleton reset. */
public final class RuleKit {
    public static final long MIN = 60_000L;

    private RuleKit() {}

    public static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    /** Local time; month is 1-based. */
    public static long t(int y, int month, int d, int h, int mi) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, month - 1, d, h, mi, 0);
        return c.getTimeInMillis();
    }

    public static Game game(String name, String loc, String blinds, int tournament, long start,
                            long minutes, long pauseMs, double buyin, double result) {
        return new Game(0, name, buyin, result, new Date(start), new Date(start + minutes * MIN), loc,
                tournament, 0, 0, null, pauseMs, blinds);
    }

    /** A one-hour cash game at the given start with the given profit. */
    public static Game at(long start, double profit) {
        return game("NLH", "Home", "1/2", 0, start, 60, 0, 0, profit);
    }

    public static ArrayList<Game> list(Game... games) {
        return new ArrayList<>(Arrays.asList(games));
    }

    /** SharedValues keeps the first context for the process; each test gets a fresh app. */
    public static void resetSharedValues() throws Exception {
        Field f = SharedValues.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }
}
