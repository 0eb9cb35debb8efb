/*
 * Robolectric tests for MainActivity. They cover the list of today's tasks in start-time order,
 * the jump to TaskInput when today has none, the average-rating toast, the double-press exit and
 * the rating prompt driven by AppRater. Each test seeds tasks through Screens.addTask, because the
 * list is empty otherwise. Preferences and the database start empty in each test and persist
 * across the start calls within it, so each start counts as one launch.
 */
package com.obviza.pushp.digtime;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.obviza.pushp.digtime.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    @Test
    public void startListsTodaysTasksByStartTime()
    {
        addTask(9, 30, "Late", 0);
        // Tomorrow's weekday only, so it must be left out: three rows, in order Early 7:45, Middle
        // 9:05, Late 9:30.
        addTask(6, 0, "Tomorrow", 1);
        addTask(7, 45, "Early", 0);
        addTask(9, 5, "Middle", 0);

        MainActivity main = start(MainActivity.class);

        assertEquals("Today's Tasks", main.getActionBar().getTitle());
        ListView list = main.findViewById(R.id.routineList);
        assertEquals(3, list.getAdapter().getCount());
        // Three children means every row was actually laid out by setup, not only counted by the
        // adapter.
        assertEquals(3, list.getChildCount());
        assertEquals("Early", text(row(list, 0), R.id.workName));
        assertEquals("Middle", text(row(list, 1), R.id.workName));
        assertEquals("Late", text(row(list, 2), R.id.workName));
        assertEquals("9", text(row(list, 1), R.id.sHour));
        // Minutes show unpadded, so 9:05 reads "5". The end time of 10:10 comes from addTask's
        // fixed start+1 hour and minute 10.
        assertEquals("5", text(row(list, 1), R.id.sMin));
        assertEquals("10", text(row(list, 1), R.id.eHour));
        assertEquals("10", text(row(list, 1), R.id.eMin));
        assertNotNull(shadowOf(main).getOptionsMenu().findItem(R.id.viewReview));
        // The ad container holds exactly the one view that the screen adds.
        assertEquals(1, ((LinearLayout) main.findViewById(R.id.adMainActivity)).getChildCount());
    }

    @Test
    public void noTaskTodayOpensTaskInput()
    {
        // A task for tomorrow only counts as no task today.
        addTask(6, 0, "Tomorrow", 1);

        MainActivity main = start(MainActivity.class);

        assertEquals("Add your first Task", ShadowToast.getTextOfLatestToast());
        started(main, TaskInput.class);
    }

    @Test
    public void averageEfficiencyOfAllReviews()
    {
        addTask(7, 0, "Run", 0);
        start(MainActivity.class);
        // With no reviews stored, the toast asks for more instead of an average.
        assertEquals("Review yourself atleast twice for calculating efficiency", ShadowToast.getTextOfLatestToast());

        TimeData.ReviewHelper reviews = new TimeData.ReviewHelper(RuntimeEnvironment.getApplication());
        reviews.review(4.0, "good", "a", "01-12-2026");
        reviews.review(3.5, "fair", "b", "02-12-2026");
        start(MainActivity.class);
        // (4.0 + 3.5) / 2 = 3.75, printed with two decimals.
        assertEquals("Your Average Efficiency=3.75", ShadowToast.getTextOfLatestToast());

        reviews.getWritableDatabase().delete(TimeData.ReviewHelper.getTableName(), null, null);
        reviews.review(5.0, "best", "c", "03-12-2026");
        start(MainActivity.class);
        // After the table is emptied, one review of 5.0 already yields an average: 5.0 / 1,
        // printed as 5.00.
        assertEquals("Your Average Efficiency=5.00", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backPressedTwiceExits()
    {
        addTask(7, 0, "Run", 0);
        MainActivity main = start(MainActivity.class);

        main.onBackPressed();
        assertEquals("Click again to exit", ShadowToast.getTextOfLatestToast());
        // The first Back only shows the toast; the second finishes the activity.
        assertFalse(main.isFinishing());

        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void askedToRateOnFifthLaunchUntilAnswered()
    {
        addTask(7, 0, "Run", 0);
        for (int launch = 1; launch < 5; launch++)
        {
            start(MainActivity.class);
            // Launches 1 to 4 store counts 1 to 4, below the threshold, so no dialog is created.
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }

        MainActivity main = start(MainActivity.class);
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(asked.isShowing());
        press(asked.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.obviza.pushp.digtime", store.getDataString());

        start(MainActivity.class);
        // The latest dialog is still the same object, so the launch after "Rate" created none.
        assertSame(asked, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void laterAsksAgainAndNoThanksEndsAsking()
    {
        addTask(7, 0, "Run", 0);
        for (int launch = 1; launch <= 5; launch++)
        {
            start(MainActivity.class);
        }
        // "Later" stores a count of 0.
        press(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL));

        for (int launch = 1; launch < 5; launch++)
        {
            start(MainActivity.class);
            // The latest dialog is still the dismissed first one, so isShowing being false proves
            // these launches, counted 1 to 4, made no new dialog.
            assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        }
        // The fifth launch after the reset reaches the threshold again.
        start(MainActivity.class);
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(asked.isShowing());
        press(asked.getButton(DialogInterface.BUTTON_NEGATIVE));

        for (int launch = 1; launch <= 5; launch++)
        {
            start(MainActivity.class);
        }
        // After "No, thanks", five more launches create no new dialog.
        assertSame(asked, ShadowAlertDialog.getLatestAlertDialog());
    }
}
