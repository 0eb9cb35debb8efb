/*
 * Robolectric tests for AdditionalPage, the single-task screen. They store tasks with
 * Screens.addTask and open the page with the task id as a long extra named "id". They then check
 * the row shown, deletion, tap-to-edit and Back, by reading the task table and the next started
 * activity.
 */
package com.obviza.pushp.digtime;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.obviza.pushp.digtime.Screens.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AdditionalPageTest
{
    private static AdditionalPage open(long id)
    {
        return start(AdditionalPage.class, new Intent().putExtra("id", id));
    }

    /**
     * Asserts that exactly one task row is left and returns its column 0, which callers compare
     * with an id from addTask.
     */
    private static long onlyRowLeft()
    {
        android.database.Cursor rows = all(TimeData.OpenHelper.getTableName());
        assertEquals(1, rows.getCount());
        rows.moveToFirst();
        return rows.getLong(0);
    }

    @Test
    public void tappingTodaysRowOpensThatTask()
    {
        addTask(6, 15, "Walk", 0);
        long read = addTask(8, 30, "Read", 0);
        MainActivity main = start(MainActivity.class);

        // Position 1 is "Read" because the main list orders by start time: 6:15 Walk, then 8:30
        // Read.
        tap((ListView) main.findViewById(R.id.routineList), 1);
        Intent opened = started(main, AdditionalPage.class);
        assertEquals(read, opened.getLongExtra("id", -1));

        AdditionalPage page = start(AdditionalPage.class, opened);
        ListView list = page.findViewById(R.id.mList);
        // Two tasks exist, but the page lists only the one whose id it was given.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("8", text(row(list, 0), R.id.additionalsHour));
        assertEquals("30", text(row(list, 0), R.id.AdditionalsMin));
        // addTask always stores end hour start+1, end minute 10 and priority 2, so 8:30 gives an
        // end of 9:10.
        assertEquals("9", text(row(list, 0), R.id.AdditionaleHour));
        assertEquals("10", text(row(list, 0), R.id.AdditionaleMin));
        assertEquals("Read", text(row(list, 0), R.id.additionalWorkName));
        assertEquals("2", text(row(list, 0), R.id.additionalpriority));
    }

    @Test
    public void deleteRemovesOnlyThatTask()
    {
        long walk = addTask(6, 15, "Walk", 0);
        long read = addTask(8, 30, "Read", 0);
        AdditionalPage page = open(walk);

        press(page.findViewById(R.id.deleteActivity));

        assertEquals(read, onlyRowLeft());
        started(page, MainActivity.class);
    }

    @Test
    public void tappingTheTaskRemovesItForAnUpdate()
    {
        long walk = addTask(6, 15, "Walk", 0);
        long read = addTask(8, 30, "Read", 0);
        AdditionalPage page = open(read);

        // Tapping deletes the task before opening TaskInput, so the form can store it again. That
        // is why only Walk is left here.
        tap((ListView) page.findViewById(R.id.mList), 0);

        assertEquals(walk, onlyRowLeft());
        assertEquals("update", ShadowToast.getTextOfLatestToast());
        started(page, TaskInput.class);
    }

    @Test
    public void backReturnsToTodaysList()
    {
        AdditionalPage page = open(addTask(6, 15, "Walk", 0));
        page.onBackPressed();
        started(page, MainActivity.class);
    }
}
