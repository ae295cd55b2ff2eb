/*
 * Adapter delegate that shows a PesticideApplication in the pesticide details list. It claims
 * items of that type, inflates the application row and lets its ViewHolder fill the views. The
 * holder writes a bulleted treatment summary, hiding the header and text when the counts don't
 * describe a schedule. It also shows the application method's name, with its icon when one exists.
 */
package com.lanrotro.plantix.pesticides.delegate;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.style.BulletSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.pesticides.data.ApplicationMethod;
import com.lanrotro.plantix.pesticides.model.PesticideApplication;
import com.lanrotro.plantix.pesticides.model.PesticideDetailItem;
import com.lanrotro.plantix.ui.util.PeatDrawableHelper;

import java.util.List;
import java.util.Locale;
import java.util.Set;

public class PesticideApplicationDelegate extends AbsAdapterDelegate<PesticideApplication, PesticideApplicationDelegate.ViewHolder> {
    @Override
    protected boolean isForViewType(PesticideDetailItem item, List<PesticideDetailItem> items, int position) {
        // Claims an item by type alone; its position and the rest of the list play no part.
        return item instanceof PesticideApplication;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pesticide_details_application_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(PesticideApplication item, ViewHolder viewHolder, Set<Integer> amountColors) {
        viewHolder.bind(item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.pesticide_details_calculator_applicationHead)
        TextView applicationsHead;
        @BindView(R.id.pesticide_details_calculator_applicationText)
        TextView applicationsText;
        @BindView(R.id.pesticide_details_calculator_methodText)
        TextView methodText;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bind(PesticideApplication pesticideApplication) {
            int applyCount = pesticideApplication.treatmentCount;
            int applyDayInterval = pesticideApplication.treatmentIntervalDays;
            // Example: 3 treatments every 7 days shows both bullets. 1 treatment with interval 0
            // shows only the count bullet. 3 treatments with interval 0 hides the whole section.
            if ((applyCount != 0 && applyDayInterval > 0) || (applyCount == 1 && applyDayInterval == 0)) {
                applicationsText.setText(createTreatmentText(applyCount, applyDayInterval));
                applicationsHead.setVisibility(View.VISIBLE);
                applicationsText.setVisibility(View.VISIBLE);
            } else {
                applicationsHead.setVisibility(View.GONE);
                applicationsText.setVisibility(View.GONE);
            }

            ApplicationMethod applicationMethod = pesticideApplication.applicationMethod;
            // The icon is cleared in the else branch so a recycled holder doesn't keep the
            // previous method's icon.
            if (applicationMethod.hasIcon()) {
                // The icon is scaled to the 24dp dimension before being placed at the start of the
                // text.
                Drawable icon = PeatDrawableHelper.getDimenSizedDrawable(itemView.getContext(), applicationMethod.iconRes, R.dimen.d_24dp);
                methodText.setCompoundDrawablesRelative(icon, null, null, null);
            } else {
                methodText.setCompoundDrawablesRelative(null, null, null, null);
            }
            methodText.setText(applicationMethod.name);
        }

        private CharSequence createTreatmentText(int applyCount, int applyDayInterval) {
            Resources resources = itemView.getResources();
            int bulletPaddingPx = resources.getDimensionPixelSize(R.dimen.d_4dp);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // getQuantityString picks the plural form that matches the number, and String.format
            // then inserts the number itself into that form. For example, a count of 2 takes the
            // plural form filled with 2.
            String applyCountText = resources.getQuantityString(R.plurals.pesticides_details_treatment_count, applyCount);
            String intervalText = resources.getQuantityString(R.plurals.pesticide_details_treatment_interval, applyDayInterval);
            // Each line gets its own BulletSpan with a 4dp gap, exclusive at both ends so text
            // appended after it isn't pulled into the span.
            builder.append( String.format(Locale.getDefault(), applyCountText, applyCount),
                    new BulletSpan(bulletPaddingPx), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The interval line is left out when the interval is 0, as in the single-treatment
            // case.
            if (applyDayInterval > 0) {
                builder.append(System.lineSeparator());
                builder.append(String.format(Locale.getDefault(), intervalText, applyDayInterval),
                        new BulletSpan(bulletPaddingPx), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return builder;
        }
    }
}
