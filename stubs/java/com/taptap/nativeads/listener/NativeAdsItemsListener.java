/*
 * Stand-in for the outside SDK TapTap native ads, written here because no registry serves it.
 * It holds only the members this app calls.
 */
package com.taptap.nativeads.listener;

import java.util.List;

public interface NativeAdsItemsListener {

    public void onItemsReceivedListener(List<?> nativeItems);

    public void onItemsReceivedErrorListener(List<?> nativeItems, String error);
}
