// Stand-in for Facebook Audience Network's Ad: any ad the listeners are told about (a banner
// AdView, a NativeAd or a NativeBannerAd).
package com.facebook.ads;

public interface Ad {
}
