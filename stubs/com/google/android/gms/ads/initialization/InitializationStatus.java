// Stand-in for Google Mobile Ads' InitializationStatus: what initialization reports. The stand-in
// has no ad networks to report on, so it has no members.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
