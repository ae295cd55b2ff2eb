// Stand-in for the fotoapparat camera library (not served): receives the camera's log messages.
package io.fotoapparat.log;

public interface Logger {
    void log(String message);
}
