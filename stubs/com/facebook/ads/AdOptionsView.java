// Stand-in for Facebook Audience Network's AdOptionsView: the "ad choices" corner of a native ad.
// The stand-in's ads have no options, so it is an empty frame.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdOptionsView extends FrameLayout {

    public AdOptionsView(Context context, Ad ad, NativeAdLayout layout) {
        super(context);
    }
}
