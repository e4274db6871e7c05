// Stand-in for AdMob's LoadAdError: what a load reports when no ad is served.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    /** AdMob's code for a request that got no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    /**
     * AdMob's constructor also takes a domain, a cause and response info.
     */
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
