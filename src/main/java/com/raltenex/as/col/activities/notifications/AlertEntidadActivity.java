package com.raltenex.as.col.activities.notifications;

import com.raltenex.as.col.activities.general.GeneralFragmentActivity;

public class AlertEntidadActivity extends GeneralFragmentActivity {

    public AlertEntidadActivity() {
        super();
    }
}
