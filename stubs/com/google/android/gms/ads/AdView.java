// Stand-in for AdMob's AdView: the banner view that the app adds to its layouts.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {
    /**
     * Lacks AdMob's Context-and-AttributeSet constructor, so layout XML cannot inflate it.
     */
    public AdView(Context context) {
        super(context);
    }
}
