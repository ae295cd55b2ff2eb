/*
 * Reports whether a camera resolution worked, as custom Answers events with the resolution written
 * as width and height, for example "1920 x 1080".
 */
package com.lanrotro.plantix.tracking.answers;

import com.lanrotro.plantix.App;
import com.lanrotro.plantix.util.ConnectivityUtils;

import io.fotoapparat.parameter.Resolution;

public class CameraAnswers {

    public static void sendCameraResolutionSuccess(Resolution resolution) {
        send(new CameraResolutionSuccess(resolution));
    }

    public static void sendCameraResolutionFailed(Resolution resolution) {
        send(new CameraResolutionFailed(resolution));
    }

    private static void send(PlantixCustomEvent event) {
        // Every camera event goes through FabricAnswers and carries the attributes set by the base
        // constructor.
        FabricAnswers.send(event);
    }

    private static class CameraResolutionFailed extends PlantixCustomEvent {
        CameraResolutionFailed(Resolution resolution) {
            super("CameraResolutionFailed");
            putCustomAttribute("Resolution", resolution.width + " x " + resolution.height);
        }
    }

    private static class CameraResolutionSuccess extends PlantixCustomEvent {

        CameraResolutionSuccess(Resolution resolution) {
            super("CameraResolutionSuccess");
            // Only the success event adds connection_type, on top of the ConnectionType attribute
            // every PlantixCustomEvent already sets.
            putCustomAttribute("connection_type", ConnectivityUtils.getConnectionType(App.get()));
            putCustomAttribute("Resolution", resolution.width + " x " + resolution.height);
        }
    }
}
