// Stand-in for UXCam's occlusion type (not served): a rule that hides screens from recording.
package com.uxcam.screenshot.model;

public interface UXCamOcclusion {
}
