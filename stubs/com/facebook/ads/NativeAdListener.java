// Stand-in for Facebook Audience Network's NativeAdListener: the events of any ad plus the
// download of a native ad's media.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {

    void onMediaDownloaded(Ad ad);
}
