// Stand-in for Firebase Storage (not served): told how far an upload has come.
package com.google.firebase.storage;

public interface OnProgressListener<ProgressT> {

    void onProgress(ProgressT snapshot);
}
