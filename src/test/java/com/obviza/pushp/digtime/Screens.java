/*
 * Shared helpers for every test. start runs an activity through its full setup. addTask and all
 * write and read the app's SQLite tables through TimeData's helpers. press, tap, row, text and
 * started drive and inspect the UI. press idles the main looper after a click, so posted work and
 * dialogs exist before a test asserts on them.
 */
package com.obviza.pushp.digtime;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: screens started as the host starts them, and tasks stored through the app's own helper. */
final class Screens
{
    static <T extends Activity> T start(Class<T> type, Intent intent)
    {
        // The loaders' background work runs at once; their results still come through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // setup runs create, start, postCreate, resume and makes the activity visible, so lists
        // and menus are ready.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T start(Class<T> type)
    {
        // With a null intent, Robolectric makes a plain intent for the class.
        return start(type, null);
    }

    /** Stores a task that repeats on the weekday daysFromToday days from now, and returns its id. */
    static long addTask(int startHour, int startMinute, String name, int daysFromToday)
    {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, daysFromToday);
        int[] days = new int[7];
        // DAY_OF_WEEK is 1 for Sunday through 7 for Saturday. (d + 5) % 7 maps Monday (2) to 0 and
        // Sunday (1) to 6, matching the Monday-to-Sunday order of insertData's day arguments;
        // Wednesday (4) gives 9 % 7 = 2.
        days[(day.get(Calendar.DAY_OF_WEEK) + 5) % 7] = 1;
        // The arguments are start hour, start minute, end hour start+1, end minute 10, priority 2,
        // name, then the seven day flags.
        return new TimeData.OpenHelper(RuntimeEnvironment.getApplication()).insertData(startHour, startMinute,
                startHour + 1, 10, 2, name, days[0], days[1], days[2], days[3], days[4], days[5], days[6]);
    }

    static Cursor all(String table)
    {
        // Picks the helper that owns the table, then returns all columns ordered by _id, so rows
        // come in insertion order.
        return (table.equals(TimeData.OpenHelper.getTableName())
                ? new TimeData.OpenHelper(RuntimeEnvironment.getApplication())
                : new TimeData.ReviewHelper(RuntimeEnvironment.getApplication()))
                .getReadableDatabase().query(table, null, null, null, null, null, "_id");
    }

    static String text(View row, int id)
    {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Clicks a view and lets what the click posts to the main looper run, as a user's tap does. */
    static void press(View view)
    {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View row(ListView list, int position)
    {
        // Builds a fresh row from the adapter instead of reading one on screen, so it works for
        // any position.
        return list.getAdapter().getView(position, null, list);
    }

    static void tap(ListView list, int position)
    {
        // Fires the list's item-click listener with that position's row and adapter id, as a
        // user's tap would.
        list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
    }

    static Intent started(Activity activity, Class<?> type)
    {
        // getNextStartedActivity consumes the intent, so each call returns the next one. If
        // nothing was started it gives null, and the next line then fails the test.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
