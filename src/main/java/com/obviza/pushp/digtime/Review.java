/*
 * Collects a star rating and two texts. The save button calls onClick, which stamps today's date,
 * inserts a row through TimeData.ReviewHelper and, when the returned id is not negative, goes back
 * to MainActivity.
 */
package com.obviza.pushp.digtime;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Form for a self-review: a star rating, how the day went and what was learnt, saved with the
 * day's date.
 */
public class Review extends Activity implements View.OnClickListener
{
    RatingBar ratingBar;
    EditText reviewText;
    EditText learntText;
    Button save;

    /**
     * Created anew on every save click, not in onCreate.
     */
    TimeData.ReviewHelper reviewHelper;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        ActionBar bar = getActionBar();
        bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#006506")));

        setContentView(R.layout.review_input);

        ratingBar = (RatingBar)findViewById(R.id.ratingBar);
        reviewText = (EditText)findViewById(R.id.reviewInput);
        learntText = (EditText)findViewById(R.id.learntInput);
        save = (Button)findViewById(R.id.saveReview);

        save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Gives two-digit day and month and a four-digit year, the same text ReviewTest builds to
        // compare. The fixed Locale.ENGLISH keeps the output independent of the device's locale.
        String date = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());

        reviewHelper = new TimeData.ReviewHelper(this);
        long id = reviewHelper.review(ratingBar.getRating(), reviewText.getText().toString(),
                learntText.getText().toString(), date);

        // A negative id counts as failure: no toast is shown and the form stays open with its
        // input.
        if (id >= 0)
        {
            Toast.makeText(this, "Saved", Toast.LENGTH_SHORT).show();

            Intent intent = new Intent(Review.this, MainActivity.class);
            // If MainActivity is already in the back stack, everything above it, this form
            // included, is finished, so Back does not return here.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }
}
