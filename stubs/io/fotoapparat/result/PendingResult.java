// Stand-in for the fotoapparat camera library (not served): a camera result handed to a callback on the main thread.
package io.fotoapparat.result;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PendingResult<T> {

    private final T result;

    public PendingResult(T result) {
        this.result = result;
    }

    public void whenAvailable(Function1<? super T, Unit> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.invoke(result));
    }
}
