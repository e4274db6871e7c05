// Stand-in for AdMob's AdRequest (com.google.android.gms.ads): no served version has the API
// that the app calls. It carries nothing; see BaseAdView for what a load does.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
