package com.nordetor.google_ads.ads;

import android.content.Context;
import android.location.Location;

public class PBSDFPTrackingManager {

    private Context mContext;

    public PBSDFPTrackingManager(Context context) {
        this.mContext = context;
    }

    public void subscribe(PBSDFPTrackingManagerListener listener) {
        // TODO scaffold
    }

    public void unsubscribe(PBSDFPTrackingManagerListener listener) {
        // TODO scaffold
    }

    public void init() {
        // TODO scaffold
    }

    public void initGPS() {
        // TODO scaffold
    }

    public void stop() {
        // TODO scaffold
    }

    public boolean isActive() {
        // TODO scaffold
        return false;
    }

    public Location getLocation() {
        // TODO scaffold
        return null;
    }

    public interface PBSDFPTrackingManagerListener {
        public void gpsActivate();

        public void gpsDesactivate();

        public void setNetworkPosition(Location location);

        public void setGPSPosition(Location location);
    }
}
