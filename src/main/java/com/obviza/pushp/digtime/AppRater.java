/*
 * Keeps a launch counter and a stop flag in the private "apprater" preferences file. app_launched
 * is meant to run once per launch: it bumps the counter and, from the threshold on, shows a
 * three-button dialog whose buttons write back to that same file. All state lives in preferences,
 * so it persists between launches and nothing is held in fields.
 */
package com.obviza.pushp.digtime;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts the app's launches and, once enough have passed, asks the user to rate the app. "Later"
 * starts the count again; "Rate" and "No, thanks" end the asking.
 */
public class AppRater
{
    /**
     * Because the check below is >=, launches 1 to 4 only count. The dialog appears on the fifth
     * launch, and on every launch after it until a button resets the count or sets the stop flag.
     */
    private final static int LAUNCHES_UNTIL_PROMPT = 5;

    private final static String PREFS_NAME = "apprater";
    private final static String LAUNCH_COUNT = "launch_count";
    private final static String DONT_SHOW_AGAIN = "dontshowagain";

    public static void app_launched(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Once the flag is set, the counter is not even incremented any more.
        if (prefs.getBoolean(DONT_SHOW_AGAIN, false))
        {
            return;
        }

        // A missing key reads as 0, so the first launch stores 1.
        int launchCount = prefs.getInt(LAUNCH_COUNT, 0) + 1;
        // apply writes to disk in the background, but the in-memory preferences hold the new count
        // at once.
        prefs.edit().putInt(LAUNCH_COUNT, launchCount).apply();

        if (launchCount >= LAUNCHES_UNTIL_PROMPT)
        {
            showRateDialog(context, prefs);
        }
    }

    private static void showRateDialog(final Context context, final SharedPreferences prefs)
    {
        new AlertDialog.Builder(context)
                .setTitle("Rate " + context.getString(R.string.app_name))
                .setMessage("If you enjoy using " + context.getString(R.string.app_name)
                        + ", please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        prefs.edit().putBoolean(DONT_SHOW_AGAIN, true).apply();
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName())));
                    }
                })
                .setNeutralButton("Later", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Storing 0 means the next launch stores 1, so the prompt returns after
                        // five more launches.
                        prefs.edit().putInt(LAUNCH_COUNT, 0).apply();
                    }
                })
                .setNegativeButton("No, thanks", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Sets the same flag as "Rate" but opens nothing.
                        prefs.edit().putBoolean(DONT_SHOW_AGAIN, true).apply();
                    }
                })
                .show();
    }
}
