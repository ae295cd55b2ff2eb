package com.lanrotro.plantix.util;

import android.text.style.BulletSpan;

/**
 * Marks the line break between two items of a list so the paragraph it ends shows a bullet point.
 */
public class BulletPointSeparator extends BulletSpan {
}
