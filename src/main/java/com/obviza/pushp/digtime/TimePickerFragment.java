/*
 * A dialog fragment for picking a time. newInstance keeps the caller's id in the fragment
 * arguments, which survive the framework recreating the fragment. onCreateDialog opens the picker
 * at the current time in the device's 12- or 24-hour style. onTimeSet forwards the chosen time,
 * tagged with that id, to the host activity.
 */
package com.obviza.pushp.digtime;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Time picker dialog. The picked time goes back to the activity that showed it, together with the
 * id given to newInstance, so one activity can tell several pickers apart.
 */
public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener
{
    private static final String PICKER_ID = "pickerId";

    public interface TimePickerDialogListener
    {
        void onTimeSet(int id, TimePicker view, int hourOfDay, int minute);
    }

    public static TimePickerFragment newInstance(int id)
    {
        Bundle args = new Bundle();
        args.putInt(PICKER_ID, id);
        TimePickerFragment fragment = new TimePickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // HOUR_OF_DAY is always 0 to 23, whatever display style is chosen.
        Calendar now = Calendar.getInstance();
        return new TimePickerDialog(getActivity(), this, now.get(Calendar.HOUR_OF_DAY),
                now.get(Calendar.MINUTE), DateFormat.is24HourFormat(getActivity()));
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute)
    {
        // Precondition: the host activity must implement TimePickerDialogListener, or this cast
        // throws ClassCastException.
        TimePickerDialogListener listener = (TimePickerDialogListener) getActivity();
        listener.onTimeSet(getArguments().getInt(PICKER_ID), view, hourOfDay, minute);
    }
}
