/*
 * Stand-in for the outside SDK Urban Airship push, written here because no registry serves it.
 * It holds only the members this app calls. No push service is reached: the shared manager keeps the tags
 * it is given, in memory. getTags hands back a copy, so a change counts only once set again.
 */
package com.urbanairship.push;

import java.util.HashSet;
import java.util.Set;

public final class PushManager {

    private static final PushManager SHARED = new PushManager();

    private final Set<String> tags = new HashSet<String>();

    private PushManager() {
    }

    public static PushManager shared() {
        return SHARED;
    }

    public synchronized Set<String> getTags() {
        return new HashSet<String>(tags);
    }

    public synchronized void setTags(Set<String> newTags) {
        tags.clear();
        if (newTags != null) {
            tags.addAll(newTags);
        }
    }
}
