// Stand-in for the Google Mobile Ads SDK (not served): initialisation result (no ad adapters here).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
