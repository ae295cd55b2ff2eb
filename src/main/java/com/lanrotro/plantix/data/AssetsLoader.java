/*
 * Reads a JSON file bundled in the app's assets and parses it with Moshi into whatever type the
 * caller passes. It returns null and logs the exception when opening or reading the asset throws
 * an IOException.
 */
package com.lanrotro.plantix.data;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.reflect.Type;

import okio.BufferedSource;
import okio.Okio;

import timber.log.Timber;

public final class AssetsLoader {
    public static @Nullable <T> T loadJsonMoshi(@NonNull Context context, @NonNull String path,
                                                Type type) {
        T value;
        // try-with-resources closes the asset stream even when parsing fails part way.
        try (final BufferedSource buffer =
                     Okio.buffer(
                             Okio.source(
                                     context.getAssets().open(path)
                             )
                     )
        ) {
            Moshi moshi = new Moshi.Builder().build();
            value = moshi.<T>adapter(type).fromJson(buffer);
        } catch (IOException e) {
            Timber.e(e);
            return null;
        }
        return value;
    }
}
