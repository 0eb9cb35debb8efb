/*
 * Robolectric tests for TaskInput. They pick start and end times through the real
 * TimePickerDialog, set a title, priority and day toggles, and save. The stored row is checked
 * column by column, along with the toast, the return to MainActivity, the refusal to save with no
 * day selected, and Back.
 */
package com.obviza.pushp.digtime;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.obviza.pushp.digtime.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskInputTest
{
    /**
     * Pressing the button opens the picker dialog. updateTime sets its fields, and the positive
     * button delivers the time to the activity.
     */
    private static void pickTime(Button button, int hour, int minute)
    {
        press(button);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        press(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void addsTaskWithPickedTimesPriorityAndDays()
    {
        TaskInput input = start(TaskInput.class);

        pickTime(input.findViewById(R.id.startTimeBtn), 7, 45);
        pickTime(input.findViewById(R.id.endTimeBtn), 8, 5);
        assertEquals("7:45", ((Button) input.findViewById(R.id.startTimeBtn)).getText().toString());
        // The button shows hour:minute unpadded, so 8:05 reads "8:5".
        assertEquals("8:5", ((Button) input.findViewById(R.id.endTimeBtn)).getText().toString());
        ((EditText) input.findViewById(R.id.taskTitleInput)).setText("Run");
        Spinner priority = input.findViewById(R.id.workPrioritySpinner);
        priority.setSelection(2);
        // Lets the spinner's selection callback, posted to the main looper, run before saving.
        shadowOf(Looper.getMainLooper()).idle();
        press(input.findViewById(R.id.MOToggle));
        // Monday and Sunday on, so those two flags are 1 and the other days 0.
        press(input.findViewById(R.id.suToggle));
        press(input.findViewById(R.id.addNewTask));

        Cursor row = all(TimeData.OpenHelper.getTableName());
        assertEquals(1, row.getCount());
        row.moveToFirst();
        String[] columns = {"START_HOUR", "START_MINUTE", "END_HOUR", "END_MINUTE", "WORK_PRIORITY", "WORK_NAME",
                "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY", "SUNDAY"};
        // Every column is compared as text; integer columns read through getString give their
        // decimal digits.
        String[] expected = {"7", "45", "8", "5", "2", "Run", "1", "0", "0", "0", "0", "0", "1"};
        for (int i = 0; i < columns.length; i++)
        {
            assertEquals(columns[i], expected[i], row.getString(row.getColumnIndexOrThrow(columns[i])));
        }
        assertEquals("Added", ShadowToast.getTextOfLatestToast());
        assertTrue((started(input, MainActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void noDaySavesNothing()
    {
        TaskInput input = start(TaskInput.class);
        ((EditText) input.findViewById(R.id.taskTitleInput)).setText("Run");
        ToggleButton monday = input.findViewById(R.id.MOToggle);
        press(monday);
        // The second press turns Monday off again, leaving no day selected.
        press(monday);

        press(input.findViewById(R.id.addNewTask));

        assertEquals("Please select atleast one day for routine", ShadowToast.getTextOfLatestToast());
        assertEquals(0, all(TimeData.OpenHelper.getTableName()).getCount());
    }

    @Test
    public void backReturnsToTodaysList()
    {
        TaskInput input = start(TaskInput.class);
        input.onBackPressed();
        started(input, MainActivity.class);
    }
}
