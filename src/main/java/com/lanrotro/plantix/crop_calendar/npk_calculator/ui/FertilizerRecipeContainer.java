/*
 * Lays out a recipe's ingredients as rows inside a ConstraintLayout, each row pairing a name
 * TextView with a TextSwitcher that shows the weight for the chosen unit and plot size.
 * renderItems rebuilds all rows from scratch. It chains them vertically and lines up the values
 * behind an end barrier placed over the name column. updateItems later swaps only the weight text,
 * finding each switcher by its ingredient id tag, so renderItems must first have run with the same
 * ingredients. In the layout editor, onFinishInflate renders four sample rows.
 */
package com.lanrotro.plantix.crop_calendar.npk_calculator.ui;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.MainThread;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.base.repos.Ingredient;
import com.lanrotro.plantix.base.repos.IngredientAmount;
import com.lanrotro.plantix.crop_calendar.npk_calculator.data.WeightUnit;
import com.lanrotro.plantix.crop_calendar.npk_calculator.util.NpkCalculatorHelper;

import java.util.ArrayList;
import java.util.List;

public class FertilizerRecipeContainer extends ConstraintLayout {

    /**
     * Pixel gap between the columns, applied as end padding on names and start padding on values.
     */
    private final int pad6 = getResources().getDimensionPixelSize(R.dimen.d_6dp);
    private float nameMinWidthPerc;
    private int nameTextAppearance;
    private int valueTextAppearance;

    public FertilizerRecipeContainer(Context context) {
        this(context, null, 0);
    }

    public FertilizerRecipeContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FertilizerRecipeContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Without attributes, the width fraction and both style ids keep their default of 0.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, com.lanrotro.plantix.R.styleable.FertilizerRecipeContainer);
            // Attributes are read by index 0 to 2, so this depends on the styleable's attribute
            // order. The defaults give names half the width, Body1 for names and Subtitle2 for
            // values.
            nameMinWidthPerc = a.getFloat(0, 0.5f);
            nameTextAppearance = a.getResourceId(1, com.lanrotro.plantix.R.style.Plantix_Body1);
            valueTextAppearance = a.getResourceId(2, com.lanrotro.plantix.R.style.Plantix_Subtitle2);
            a.recycle();
        }
    }

    @MainThread
    public void updateItems(List<IngredientAmount> ingredientAmounts, WeightUnit weightUnit, double selectedPlotSizeInHectare) {
        final String weightUnitName = getResources().getString(weightUnit.unitName);
        for (IngredientAmount ingredientAmount : ingredientAmounts) {
            View view = findViewWithTag(ingredientAmount.getIngredient().getIngredientId());
            // Ingredients with no matching tagged TextSwitcher are skipped, so rows missing from
            // the last render get no new value.
            if (view instanceof TextSwitcher) {
                TextSwitcher textSwitcher = (TextSwitcher) view;
                // The animations are set before setText so that the new value slides and fades in
                // instead of replacing the old one at once.
                textSwitcher.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_faded));
                textSwitcher.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_faded));
                textSwitcher.setText(NpkCalculatorHelper.calculateWeightString(ingredientAmount.getAmount(), weightUnit, selectedPlotSizeInHectare, weightUnitName));
            }
        }
    }

    @MainThread
    public void renderItems(List<IngredientAmount> ingredientAmounts, WeightUnit weightUnit, double selectedPlotSizeInHectare) {
        final String weightUnitName = getResources().getString(weightUnit.unitName);
        // Removes the old rows and barrier, so each call replaces the whole layout.
        removeAllViews();

        Barrier valueBarrier = new Barrier(getContext());
        valueBarrier.setType(Barrier.END);
        // Name views take ids 1..n, value switchers 1001..1000+n and the barrier 9999, so the
        // ranges stay apart only for lists of up to 1000 entries. For example, three ingredients
        // give names 1, 2, 3 and values 1001, 1002, 1003.
        final int barrierId = 9999;
        valueBarrier.setId(barrierId);

        List<Integer> barrierViewIds = new ArrayList<>();

        int offset = 1000;
        int counter = 0;
        for (IngredientAmount ingredientAmount : ingredientAmounts) {
            int viewId = counter + 1;
            int kgViewId = counter + 1 + offset;
            counter++;
            // Only the name views feed the barrier, so it sits at the end of the widest name and
            // every value column starts there.
            barrierViewIds.add(viewId);

            TextView textView = createNameTextView();
            TextSwitcher textSwitcher = createWeightTextSwitcher(ingredientAmount.getIngredient().getIngredientId());

            LayoutParams textLp = new LayoutParams(LayoutParams.MATCH_CONSTRAINT_SPREAD, LayoutParams.WRAP_CONTENT);
            LayoutParams valueLp = new LayoutParams(LayoutParams.MATCH_CONSTRAINT_SPREAD, LayoutParams.WRAP_CONTENT);

            // The name takes the configured percentage of the parent width but never less than the
            // width of its wrapped text.
            textLp.matchConstraintDefaultWidth = LayoutParams.MATCH_CONSTRAINT_PERCENT;
            textLp.matchConstraintPercentWidth = nameMinWidthPerc;
            textLp.matchConstraintMinWidth = LayoutParams.WRAP_CONTENT;

            valueLp.endToEnd = LayoutParams.PARENT_ID;
            textLp.startToStart = LayoutParams.PARENT_ID;
            valueLp.startToEnd = barrierId;
            // The name ends where its own row's value begins, and the value runs from the barrier
            // to the parent's end.
            textLp.endToStart = kgViewId;

            int indexOfList = ingredientAmounts.indexOf(ingredientAmount);
            // The first row pins to the parent top; each later row hangs below the previous name
            // view, whose id is viewId - 1.
            if (indexOfList == 0) {
                textLp.topToTop = LayoutParams.PARENT_ID;
                valueLp.topToTop = LayoutParams.PARENT_ID;
            } else {
                textLp.topToBottom = viewId - 1;
                valueLp.topToBottom = viewId - 1;
            }
            // The last row pins to the parent bottom; other rows point at the next name id, which
            // exists once the loop adds that view. A single-item list pins both edges to the
            // parent.
            if (indexOfList + 1 == ingredientAmounts.size()) {
                textLp.bottomToBottom = LayoutParams.PARENT_ID;
                valueLp.bottomToBottom = LayoutParams.PARENT_ID;
            } else {
                textLp.bottomToTop = viewId + 1;
                valueLp.bottomToTop = viewId + 1;
            }

            textView.setId(viewId);
            textView.setText(ingredientAmount.getIngredient().getProductName());

            textSwitcher.setId(kgViewId);
            String weightKgUnitString = "kg";
            // In the layout editor the literal kg label is used instead of the resolved unit name.
            if (!isInEditMode()) {
                weightKgUnitString = weightUnitName;
            }
            textSwitcher.setText(NpkCalculatorHelper.calculateWeightString(ingredientAmount.getAmount(), weightUnit, selectedPlotSizeInHectare, weightKgUnitString));

            addView(textView, textLp);
            addView(textSwitcher, valueLp);
        }

        // setReferencedIds needs an int array, and the barrier is added after every view it
        // references.
        int[] array = new int[barrierViewIds.size()];
        for (int i = 0; i < barrierViewIds.size(); i++) {
            array[i] = barrierViewIds.get(i);
        }
        valueBarrier.setReferencedIds(array);
        addView(valueBarrier);
    }

    private TextSwitcher createWeightTextSwitcher(String productTag) {
        TextSwitcher valueTextSwitcher = new TextSwitcher(getContext());
        // The factory builds the two TextViews that the switcher alternates between as its text
        // changes.
        valueTextSwitcher.setFactory(this::createText);
        valueTextSwitcher.setTag(productTag);
        return valueTextSwitcher;
    }

    private View createText() {
        TextView valueTextView = new TextView(getContext());
        valueTextView.setGravity(Gravity.START);
        valueTextView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        valueTextView.setTextAppearance(getContext(), this.valueTextAppearance);
        valueTextView.setPaddingRelative(pad6, 0, 0, 0);
        return valueTextView;
    }

    private TextView createNameTextView() {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.START);
        // Names stay on one line and get shortened in the middle when they are too long.
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        textView.setTextAppearance(getContext(), this.nameTextAppearance);
        textView.setPaddingRelative(0, 0, pad6, 0);
        return textView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Preview data for the layout editor only: four ingredients, shown in kilograms, for a 10
        // hectare plot.
        if (isInEditMode()) {
            List<IngredientAmount> dummies = new ArrayList<>();
            dummies.add(createDummy("0", 0.1));
            dummies.add(createDummy("1", 0.4369));
            dummies.add(createDummy("2", 1.6));
            dummies.add(createDummy("3", 2.27899));
            renderItems(dummies, WeightUnit.Kilogram, 10);
        }
    }

    /**
     * Builds an ingredient amount whose ingredient id becomes the switcher tag; for example, id
     * "2" gives tag "2_prod" and name "ProductName_2".
     */
    private IngredientAmount createDummy(String id, double amount) {
        return new IngredientAmount() {
            @Override
            public Ingredient getIngredient() {
                return new Ingredient() {
                    @Override
                    public String getIngredientId() {
                        return id + "_prod";
                    }

                    @Override
                    public String getProductName() {
                        return "ProductName_" + id;
                    }
                };
            }

            @Override
            public double getAmount() {
                return amount;
            }
        };
    }
}
