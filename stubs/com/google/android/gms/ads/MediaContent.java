// Stand-in for Google Mobile Ads' MediaContent: the media of a native ad. The stand-in's ads
// carry no media, so it has no members.
package com.google.android.gms.ads;

public final class MediaContent {
}
