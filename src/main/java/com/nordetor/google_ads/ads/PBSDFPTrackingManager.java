/*
 * Wraps the platform LocationManager and passes its events on to subscribers. init registers this
 * object with the network and GPS providers, and initGPS registers it with GPS alone; each one is
 * registered only if the device has it. Each fix is stored as the latest location and passed to
 * every subscriber. stop unregisters from all providers in one call. The listener list is shared
 * by the location callbacks and by subscribe and unsubscribe, and GPS enable and disable events
 * reach the listeners as gpsActivate and gpsDesactivate.
 */
package com.nordetor.google_ads.ads;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Asks the device's location providers for fixes and hands each one to the subscribers: GPS fixes
 * as GPS positions, all others as network positions. Tracking runs from init or initGPS until stop.
 */
public class PBSDFPTrackingManager implements LocationListener {

    private LocationManager locationManager;
    /**
     * subscribe keeps this list free of duplicates, so a listener added twice is still told only
     * once per fix.
     */
    private ArrayList<PBSDFPTrackingManagerListener> listeners = new ArrayList<PBSDFPTrackingManagerListener>();
    private Location location;
    /**
     * Becomes true once any provider is registered; on a device with neither provider it stays
     * false after init.
     */
    private boolean active;

    public PBSDFPTrackingManager(Context context) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void subscribe(PBSDFPTrackingManagerListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void unsubscribe(PBSDFPTrackingManagerListener listener) {
        listeners.remove(listener);
    }

    public void init() {
        requestUpdates(LocationManager.NETWORK_PROVIDER);
        initGPS();
    }

    public void initGPS() {
        requestUpdates(LocationManager.GPS_PROVIDER);
    }

    private void requestUpdates(String provider) {
        if (locationManager.getAllProviders().contains(provider)) {
            // Zero minimum time and zero minimum distance ask for every fix the provider yields,
            // so any throttling is left to the subscribers.
            locationManager.requestLocationUpdates(provider, 0, 0, this);
            active = true;
        }
    }

    public void stop() {
        // The same instance was registered for each provider, so this one call unregisters from
        // both.
        locationManager.removeUpdates(this);
        active = false;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * The last fix received, or null before the first one.
     */
    public Location getLocation() {
        return location;
    }

    @Override
    public void onLocationChanged(Location newLocation) {
        location = newLocation;
        // A copy: a subscriber may unsubscribe while it is told.
        for (PBSDFPTrackingManagerListener listener : new ArrayList<PBSDFPTrackingManagerListener>(listeners)) {
            // The provider name on the fix picks the callback: GPS fixes go to setGPSPosition, and
            // a fix from any other provider, network or not, goes to setNetworkPosition.
            if (LocationManager.GPS_PROVIDER.equals(newLocation.getProvider())) {
                listener.setGPSPosition(newLocation);
            } else {
                listener.setNetworkPosition(newLocation);
            }
        }
    }

    @Override
    public void onProviderEnabled(String provider) {
        // Only GPS state changes reach the listeners; enabling or disabling the network provider
        // is ignored.
        if (LocationManager.GPS_PROVIDER.equals(provider)) {
            for (PBSDFPTrackingManagerListener listener : listeners) listener.gpsActivate();
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        if (LocationManager.GPS_PROVIDER.equals(provider)) {
            for (PBSDFPTrackingManagerListener listener : listeners) listener.gpsDesactivate();
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    public interface PBSDFPTrackingManagerListener {
        public void gpsActivate();

        public void gpsDesactivate();

        public void setNetworkPosition(Location location);

        public void setGPSPosition(Location location);
    }
}
