/*
 * Formats each screen view, action or notification event into one info log line under the
 * StatisticsDAO tag. Each method writes its event kind, joins the hierarchy fields with colons
 * through join, and appends the content type, content name and extras map as plain text.
 */
package com.raltenex.as.col.dao.reader;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;

/**
 * Records the screens shown and the actions taken, as section:subsection:subsubsection:page lines in the log,
 * which is where this build's analytics go.
 */
public class StatisticsDAO {

    private static final String TAG = "StatisticsDAO";
    private static StatisticsDAO sInstance;
    private Context mContext;

    public static StatisticsDAO getInstance(Context ctx) {
        if (sInstance == null) {
            sInstance = new StatisticsDAO();
            // The application context is kept rather than the caller's, so the singleton does not
            // hold on to an activity.
            sInstance.mContext = ctx.getApplicationContext();
        }
        return sInstance;
    }

    public void sendStatisticsState(Application application, String section, String subsection,
            String subsubsection, String contentName, String contentType, String pageName,
            HashMap<String, String> extra) {
        // Null content type, name or extras print as "null" through string concatenation, and only
        // the joined path skips empty values.
        Log.i(TAG, "state " + join(section, subsection, subsubsection, pageName) + " " + contentType + " " + contentName + " " + extra);
    }

    public void sendStatisticsAction(Application application, String section, String subsection,
            String subsubsection, String contentName, String contentType, String pageName,
            HashMap<String, String> extra) {
        Log.i(TAG, "action " + join(section, subsection, subsubsection, pageName) + " " + contentType + " " + contentName + " " + extra);
    }

    public void sendNotificationStatisticsAction(Application application, String section,
            String subsection, String subsubsection, String actionName) {
        Log.i(TAG, "notification " + join(section, subsection, subsubsection, actionName));
    }

    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            // Null and empty parts are skipped, and a colon is written only between kept parts.
            // For example, ("home", null, "", "news") gives "home:news", and all empty parts give
            // an empty string.
            if (part != null && part.length() > 0) {
                sb.append(sb.length() > 0 ? ":" : "").append(part);
            }
        }
        return sb.toString();
    }
}
