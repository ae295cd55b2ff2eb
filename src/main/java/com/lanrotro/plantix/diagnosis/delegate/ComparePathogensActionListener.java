/*
 * Callbacks for pathogen comparison: one fires when a pathogen is matched, given a Context, and
 * one opens a direct comparison.
 */
package com.lanrotro.plantix.diagnosis.delegate;

import android.content.Context;
import androidx.annotation.NonNull;

import com.lanrotro.plantix.domain.Pathogen;

public interface ComparePathogensActionListener {
    void onPathogenMatched(@NonNull Context context, @NonNull Pathogen pathogen);

    void onOpenDirectCompare(@NonNull Pathogen pathogen);
}
