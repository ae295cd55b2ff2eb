/*
 * Builds a scrollable vertical column of four text views in code, with no layout resource, and
 * fills each with the output of StringUtils.formatBulletPoints for a different sample input.
 * addText creates the first three views and appends a 2-pixel black divider after each one. The
 * fourth view is built inline, so the column ends without a divider. The samples differ in line
 * endings, blank lines, an asterisk with no space after it, and an escaped string whose asterisk
 * markers sit mid-line, so each view shows how the formatter handles one such case.
 */
package com.lanrotro.plantix.debug.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.util.StringUtils;

/**
 * Debug screen that feeds four sample texts through StringUtils.formatBulletPoints
 * so the results can be compared by eye.
 */
public class DebugBulletPointsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The scroll view holds the column so long formatted output can scroll. The column is
        // attached to it only near the end of onCreate, after every child has its text.
        NestedScrollView scrollView = new NestedScrollView(this);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // The order of these calls fixes the on-screen order, because each addText call appends
        // its text view and divider to the end of the column.
        TextView bulletText = addText(linearLayout);
        TextView noBulletText = addText(linearLayout);
        TextView bulletTextDouble = addText(linearLayout);

        // The last text view gets no divider below it.
        TextView bulletTextTelugu = new TextView(this);
        // Same style and 32-pixel padding that addText applies, so this view differs from the
        // other three only in having no divider after it.
        bulletTextTelugu.setTextAppearance(this, R.style.Plantix_Body2);
        bulletTextTelugu.setPadding(32, 32, 32, 32);
        linearLayout.addView(bulletTextTelugu, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        // The first sample mixes CRLF and bare LF line endings. It also ends with "*Broken
        // Bullet", an asterisk with no space after it, following two regular "* " lines.
        bulletText.setText(StringUtils.formatBulletPoints(
                "This text should be formatted with the string util to provide bullets here.\r\n" +
                        "\r\n" +
                        "* First Bullet\r\n" +
                        "* Second Bullet\n" +
                        "*Broken Bullet"
        ));
        // A single line with no asterisk at all, the control case that the bullet samples are
        // compared against.
        noBulletText.setText(StringUtils.formatBulletPoints(
                "This text should be formatted with the string util to provide NO bullets here. So please show no bullets"
        ));
        // Same input as the first sample, plus a blank LF line and a trailing plain sentence, to
        // show how text after the bullet run is laid out.
        bulletTextDouble.setText(StringUtils.formatBulletPoints(
                "This text should be formatted with the string util to provide bullets here.\r\n" +
                        "\r\n" +
                        "* First Bullet\r\n" +
                        "* Second Bullet\n" +
                        "*Broken Bullet\n" +
                        "\n" +
                        "Now show this line again as a simple floating text to be sure that the stuff works."
        ));
        // Escaped sample where each "* " marker follows ". " on the same line instead of starting
        // a new line, and the third marker is followed by two spaces.
        bulletTextTelugu.setText(StringUtils.formatBulletPoints(
                "* \u0c35\u0c30\u0c4d\u0c37\u0c02 \u0c2a\u0c21\u0c21\u0c3e\u0c28\u0c3f\u0c15\u0c3f \u0c15\u0c28\u0c40\u0c38\u0c02 10 \u0c28\u0c41\u0c02\u0c21\u0c3f 14 \u0c30\u0c4b\u0c1c\u0c41\u0c32 \u0c2e\u0c41\u0c02\u0c26\u0c41 \u0c32\u0c47\u0c26\u0c3e \u0c35\u0c30\u0c4d\u0c37\u0c02 \u0c2a\u0c21\u0c3f\u0c28 \u0c24\u0c30\u0c4d\u0c35\u0c3e\u0c24 \u0c2a\u0c4a\u0c32\u0c3e\u0c28\u0c4d\u0c28\u0c3f \u0c26\u0c41\u0c28\u0c4d\u0c28\u0c3f \u0c1a\u0c26\u0c41\u0c28\u0c41\u0c17\u0c3e \u0c1a\u0c47\u0c2f\u0c02\u0c21\u0c3f. " +
                        "* \u0c15\u0c32\u0c41\u0c2a\u0c41 \u0c2e\u0c4a\u0c15\u0c4d\u0c15\u0c32\u0c41 \u0c05\u0c2a\u0c4d\u0c2a\u0c1f\u0c3f\u0c15\u0c47 \u0c2e\u0c4a\u0c32\u0c15\u0c46\u0c24\u0c4d\u0c24\u0c3f\u0c28\u0c02\u0c26\u0c41\u0c35\u0c32\u0c28 \u0c07\u0c35\u0c3f \u0c2a\u0c48\u0c15\u0c3f \u0c15\u0c28\u0c3f\u0c2a\u0c3f\u0c38\u0c4d\u0c25\u0c3e\u0c2f\u0c3f. " +
                        "*  \u0c28\u0c40\u0c1f\u0c3f \u0c15\u0c4d\u0c30\u0c3f\u0c02\u0c26 \u0c15\u0c32\u0c41\u0c2a\u0c41 \u0c2e\u0c4a\u0c15\u0c4d\u0c15\u0c32\u0c41 \u0c1c\u0c40\u0c35\u0c3f\u0c02\u0c1a\u0c32\u0c47\u0c35\u0c41, \u0c05\u0c02\u0c26\u0c41\u0c35\u0c32\u0c28 \u0c2a\u0c4a\u0c32\u0c02\u0c32\u0c4b \u0c36\u0c3e\u0c36\u0c4d\u0c35\u0c24\u0c02\u0c17\u0c3e \u0c09\u0c02\u0c21\u0c47\u0c1f\u0c1f\u0c4d\u0c32\u0c41 \u0c2e\u0c41\u0c02\u0c26\u0c41\u0c17\u0c3e\u0c28\u0c47 \u0c28\u0c40\u0c30\u0c41 \u0c2a\u0c46\u0c1f\u0c4d\u0c1f\u0c02\u0c21\u0c3f. " +
                        "* \u0c2e\u0c40 \u0c2a\u0c4a\u0c32\u0c02\u0c32\u0c4b\u0c28\u0c3f \u0c2a\u0c48\u0c30\u0c41\u0c15\u0c41 \u0c30\u0c38\u0c3e\u0c2f\u0c28\u0c3f\u0c15 \u0c0e\u0c30\u0c41\u0c35\u0c41\u0c32\u0c41 \u0c35\u0c47\u0c2f\u0c21\u0c3e\u0c28\u0c3f\u0c15\u0c3f \u0c2e\u0c41\u0c02\u0c26\u0c47 \u0c15\u0c32\u0c41\u0c2a\u0c41 \u0c2e\u0c4a\u0c15\u0c4d\u0c15\u0c32\u0c28\u0c41 \u0c24\u0c4a\u0c32\u0c17\u0c3f\u0c02\u0c1a\u0c02\u0c21\u0c3f.  \u0c15\u0c32\u0c41\u0c2a\u0c41 \u0c2e\u0c4a\u0c15\u0c4d\u0c15\u0c32\u0c41 \u0c15\u0c42\u0c21\u0c3e \u0c0e\u0c26\u0c17\u0c21\u0c3e\u0c28\u0c3f\u0c15\u0c3f \u0c08 \u0c0e\u0c30\u0c41\u0c35\u0c41\u0c32\u0c28\u0c41 \u0c35\u0c3f\u0c28"
        ));

        // WRAP_CONTENT height lets the column grow taller than the screen, which is what gives the
        // scroll view something to scroll.
        scrollView.addView(linearLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        // MATCH_PARENT in both directions makes the scroll view fill the activity window.
        setContentView(scrollView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
    }

    /**
     * Creates one text view with the Plantix_Body2 style and 32-pixel padding on every side, then
     * appends it and a full-width divider to the given column. It returns only the text view, so
     * the caller sets the text later. Each call adds two children at the end of linearLayout, so
     * the caller's call order decides the row order.
     */
    public final TextView addText(LinearLayout linearLayout) {
        TextView bulletText = new TextView(this);
        bulletText.setTextAppearance(this, R.style.Plantix_Body2);
        bulletText.setPadding(32, 32,32,32);

        View divider = new View(this);
        // The divider is a bare View; its color comes only from this background, and its 2-pixel
        // height comes from the layout params below.
        divider.setBackgroundColor(ContextCompat.getColor(this, R.color.black));

        linearLayout.addView(bulletText, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        linearLayout.addView(divider, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                2
        ));
        return bulletText;
    }
}
