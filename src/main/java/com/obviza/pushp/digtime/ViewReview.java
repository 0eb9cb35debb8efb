/*
 * Shows every stored review in a list and lets the user delete one by tapping it. onCreate sets up
 * the action bar, a SimpleCursorAdapter that starts with no cursor, a banner ad and a loader with
 * id 3. The loader's background query reads the REVIEW table through TimeData.ReviewHelper, and
 * onLoadFinished hands the resulting cursor to the adapter. A tap opens a confirm dialog whose
 * button deletes the row by its _id and then returns to MainActivity rather than refreshing the
 * list. The options menu opens the Review screen.
 */
package com.obviza.pushp.digtime;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ViewReview extends Activity implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener
{
    /**
     * Used by onCreate, by the loader's background thread, which replaces it, and by the delete
     * button's click handler.
     */
    TimeData.ReviewHelper reviewHelper;
    CursorLoader cursorLoader;
    SimpleCursorAdapter myAdapter;

    LoaderManager loaderManager;

   @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ActionBar bar=getActionBar();
        bar.setTitle("Read Reviews");
        bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#006506")));
        setContentView(R.layout.review_listview);
        loaderManager=getLoaderManager();
        // A loader kept across a rotation does not load again, so this screen needs its own helper
        // for onItemClick.
        reviewHelper=new TimeData.ReviewHelper(this);
        // Maps date, review and learnt text, in that order, onto the three text views of each row;
        // _id is not shown, but the loader still selects it.
        String[] setFrom=new String[]
                {
                        reviewHelper.getDate(),
                        reviewHelper.getReview(),
                        reviewHelper.getLearnt()
                };
        int[] setTo=new int[]
                {
                    R.id.textView,
                    R.id.textView3,
                    R.id.textView5
                };
        // Created with a null cursor, so the list stays empty until onLoadFinished swaps in the
        // query result.
        myAdapter=new SimpleCursorAdapter(this,R.layout.review_each_row,null,setFrom,setTo);
        ListView listView=(ListView)findViewById(R.id.reviewList);
        listView.setAdapter(myAdapter);
        // initLoader calls onCreateLoader only if no loader with id 3 exists yet; otherwise it
        // reuses that loader and delivers its last result.
        loaderManager.initLoader(3, null, this);
        LinearLayout readReviewAd = (LinearLayout) findViewById(R.id.adReadReview);
        AdView adReadReview = new AdView(this, AdSize.BANNER,"YOUR_AD_UNIT_ID");
        readReviewAd.addView(adReadReview);
        adReadReview.loadAd(new AdRequest());
        listView.setOnItemClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater menuInflater=getMenuInflater();
        menuInflater.inflate(R.menu.review,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if(item.getItemId()==R.id.review)
        {
            Intent reviewIntent=new Intent(this,Review.class);
            startActivity(reviewIntent);
        }
        return super.onOptionsItemSelected(item);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args)
    {
        Log.w("check","reviewM");
        // _id must be selected because SimpleCursorAdapter, as a CursorAdapter, requires an _id
        // column and reports its value as the item id that onItemClick receives.
        String [] Projection=new String[]
                {
                        reviewHelper.getUid(),
                        reviewHelper.getDate(),
                        reviewHelper.getReview(),
                        reviewHelper.getLearnt(),

                };
        Log.w("check","reviewN");
            try {
                // The content URI is null because loadInBackground is overridden to query SQLite
                // directly. Selection, arguments and sort order are all null, so every review
                // comes back in whatever order SQLite returns.
                cursorLoader=new CursorLoader(this,null,Projection,null,null,null){
                    @Override
                    public Cursor loadInBackground() {
                        // Runs on the loader's background thread, for the screen that created
                        // the loader.
                        ViewReview.this.reviewHelper = new TimeData.ReviewHelper(getContext());
                        Log.w("check", "reviewP");
                        SQLiteDatabase DB = reviewHelper.getReadableDatabase();
                        Log.w("check", "review0");
                        Cursor myCursor = DB.query(reviewHelper.getTableName(),
                                getProjection(), getSelection(),
                                getSelectionArgs(), null, null, getSortOrder(),
                                null);
                        return myCursor;
                    }
                };
            }
            catch (Exception e)
            {
                Log.w("check","error="+e);
            }
        // If building the loader throws, the error is only logged and the field keeps its previous
        // value, which is null on the first call.
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data)
    {
        // A null cursor is ignored, so the list keeps showing its current rows.
        if(myAdapter!=null)
            if(data!=null)
            {
                myAdapter.swapCursor(data);
            }
    }
    /**
     * Does nothing on reset, so the adapter keeps its last cursor.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader)
    {

    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int p,final long id)
    {
        final Dialog dialog;
        final Button deletebtn;
        Log.w("check","1");
        try
        {
            dialog=new Dialog(this);
            deletebtn=new Button(this);
            deletebtn.setText("YES");
            dialog.setContentView(deletebtn);
            dialog.setTitle("Delete this review?");
            dialog.show();
            deletebtn.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View view)
                {
                    Log.w("check","8");
                    // Runs only when the user taps YES; dismissing the dialog any other way
                    // deletes nothing.
                    reviewHelper.deletereview(id);

                    dialog.dismiss();
                    // The list is not reloaded after the delete. MainActivity is brought forward
                    // instead, and CLEAR_TOP finishes any activities above an existing
                    // MainActivity in the task.
                    Intent intent=new Intent(getApplicationContext(),MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
        }
        catch (Exception e)
        {
            Log.w("check",""+e);
        }
        Log.w("check","3");

    }

   public void onBackPressed()
    {
        // super.onBackPressed finishes this activity; MainActivity is then started with CLEAR_TOP,
        // so Back leads to it rather than to the previous screen.
        super.onBackPressed();
        Intent intent=new Intent(ViewReview.this,MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
