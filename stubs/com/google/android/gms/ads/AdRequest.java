// Stand-in for Google Mobile Ads' AdRequest: the request every load is given. The stand-in's
// requests carry no targeting, so a request is only built and passed along.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
