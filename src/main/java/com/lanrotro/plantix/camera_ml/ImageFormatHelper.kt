/*
 * Turns an integer image or pixel format id from the Android ImageFormat and PixelFormat constants
 * into readable text. getFormatName picks a label by comparing the id against each constant in
 * turn, and getName adds the raw id so that even unmatched values can still be told apart in logs.
 */
package com.lanrotro.plantix.camera_ml

import android.graphics.ImageFormat
import android.graphics.PixelFormat

object ImageFormatHelper {
    /**
     * Global shared method for getting a pretty-printable description of an
     * image format, including its numeric id.
     */
    @JvmStatic
    fun getName(format: Int): String {
        // The id is always appended, so an unmatched value such as -99 gives "Unknown format (id:
        // -99)" and the number is not lost.
        return getFormatName(format) + " (id: " + format + ")"
    }

    /**
     * Static mapping of the ImageFormat and PixelFormat values.
     */
    fun getFormatName(format: Int): String {
        // Branches are tested from top to bottom and the first equal constant wins; an id that
        // matches none of them falls through to the generic label instead of throwing.
        return when (format) {
            PixelFormat.UNKNOWN -> "UNKNOWN"
            ImageFormat.JPEG -> "JPEG"
            ImageFormat.DEPTH_JPEG -> "ImageFormat.DEPTH_JPEG"
            ImageFormat.HEIC -> "ImageFormat.HEIC"
            ImageFormat.Y8 -> "ImageFormat.Y8"
            ImageFormat.YV12 -> "ImageFormat.YV12"
            ImageFormat.FLEX_RGBA_8888 -> "ImageFormat.FLEX_RGBA_8888"
            ImageFormat.FLEX_RGB_888 -> "ImageFormat.FLEX_RGB_888"
            ImageFormat.RAW12 -> "ImageFormat.RAW12"
            ImageFormat.RAW10 -> "ImageFormat.RAW10"
            ImageFormat.RAW_PRIVATE -> "ImageFormat.RAW_PRIVATE"
            ImageFormat.RAW_SENSOR -> "ImageFormat.RAW_SENSOR"
            ImageFormat.PRIVATE -> "ImageFormat.PRIVATE"
            ImageFormat.DEPTH16 -> "ImageFormat.DEPTH16"
            ImageFormat.DEPTH_POINT_CLOUD -> "ImageFormat.DEPTH_POINT_CLOUD"
            // One branch serves both names because the ImageFormat and PixelFormat constants share
            // this id; a separate PixelFormat branch for it would never be reached.
            ImageFormat.NV16 -> "ImageFormat.NV16 / PixelFormat.YCbCr_422_SP"
            ImageFormat.NV21 -> "ImageFormat.NV21 / PixelFormat.YCbCr_420_SP"
            ImageFormat.YUY2 -> "ImageFormat.YUY2 / PixelFormat.YCbCr_422_I"
            ImageFormat.YUV_420_888 -> "ImageFormat.YUV_420_888"
            ImageFormat.YUV_422_888 -> "ImageFormat.YUV_422_888"
            ImageFormat.YUV_444_888 -> "ImageFormat.YUV_444_888"
            PixelFormat.RGBA_1010102 -> "PixelFormat.RGBA_1010102"
            PixelFormat.TRANSLUCENT -> "PixelFormat.TRANSLUCENT"
            PixelFormat.TRANSPARENT -> "PixelFormat.TRANSPARENT"
            PixelFormat.RGBA_8888 -> "PixelFormat.RGBA_8888"
            PixelFormat.RGBA_F16 -> "PixelFormat.RGBA_F16"
            PixelFormat.RGBX_8888 -> "PixelFormat.RGBX_8888"
            PixelFormat.RGB_332 -> "PixelFormat.RGB_332"
            PixelFormat.RGB_565 -> "RGB_565"
            PixelFormat.RGB_888 -> "PixelFormat.RGB_888"
            PixelFormat.RGBA_4444 -> "PixelFormat.RGBA_4444"
            PixelFormat.RGBA_5551 -> "PixelFormat.RGBA_5551"
            PixelFormat.A_8 -> "PixelFormat.A_8"
            PixelFormat.L_8 -> "PixelFormat.L_8"
            PixelFormat.LA_88 -> "PixelFormat.LA_88"
            else -> "Unknown format"
        }
    }
}
