/*
 * Reads a JSON file from the app's assets and parses it with Gson into the requested type, which
 * may be a generic type.
 */
package com.lanrotro.plantix.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;

public final class AssetsLoader {
    @SuppressWarnings("unused")
    public static <T> T loadJson(Context context, String filename, Type objectType) {
        T json = null;
        // The try-with-resources closes the reader, and with it the asset stream, whether parsing
        // succeeds or an IOException is thrown.
        try (Reader reader = new InputStreamReader(context.getAssets().open(filename))) {
            Gson gson = new GsonBuilder().create();
            json = gson.fromJson(reader, objectType);
        } catch (IOException e) {
            // An IOException, such as a missing asset, is reported and becomes a null result, so
            // callers must handle null.
            CatchedExceptionHandler.printAndReport(e);
            return null;
        }
        return json;
    }
}
