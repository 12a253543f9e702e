// Stand-in for Facebook Audience Network's NativeAdBase: what NativeAd and NativeBannerAd share. A
// load fails for an empty placement id and else succeeds (see PlacementServer) with an empty ad:
// no texts (null) and no call to action. The stand-in serves no clicks or impressions, so
// registering views for interaction has nothing to undo.
package com.facebook.ads;

public abstract class NativeAdBase implements Ad {

    private final String placementId;

    protected NativeAdBase(String placementId) {
        this.placementId = placementId;
    }

    public AdView.LoadConfigBuilder buildLoadAdConfig() {
        return new AdView.LoadConfigBuilder();
    }

    public void loadAd(AdView.LoadConfig config) {
        PlacementServer.load(this, placementId, config.listener);
    }

    public void unregisterView() {
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }
}
