// Stand-in for the Google Mobile Ads SDK (not served): response details; no ad server answers here.
package com.google.android.gms.ads;

public final class ResponseInfo {

    private ResponseInfo() {
    }
}
