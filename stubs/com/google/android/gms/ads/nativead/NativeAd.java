// Stand-in for Google Mobile Ads' native ad (an ad network; not served here): the type the native-ad holders carry.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
}
