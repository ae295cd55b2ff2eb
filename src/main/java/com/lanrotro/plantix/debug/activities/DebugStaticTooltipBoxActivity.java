/*
 * Debug screen for tooltip boxes. Four buttons each show one static tooltip anchored to that
 * button, at START, END, TOP or BOTTOM gravity. A fifth button starts a five-step tooltip flow,
 * and the flow also starts once when the screen is created. Each tooltip is built with
 * TooltipBox.Builder: a static anchor on the window's decor view, a highlighted anchor, gravity
 * parameters, and then text.
 */
package com.lanrotro.plantix.debug.activities;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lanrotro.plantix.R;
import com.lanrotro.plantix.tooltip_ui.TooltipBox;
import com.lanrotro.plantix.tooltip_ui.TooltipFlow;

import kotlin.Unit;

public class DebugStaticTooltipBoxActivity extends AppCompatActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below and in the show methods,
        // which look up the anchor buttons.
        setContentView(R.layout.debug_pointer_tooltips);

        findViewById(R.id.leftTool).setOnClickListener(v -> showLeft());
        findViewById(R.id.rightTool).setOnClickListener(v -> showRight());
        findViewById(R.id.topTool).setOnClickListener(v -> showTop());
        findViewById(R.id.bottomTool).setOnClickListener(v -> showBottom());
        findViewById(R.id.flow).setOnClickListener(v -> showFlow());

        // Starts the flow right away, after the listeners are attached.
        showFlow();
    }

    public final void showFlow() {
        // A new flow object is built on every call; the steps are shown in the order they are
        // chained.
        TooltipFlow flow = new TooltipFlow(this);
        flow.startWith("How to", "This button starts this tooltip flow again.", findViewById(R.id.flow), TooltipBox.TooltipGravity.BOTTOM)
                .continueWith("Right button", "Click to show a tooltip", findViewById(R.id.leftTool), TooltipBox.TooltipGravity.START)
                .continueWith("Left button", "Click to show a tooltip", findViewById(R.id.rightTool), TooltipBox.TooltipGravity.END)
                .continueWith("Bottom button", "Click to show a tooltip", findViewById(R.id.topTool), TooltipBox.TooltipGravity.TOP)
                .continueWith("Top button", "Click to finish floe", findViewById(R.id.bottomTool), TooltipBox.TooltipGravity.BOTTOM)
                .onFlowFinished(() -> {
                    Toast.makeText(this, "Flow finished", Toast.LENGTH_SHORT).show();
                    return Unit.INSTANCE;
                })
                .show();
    }

    public final void showBottom() {
        // The only single tooltip here with an action button; the other three set no action.
        new TooltipBox.Builder(this, this)
                .setStaticAnchor((ViewGroup) getWindow().getDecorView(), findViewById(R.id.bottomTool))
                .setHighlightAnchor()
                .setTooltipBoxParams(new TooltipBox.TooltipBoxParams(TooltipBox.TooltipGravity.BOTTOM))
                .setTitle(com.lanrotro.plantix.res.R.string.dev_lorem_ipsum_small_1)
                .setMessage(com.lanrotro.plantix.res.R.string.dev_lorem_ipsum_medium_1)
                .setAction(com.lanrotro.plantix.res.R.string.action_done, box -> {
                    Toast.makeText(this,"Dismissed by button.", Toast.LENGTH_SHORT).show();
                    // The action closes the box itself after showing a toast; both flags are
                    // passed to dismiss as given.
                    box.dismiss(true, true);
                    return Unit.INSTANCE;
                })
                .show();
    }

    public final void showTop() {
        new TooltipBox.Builder(this, this)
                .setStaticAnchor((ViewGroup) getWindow().getDecorView(), findViewById(R.id.topTool))
                .setHighlightAnchor()
                .setTooltipBoxParams(new TooltipBox.TooltipBoxParams(TooltipBox.TooltipGravity.TOP))
                .setTitle("Dismiss via screen interaction")
                .setMessage(R.string.app_name)
                .show();
    }

    public final void showRight() {
        new TooltipBox.Builder(this, this)
                .setStaticAnchor((ViewGroup) getWindow().getDecorView(), findViewById(R.id.rightTool))
                .setHighlightAnchor()
                .setTooltipBoxParams(new TooltipBox.TooltipBoxParams(TooltipBox.TooltipGravity.END))
                .setTitle("Dismiss via screen interaction, contains captions")
                .setMessage(com.lanrotro.plantix.res.R.string.dev_lorem_ipsum_medium_3)
                .setCaptions(com.lanrotro.plantix.res.R.string.dev_lorem_ipsum_small_3)
                .show();
    }

    public final void showLeft() {
        new TooltipBox.Builder(this, this)
                .setStaticAnchor((ViewGroup) getWindow().getDecorView(), findViewById(R.id.leftTool))
                .setHighlightAnchor()
                .setTooltipBoxParams(new TooltipBox.TooltipBoxParams(TooltipBox.TooltipGravity.START))
                .setTitle("Dismiss via screen interaction")
                .setMessage(com.lanrotro.plantix.res.R.string.dev_lorem_ipsum_medium_3)
                .show();
    }
}
