/*
 * Home screen listing the tasks scheduled for the current weekday, ordered by start time. onCreate
 * turns today's English day name into a column name through getToday, then starts loader 1.
 * onCreateLoader builds a loader whose loadInBackground queries the task table directly for rows
 * where that column equals 1. onLoadFinished either swaps the result into the list adapter or,
 * when nothing is scheduled, sends the user to TaskInput. A non-empty load also shows the average
 * self-review rating. The options menu opens the task entry and review screens, and tapping a task
 * opens AdditionalPage with its row id.
 */
package com.obviza.pushp.digtime;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MainActivity extends Activity implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener
{
    TimeData.OpenHelper Helper;

    SimpleCursorAdapter mAdapter;
    CursorLoader cursorLoader;
    ListView listView;
    /**
     * English day name such as "Monday", set in onCreate before getToday reads it.
     */
    String dayOfTheWeek;
    /**
     * Name of the weekday column used in the loader's selection; getToday must set it before
     * initLoader runs so the query filters on today.
     */
    String today;
    LoaderManager loaderManager;
    TimeData.ReviewHelper ReviewHelper;
    /**
     * Set by the first back press so that the next press exits.
     */
    private  boolean doubleBackToExitPressedOnce = false;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_main);

        AppRater.app_launched(this);

        ActionBar bar = getActionBar();
        bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#006506")));

        Log.w("check", " 5 ");

        // English day names, matched against the literals in getToday()
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.ENGLISH);

        Date d=new Date();

        dayOfTheWeek = sdf.format(d);

        getToday();

        loaderManager = getLoaderManager();
        String [] uiBindFrom = {Helper.getStartHour(), Helper.getStartMinute(),Helper.getEndHour(),Helper.getEndMinute(),Helper.getWorkName()};

        Log.w("check"," bar5 ");

        // Starts with no cursor; the loader supplies one in onLoadFinished. The projection in
        // onCreateLoader must include every column named in uiBindFrom.
        mAdapter = new SimpleCursorAdapter(this,R.layout.each_row,null,uiBindFrom,new int[]{R.id.sHour,R.id.sMin,R.id.eHour,R.id.eMin,R.id.workName}, 0);

        listView = (ListView)findViewById(R.id.routineList);
        listView.setAdapter(mAdapter);

        mAdapter.notifyDataSetChanged();

        // If a loader with id 1 already exists, for example after a configuration change,
        // initLoader reuses it and its last result instead of creating a new one.
        loaderManager.initLoader(1, null, this);

        bar.setTitle("Today's Tasks");

        LinearLayout mainActivityAd = (LinearLayout)findViewById(R.id.adMainActivity);
        AdView adMainActivity = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
        mainActivityAd.addView(adMainActivity);
        adMainActivity.loadAd(new AdRequest());

        listView.setOnItemClickListener(this);

    }

    private void getToday()
    {
        // Formatting with Locale.ENGLISH and the "EEEE" pattern yields one of these seven names,
        // so one branch always sets today.
        if(dayOfTheWeek.equals("Tuesday"))
        {
            today = Helper.getnTUESDAY();
        }
        else  if(dayOfTheWeek.equals("Monday"))
        {
            today = Helper.getnMONDAY();
        }
        else  if(dayOfTheWeek.equals("Wednesday"))
        {
            today = Helper.getnWEDNESDAY();
        }
        else  if(dayOfTheWeek.equals("Thursday"))
        {
            today = Helper.getnTHURSDAY();
        }
        else  if(dayOfTheWeek.equals("Friday"))
        {
            today = Helper.getnFRIDAY();
        }
        else  if(dayOfTheWeek.equals("Saturday"))
        {
            today = Helper.getnSATURDAY();
        }
        else  if(dayOfTheWeek.equals("Sunday"))
        {
            today = Helper.getnSUNDAY();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed()
    {
        // The first press only sets the flag and shows a hint; a press after that calls super and
        // finishes the activity.
        if (doubleBackToExitPressedOnce)
        {
            super.onBackPressed();
            finish();
        }
        else
        {
            this.doubleBackToExitPressedOnce = true;

            Toast.makeText(this,"Click again to exit", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // The three checks are separate ifs, but a menu item has one id, so at most one screen
        // opens; the super call runs for every item.
        if(id == R.id.edit)
        {
            Intent intent = new Intent(MainActivity.this,TaskInput.class);
            startActivity(intent);
        }

        if (id == R.id.review)
        {
            Intent intent = new Intent(MainActivity.this,Review.class);
            startActivity(intent);
        }

        if(id== R.id.viewReview)
        {


            Intent intent = new Intent(MainActivity.this,ViewReview.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args)
    {

        String Projection[] = {Helper.getUid(),Helper.getStartHour(),Helper.getStartMinute(),Helper.getEndHour(),
                                        Helper.getEndMinute(),Helper.getWorkName()};

        try
        {
            // TaskInput stores each weekday as 1 or 0. On a Monday this becomes the Monday column
            // name followed by "=1", which matches the tasks scheduled that day.
            String Selection = today + "=1";
            // Sorting by hour and then by minute puts 9:05 before 9:30, and both before 10:00.
            String sortOrder = Helper.getStartHour() + " ASC" + ", " + Helper.getStartMinute() + " ASC";


            // The content URI is null because loadInBackground is overridden to open the database
            // itself. It reuses only the projection, selection and sort order passed here.
            cursorLoader = new CursorLoader(this, null, Projection, Selection, null, sortOrder)
            {
                @Override
                public Cursor loadInBackground()
                {

                    // Runs on the loader's background thread and replaces the activity's Helper
                    // field with a new helper for this query.
                    Helper = new TimeData.OpenHelper(getContext());
                    SQLiteDatabase DB = Helper.getReadableDatabase();
                    Cursor cur = DB.query(Helper.getTableName(), getProjection(), getSelection(), getSelectionArgs(), null, null, getSortOrder(), null);

                    return cur;
                }
            };

        }
        catch (Exception e)
        {

        }
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor)
    {
        if(mAdapter!=null && cursor!=null)
        {
            int no = cursor.getCount();
            // An empty result leaves the adapter's cursor unchanged and sends the user straight to
            // TaskInput to create a task.
            if(no == 0)
            {
                Toast.makeText(this, "Add your first Task", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(MainActivity.this,TaskInput.class);
                startActivity(intent);
            }
            else
            {
                // swapCursor gives the adapter the new cursor without closing the old one; closing
                // is left to the loader.
                mAdapter.swapCursor(cursor);

                // A new ReviewHelper is created on each non-empty load to read the average rating.
                ReviewHelper = new TimeData.ReviewHelper(this);
                double avg = ReviewHelper.readRating();

                // Only values above 0 and up to 5 are shown. Exactly 0, NaN (no review), or
                // anything outside that range shows the prompt instead. For example, 3.456
                // displays as "3.46".
                if(avg>0 && avg<=5)
                {
                    NumberFormat two = new DecimalFormat("#0.00");
                    String formatRating = two.format(avg);

                    Toast.makeText(this,"Your Average Efficiency="+ formatRating, Toast.LENGTH_LONG).show();

                }
                else
                    Toast.makeText(this,"Review yourself atleast twice for calculating efficiency",Toast.LENGTH_LONG).show();

            }

            Log.w("check", "total" + no);
        }
        else
        {
            Log.w("check","load finished adapter null");
        }

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader)
    {
        if(mAdapter!=null)
        {
            // Drops the adapter's reference to the cursor before the loader releases it.
            mAdapter.swapCursor(null);
        }
        else
        {
            Log.w("check","load finished adapter null");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Intent intent = new Intent(MainActivity.this, AdditionalPage.class);
        Bundle bundle = new Bundle();
        // The adapter supplies the row id from the cursor's _id column; AdditionalPage reads it
        // back with getLong("id").
        bundle.putLong("id",id);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
