/*
 * Shows one stored task as a single-row list and lets the user delete it or replace it.
 * MainActivity starts it with the task's row id under the "id" extra. onCreate uses that id to
 * fetch the row through TimeData.OpenHelper and binds its times, name and priority. The delete
 * button removes the row and returns to MainActivity. Tapping the row also removes it, but then
 * opens TaskInput so a new task can be entered. onDestroy closes the cursor and helper opened in
 * onCreate.
 */
package com.obviza.pushp.digtime;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class AdditionalPage extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener
{
    /**
     * Row id of the shown task; both the delete button and the list tap remove the row with this
     * id.
     */
    long id;
    Button delete;

    TimeData.OpenHelper Helper;


    SimpleCursorAdapter adapter;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ActionBar bar = getActionBar();
        bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#006506")));

        // Requires that the starting intent carry extras with a long under "id"; without extras
        // getExtras() returns null and this line throws.
        id = getIntent().getExtras().getLong("id");

        Helper = new TimeData.OpenHelper(this);

        LinearLayout additionalAd= (LinearLayout)findViewById(R.id.adAdditional);
        AdView adAddition = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
        additionalAd.addView(adAddition);
        adAddition.loadAd(new AdRequest());

        Cursor returned = Helper.getOneRow(id);

        String[] from = new String[]{Helper.getStartHour(),Helper.getStartMinute(),Helper.getEndHour(),Helper.getEndMinute(),Helper.getWorkName(),Helper.getWorkPriority()};

        // Each column name in from fills the view at the same index in the id array, so the two
        // arrays must stay in the same order.
        adapter = new SimpleCursorAdapter(this, R.layout.additional_each_row, returned, from, new int[]{R.id.additionalsHour,R.id.AdditionalsMin,R.id.AdditionaleHour,R.id.AdditionaleMin,R.id.additionalWorkName,R.id.additionalpriority});

        ListView lv = (ListView)findViewById(R.id.mList);

        Log.w("check", "5");

        try
        {
            lv.setAdapter(adapter);
        }
        catch (Exception e)
        {
            Log.w("check", "e=" + e);
        }

        lv.setOnItemClickListener(this);
        Log.w("check" , "8");


        delete = (Button)findViewById(R.id.deleteActivity);

        delete.setOnClickListener(this);



    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.deleteActivity:
                Helper.deleteActivity(id);
                Intent i= new Intent(AdditionalPage.this,MainActivity.class);
                // CLEAR_TOP removes this page and any other activities above an existing
                // MainActivity in the task, so the deleted task's page is not left on the back
                // stack.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The adapter holds the cursor from getOneRow, so that cursor is closed here before the
        // helper that produced it.
        adapter.getCursor().close();
        Helper.close();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();

        Intent intent = new Intent(AdditionalPage.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId)
    {
        Log.w("check" , "8");
        // Editing works by removing the current row first; TaskInput then inserts the replacement
        // as a new row.
        Helper.deleteActivity(id);
        Log.w("check" , "9");

        Toast.makeText(AdditionalPage.this,"update" , Toast.LENGTH_LONG).show();

        Log.w("check" , "8");
        Intent intent = new Intent(AdditionalPage.this,TaskInput.class);
        Log.w("check" , "10");
        startActivity(intent);
        Log.w("check" , "11");

    }
}
