/*
 * Builds and shows a dialog on the given activity with the title, the message and one platform OK
 * button, whose tap goes to the caller's listener.
 */
package com.raltenex.as.col.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

public class AlertManager {

    public static void showAlertOkDialog(FragmentActivity activity, String message, String title,
            DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, listener).show();
    }
}
