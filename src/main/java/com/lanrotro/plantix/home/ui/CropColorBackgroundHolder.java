/*
 * Implemented by view holders that CropColorDecoration recolors with an int color on each draw
 * pass.
 */
package com.lanrotro.plantix.home.ui;

public interface CropColorBackgroundHolder {
    void colorize(int color);
}
