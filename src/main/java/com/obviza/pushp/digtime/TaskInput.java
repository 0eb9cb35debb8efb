/*
 * Form for creating one task from a title, start and end times chosen in TimePickerFragment
 * dialogs, a spinner priority and seven weekday toggles. Each picker dialog is created with
 * START_TIME_PICKER_ID or END_TIME_PICKER_ID, and onTimeSet uses that id to choose which fields
 * and button label to update. On add, notifyOrNot converts the toggles to 0/1 flags and counts
 * them. The row is inserted only when at least one day is chosen, and the user then returns to
 * MainActivity.
 */
package com.obviza.pushp.digtime;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class TaskInput extends Activity implements View.OnClickListener, TimePickerFragment.TimePickerDialogListener,AdapterView.OnItemSelectedListener
{
    /**
     * Ids passed to TimePickerFragment.newInstance and returned in onTimeSet; they only need to
     * differ from each other.
     */
    private final static int START_TIME_PICKER_ID = 1;
    private final static int END_TIME_PICKER_ID = 2;

    Button startTime;
    Button endTime;
    Button addTask;

    /**
     * Picker results; a time that is never picked keeps the int default 0, so the task is saved as
     * 0:00.
     */
    int StartPickerHour ;
    int StartPickerMin;

    int EndPickerHour;
    int EndPickerMin ;

    /**
     * Zero-based spinner position, set in onItemSelected; it stays 0 unless that callback runs.
     */
    int IntWorkPriority;

    /**
     * Per-day flags filled by notifyOrNot, each 1 when that day's toggle is checked and 0
     * otherwise; BoolSum is their count, from 0 to 7.
     */
    int BoolSum;
    int BoolMon;
    int BoolTue;
    int BoolWed;
    int BoolThu;
    int BoolFri;
    int BoolSat;
    int BoolSun;


    Spinner workPriority;
    EditText taskTitle;

    ToggleButton Su,Mo,Tu,We,Th,Fr,Sa;


    TimeData.OpenHelper Helper;




    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        ActionBar bar = getActionBar();
        bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#006506")));



        setContentView(R.layout.task_input);

        // Must follow setContentView, because findViewById searches the inflated layout.
        Linker();

        LinearLayout taskinputAd = (LinearLayout)findViewById(R.id.adTaskInput);
        AdView adtaskinput = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
        taskinputAd.addView(adtaskinput);
        adtaskinput.loadAd(new AdRequest());


        addTask.setOnClickListener(this);
        endTime.setOnClickListener(this);
        startTime.setOnClickListener(this);

        workPriority.setOnItemSelectedListener(this);

    }

    private void Linker()
    {
        startTime = (Button) findViewById(R.id.startTimeBtn);
        endTime = (Button) findViewById(R.id.endTimeBtn);
        addTask = (Button) findViewById(R.id.addNewTask);

        workPriority = (Spinner)findViewById(R.id.workPrioritySpinner);

        taskTitle = (EditText)findViewById(R.id.taskTitleInput);

        Su = (ToggleButton)findViewById(R.id.suToggle);
        Mo = (ToggleButton)findViewById(R.id.MOToggle);
        Tu = (ToggleButton)findViewById(R.id.TUToggle);
        We = (ToggleButton)findViewById(R.id.WEToggle);
        Th = (ToggleButton)findViewById(R.id.THToggle);
        Fr = (ToggleButton)findViewById(R.id.FRToggle);
        Sa = (ToggleButton)findViewById(R.id.SAToggle);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.startTimeBtn:
                DialogFragment StartTimeFragment = TimePickerFragment.newInstance(START_TIME_PICKER_ID);
                // Both dialogs share the "timePicker" tag; only the id given to newInstance tells
                // which one reported back.
                StartTimeFragment.show(getFragmentManager(),"timePicker");
                break ;

            case R.id.endTimeBtn:
                DialogFragment EndTimeFragment  = TimePickerFragment.newInstance(END_TIME_PICKER_ID);
                EndTimeFragment.show(getFragmentManager(), "timePicker");
                break;

            case R.id.addNewTask:


                String work_NAME = taskTitle.getText().toString();

                // Reads the day flags from the toggles when the user adds, so toggles changed
                // after an earlier attempt are picked up.
                notifyOrNot();

                // A helper is opened for each add and closed right after the insert.
                Helper = new TimeData.OpenHelper(this);

                if(BoolSum>0)
                {

                    // Arguments run from Monday to Sunday, so the Su toggle's flag is passed last
                    // even though Linker looks it up first.
                    long id = Helper.insertData( StartPickerHour, StartPickerMin, EndPickerHour,
                            EndPickerMin, IntWorkPriority, work_NAME,
                            BoolMon, BoolTue, BoolWed, BoolThu, BoolFri,
                            BoolSat, BoolSun);
                    Helper.close();


                    // A negative id means no row was added: no toast is shown and the form stays
                    // open.
                    if (id >= 0) {
                        Toast.makeText(this, "Added", Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent(TaskInput.this,MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                    }
                }
                else
                {
                    Toast.makeText(this,"Please select atleast one day for routine",Toast.LENGTH_LONG).show();
                }

                break;

        }
    }

    private void notifyOrNot() {

        boolean MonOn = Mo.isChecked();
        boolean TueOn = Tu.isChecked();
        boolean WedOn = We.isChecked();
        boolean ThuOn = Th.isChecked();
        boolean FriOn = Fr.isChecked();
        boolean SatOn = Sa.isChecked();
        boolean SunOn = Su.isChecked();

        if(MonOn)
        {
            BoolMon=1;
        }
        else
            BoolMon=0;

        if(TueOn)
        {
            BoolTue = 1;
        }
        else
            BoolTue = 0;

        if(WedOn)
        {
            BoolWed = 1;
        }
        else
            BoolWed = 0;

        if(ThuOn)
        {
            BoolThu = 1;
        }
        else
            BoolThu = 0;

        if(FriOn)
        {
            BoolFri = 1;
        }
        else
            BoolFri = 0;

        if(SatOn)
        {
            BoolSat = 1;
        }
        else
            BoolSat = 0;

        if(SunOn)
        {
            BoolSun = 1;
        }
        else
            BoolSun = 0;



        // For example, Monday and Friday checked gives BoolSum 2; with no day checked it is 0,
        // which blocks the insert.
        BoolSum = BoolMon+ BoolTue+BoolWed+BoolThu+BoolFri+BoolSat+BoolSun;

    }

    @Override
    public void onTimeSet(int id, TimePicker view, int hourOfDay, int minute)
    {
        switch (id)
        {
            case START_TIME_PICKER_ID:

                StartPickerHour = hourOfDay;
                StartPickerMin = minute;

                // Numbers are joined without padding, so 9 hours 5 minutes shows as "9:5".
                startTime.setText(StartPickerHour+":"+StartPickerMin);
                break;

            case END_TIME_PICKER_ID:

                EndPickerHour = hourOfDay;
                EndPickerMin = minute;

                endTime.setText(EndPickerHour+":"+EndPickerMin);
                break;
        }
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        IntWorkPriority = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onBackPressed()
    {
        // super finishes this form; MainActivity is then started with CLEAR_TOP, which clears any
        // activities above an existing MainActivity instead of stacking another one on top.
        super.onBackPressed();
        Intent intent = new Intent(TaskInput.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
