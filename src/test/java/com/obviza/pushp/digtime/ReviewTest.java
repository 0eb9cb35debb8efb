/*
 * Robolectric tests for the review screens. Review must save the rating, both texts and today's
 * date, then return to MainActivity. ViewReview must list stored reviews, delete the tapped one
 * after a confirm dialog, still do so after the activity is recreated, and go back on Back. Rows
 * are checked directly in the review table through Screens.all.
 */
package com.obviza.pushp.digtime;

import android.app.Dialog;
import android.database.Cursor;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static com.obviza.pushp.digtime.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReviewTest
{
    @Test
    public void writeReviewStoresItWithTodaysDate()
    {
        Review review = start(Review.class);
        ((RatingBar) review.findViewById(R.id.ratingBar)).setRating(3.5f);
        ((EditText) review.findViewById(R.id.reviewInput)).setText("Kept to the plan");
        ((EditText) review.findViewById(R.id.learntInput)).setText("Start early");

        press(review.findViewById(R.id.saveReview));

        Cursor row = all(TimeData.ReviewHelper.getTableName());
        assertEquals(1, row.getCount());
        row.moveToFirst();
        // The rating comes back as a double; 3.5f is exact in binary, so a delta of 0 holds.
        assertEquals(3.5, row.getDouble(row.getColumnIndexOrThrow("RATING_BAR")), 0);
        assertEquals("Kept to the plan", row.getString(row.getColumnIndexOrThrow("REVIEW")));
        assertEquals("Start early", row.getString(row.getColumnIndexOrThrow("LEARNT")));
        // Builds today's date with the same pattern and locale as Review.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date()),
                row.getString(row.getColumnIndexOrThrow("DATE")));
        started(review, MainActivity.class);
    }

    @Test
    public void readReviewsAndDeleteOne()
    {
        TimeData.ReviewHelper reviews = new TimeData.ReviewHelper(RuntimeEnvironment.getApplication());
        reviews.review(4.0, "Good day", "Plan ahead", "01-12-2026");
        long kept = reviews.review(3.0, "Slow day", "Sleep more", "02-12-2026");
        ViewReview view = start(ViewReview.class);
        ListView list = view.findViewById(R.id.reviewList);
        assertEquals(2, list.getAdapter().getCount());
        // Rows come in insertion order, with the date, review and learnt texts in textView,
        // textView3 and textView5.
        assertEquals("01-12-2026", text(row(list, 0), R.id.textView));
        assertEquals("Good day", text(row(list, 0), R.id.textView3));
        assertEquals("Plan ahead", text(row(list, 0), R.id.textView5));

        tap(list, 0);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Delete this review?", shadowOf(ask).getTitle().toString());
        // The first child of the dialog's content frame is clicked as the confirm control. It
        // deletes only the tapped row, so the second review is all that is left.
        press(((ViewGroup) ask.findViewById(android.R.id.content)).getChildAt(0));

        Cursor left = all(TimeData.ReviewHelper.getTableName());
        assertEquals(1, left.getCount());
        left.moveToFirst();
        assertEquals(kept, left.getLong(0));
        started(view, MainActivity.class);
    }

    @Test
    public void deleteAReviewAfterTheScreenTurns()
    {
        new TimeData.ReviewHelper(RuntimeEnvironment.getApplication()).review(4.0, "Good day", "Plan ahead", "01-12-2026");
        // Needed here because this test builds the activity itself instead of through
        // Screens.start.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // recreate destroys the activity and builds a new one, as a screen rotation does. The tap
        // and delete then run against the new instance.
        ViewReview view = Robolectric.buildActivity(ViewReview.class).setup().recreate().get();
        tap((ListView) view.findViewById(R.id.reviewList), 0);
        press(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0));

        assertEquals(0, all(TimeData.ReviewHelper.getTableName()).getCount());
        started(view, MainActivity.class);
    }

    @Test
    public void backFromReviewsReturnsToTodaysList()
    {
        ViewReview view = start(ViewReview.class);
        view.onBackPressed();
        started(view, MainActivity.class);
    }
}
