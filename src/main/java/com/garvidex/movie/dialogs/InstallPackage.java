/*
 * Shows a two-button AlertDialog on the given activity. Install builds the Play Store details
 * address from packagename and opens it with ACTION_VIEW, and Cancel has a null listener, so it
 * only dismisses.
 */
package com.garvidex.movie.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

/**
 * Asks to install the player app that plays the movies; its button opens the player's store page.
 */
public class InstallPackage {

    public void showDialog(final Activity activity, final String packagename) {
        new AlertDialog.Builder(activity)
                .setTitle("Player needed")
                .setMessage("Install the player app to watch this movie.")
                .setPositiveButton("Install", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String url = "https://play.google.com/store/apps/details?id=" + packagename;
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
