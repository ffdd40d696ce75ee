/*
 * Stand-in for the outside SDK TapTap native ads, written here because no registry serves it.
 * It holds only the members this app calls. The app's converter turns an ad section into its own section type T.
 */
package com.taptap.nativeads;

import java.util.ArrayList;

public abstract class NativeSectionConverter<T> {

    public abstract T instanciateSection();

    public abstract ArrayList<T> instanciateSectionArrayList();

    public abstract T setBrand(T section, String brand);

    public abstract T setIsNativeAds(T section, boolean isNativeAds);

    public abstract T setNativeAdsTrack(T section, String trackKey);

    public abstract T setSectionLogoUrl(T section, String logoUrl);

    public abstract T setSectionName(T section, String name);

    public abstract T setSectionPosition(T section, int position);

    public abstract T setSectionType(T section, int nativeSectionType);
}
