package com.nordetor.google_ads.ads;

public class PBSDFPDEFINES {

    public static final String SP_PREF_SPACE = "PBSDFP_PREFERENCES";
    public static final String SP_PREF_TIME_LASTUPDATE_COORD = "PBSDFP_TIME_LASTUPDATE_COORD";
    // Minimum time between two location fixes: 30 minutes.
    public static final long TIMETOUPDATE = 30L * 60L * 1000L;
}
