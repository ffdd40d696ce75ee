package com.raltenex.as.col.dao.reader;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;

public class StatisticsDAO {

    private static StatisticsDAO sInstance;
    private Context mContext;

    public static StatisticsDAO getInstance(Context ctx) {
        // TODO scaffold
        if (sInstance == null) {
            sInstance = new StatisticsDAO();
            sInstance.mContext = ctx;
        }
        return sInstance;
    }

    public void sendStatisticsState(Application application, String section, String subsection,
            String subsubsection, String contentName, String contentType, String pageName,
            HashMap<String, String> extra) {
        // TODO scaffold
    }

    public void sendStatisticsAction(Application application, String section, String subsection,
            String subsubsection, String contentName, String contentType, String pageName,
            HashMap<String, String> extra) {
        // TODO scaffold
    }

    public void sendNotificationStatisticsAction(Application application, String section,
            String subsection, String subsubsection, String actionName) {
        // TODO scaffold
    }
}
