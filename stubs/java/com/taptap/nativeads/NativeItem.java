/*
 * Stand-in for the outside SDK TapTap native ads, written here because no registry serves it.
 * It holds only the members this app calls. Only the image description the converters read is kept.
 */
package com.taptap.nativeads;

public class NativeItem {

    public static class NativeImage {

        public static class NativeImageInfo {

            private final String url;

            public NativeImageInfo(String url) {
                this.url = url;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
