/*
 * Stand-in for the outside SDK comScore analytics, written here because no registry serves it.
 * It holds only the members this app calls. Every call does nothing and never throws.
 */
package com.comscore.analytics;

public final class comScore {

    private comScore() {
    }

    public static void onEnterForeground() {
    }

    public static void onExitForeground() {
    }
}
