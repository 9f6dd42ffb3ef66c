// Stand-in for the AdMob SDK's MobileAds: an ad service is not rebuilt here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Ignores both arguments and starts nothing, unlike the SDK's initialize.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
