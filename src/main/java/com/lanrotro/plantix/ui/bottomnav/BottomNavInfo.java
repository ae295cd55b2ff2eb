/*
 * Describes one bottom navigation tab by its position in the bar and the resource ids of its icon
 * and title.
 */
package com.lanrotro.plantix.ui.bottomnav;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public interface BottomNavInfo {
    int getPosition();
    @DrawableRes
    int getIconRes();
    @StringRes
    int getTitleRes();
}
