// Stand-in for the ad SDK's MobileAds, which no registry here serves: an ad service is not rebuilt.
// It keeps the one call the app makes and does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
