/*
 * Stand-in for the outside SDK TapTap native ads, written here because no registry serves it.
 * It holds only the members this app calls. No ad server is reached: getNativeItems hands back no items (an empty
 * list, at once), and the tracking events do nothing. setConverters keeps the app's converters.
 */
package com.taptap.nativeads;

import com.taptap.nativeads.listener.NativeAdsItemsListener;

import java.util.ArrayList;

public final class NativeAds {

    private static NativeItemConverter<?> itemConverter;
    private static NativeSectionConverter<?> sectionConverter;

    private NativeAds() {
    }

    public static void setConverters(NativeItemConverter<?> items, NativeSectionConverter<?> sections) {
        itemConverter = items;
        sectionConverter = sections;
    }

    public static void getNativeItems(String section, NativeAdsItemsListener listener) {
        if (listener != null) {
            listener.onItemsReceivedListener(new ArrayList<Object>());
        }
    }

    public static void eventViewItem(String itemId, String section) {
    }

    public static void eventEndViewItem(String itemId, String section) {
    }

    public static void eventViewItemInList(String itemId, String section) {
    }
}
