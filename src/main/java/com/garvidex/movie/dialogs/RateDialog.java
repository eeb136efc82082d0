package com.garvidex.movie.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.garvidex.movie.ultis.Prefs;

/**
 * Asks for a rating. Rating opens url and sets the "rate" flag, which lets Play go on; dismissing
 * leaves the flag as it was.
 */
public class RateDialog {

    public void showDialog(final Activity activity, final String url) {
        new AlertDialog.Builder(activity)
                .setTitle("Rate us")
                .setMessage("Please rate this app to keep watching.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is written before the page opens, so it stays set even when
                        // startActivity throws. "Later" has no listener and leaves "rate"
                        // untouched.
                        new Prefs(activity.getApplicationContext()).setBoolean("rate", true);
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }
}
