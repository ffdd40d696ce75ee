package com.raltenex.as.col.utils;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

public class AlertManager {

    public static void showAlertOkDialog(FragmentActivity activity, String title, String message,
            DialogInterface.OnClickListener listener) {
        // TODO scaffold
    }
}
