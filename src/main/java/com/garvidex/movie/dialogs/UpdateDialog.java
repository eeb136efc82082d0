/*
 * Shows a two-button AlertDialog. Update opens link with ACTION_VIEW, and Later only dismisses
 * because its listener is null.
 */
package com.garvidex.movie.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

/**
 * Tells that a new version is out; its button opens the link to it.
 */
public class UpdateDialog {

    public void showDialog(final Activity activity, final String link) {
        new AlertDialog.Builder(activity)
                .setTitle("New version")
                .setMessage("A new version of this app is out. Update now?")
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The link is parsed as given, and the system picks the app that handles
                        // its scheme. Starting from the activity needs no new-task flag.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }
}
