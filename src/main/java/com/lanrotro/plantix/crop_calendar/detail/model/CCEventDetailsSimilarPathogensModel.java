/*
 * Carries a list of pathogens and a crop as the SimilarPathogens row. As in the pathogen row,
 * equals and hashCode use only the row type, so instances with different lists are still equal.
 * Diff identity is also based on type. Content compares both fields with Objects.equals, which
 * treats two nulls as equal.
 */
package com.lanrotro.plantix.crop_calendar.detail.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrotro.plantix.database.repositories.pathogen.Pathogen;
import com.lanrotro.plantix.library.Hosts;

import java.util.List;
import java.util.Objects;

public class CCEventDetailsSimilarPathogensModel implements CCEventDetailsItem {
    public final List<Pathogen> pathogens;
    public final Hosts crop;

    public CCEventDetailsSimilarPathogensModel(List<Pathogen> pathogens, Hosts crop) {
        this.pathogens = pathogens;
        this.crop = crop;
    }

    @Override
    public CCEventDetailsType getType() {
        return CCEventDetailsType.SimilarPathogens;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CCEventDetailsItem that = (CCEventDetailsItem) o;
        return Objects.equals(getType(), that.getType());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getType());
    }

    @Override
    public boolean isSameItem(@NonNull CCEventDetailsItem item) {
        return getType().equals(item.getType());
    }

    @Override
    public boolean isSameContent(@NonNull CCEventDetailsItem item) {
        if (!(item instanceof CCEventDetailsSimilarPathogensModel)) return false;
        CCEventDetailsSimilarPathogensModel that = (CCEventDetailsSimilarPathogensModel) item;
        // List equality goes element by element in order, so the same pathogens in a different
        // order count as different content. Element matching relies on Pathogen's own equals.
        return Objects.equals(pathogens, that.pathogens) && Objects.equals(crop, that.crop);
    }
}
