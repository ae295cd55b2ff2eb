/*
 * Copies a file's bytes into another file, overwriting any content the target already had.
 */
package com.lanrotro.plantix.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {

    public static void copyFile(File sourceFile, File targetFile) throws IOException {
        if (!targetFile.exists()) {
            targetFile.createNewFile();
        }



        // Both streams are closed by try-with-resources even when a read or write throws; the
        // IOException still reaches the caller.
        try (InputStream inStream = new FileInputStream(sourceFile);
             OutputStream outStream = new FileOutputStream(targetFile)) {

            byte[] buffer = new byte[1024];

            int length;
            //copy the file content in bytes
            while ((length = inStream.read(buffer)) > 0) {
                // Only the count actually read is written, so a final chunk shorter than 1024
                // bytes adds no stale buffer bytes.
                outStream.write(buffer, 0, length);
            }
        }
    }

}
