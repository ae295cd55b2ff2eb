/*
 * Sorts pesticides by control method into two maps, one for biological pesticides and one for the
 * rest. Each list is capped at the maximum given to the constructor. `map` resolves each
 * pesticide's method key and adds it through `mapAndAddPesticide`, then returns this same instance
 * so calls can be chained. The getters return the stored list for a method, or an empty list when
 * that method has none.
 */
package com.lanrotro.plantix.library.data;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.domain.Pesticide;
import com.lanrotro.plantix.domain.plant_protection.ControlMethod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PesticidesMapper {

    public static final PesticidesMapper EMPTY = new PesticidesMapper(0, 0);

    public final int maxBiologicalCount;
    public final int maxChemicalCount;
    public final Map<ControlMethod, List<Pesticide>> biologicalMap = new HashMap<>();
    public final Map<ControlMethod, List<Pesticide>> chemicalMap = new HashMap<>();

    public PesticidesMapper(int maxBiologicalCount, int maxChemicalCount) {
        this.maxBiologicalCount = maxBiologicalCount;
        this.maxChemicalCount = maxChemicalCount;
    }

    @NonNull
    public List<Pesticide> getBiological(ControlMethod controlMethod) {
        return getList(controlMethod, biologicalMap);
    }

    @NonNull
    public List<Pesticide> getChemicals(ControlMethod controlMethod) {
        return getList(controlMethod, chemicalMap);
    }

    public final List<Pesticide> getList(ControlMethod controlMethod, Map<ControlMethod, List<Pesticide>> map) {
        List<Pesticide> pesticides = map.get(controlMethod);
        // A method with no entry gives an immutable empty list, so callers never receive null.
        return pesticides == null ? Collections.emptyList() : pesticides;
    }

    public boolean isEmpty() {
        return biologicalMap.isEmpty() && chemicalMap.isEmpty();
    }

    @NonNull
    public PesticidesMapper map(@NonNull List<Pesticide> pesticides) {
        // The labelled `continue` moves to the next pesticide as soon as its key matches, which
        // skips the throw below. A key with no matching `ControlMethod` throws. Pesticides handled
        // earlier in the loop stay in the maps.
        nextPesticide:
        for (Pesticide pesticide : pesticides) {
            String key = pesticide.getControlMethod();
            for (ControlMethod controlMethod : ControlMethod.values()) {
                if (controlMethod.getKey().equals(key)) {
                    // A combined preventive and curative pesticide is added to both the PREVENTIVE
                    // and CURATIVE lists, and it counts toward the cap of each one.
                    if (ControlMethod.PREVENTIVE_CURATIVE.equals(controlMethod)) {
                        mapAndAddPesticide(pesticide, ControlMethod.PREVENTIVE);
                        mapAndAddPesticide(pesticide, ControlMethod.CURATIVE);
                    } else {
                        mapAndAddPesticide(pesticide, controlMethod);
                    }
                    continue nextPesticide;
                }
            }
            throw new IllegalArgumentException("No case found for key == " + key);
        }
        return this;
    }

    public final void mapAndAddPesticide(@NonNull Pesticide pesticide, @NonNull ControlMethod controlMethod) {
        if (pesticide.isBiological()) {
            List<Pesticide> pesticides = biologicalMap.get(controlMethod);
            if (pesticides == null) {
                // The list is created before the cap is checked, so a method gets an entry even
                // when the cap is zero.
                pesticides = new ArrayList<>(maxBiologicalCount);
                biologicalMap.put(controlMethod, pesticides);
            }
            // Pesticides beyond the cap are silently dropped, first come first kept. For example,
            // with a cap of 2, three curative biological pesticides leave the first two in the
            // list.
            if (pesticides.size() < maxBiologicalCount) {
                pesticides.add(pesticide);
            }
        } else {
            List<Pesticide> pesticides = chemicalMap.get(controlMethod);
            if (pesticides == null) {
                pesticides = new ArrayList<>(maxChemicalCount);
                chemicalMap.put(controlMethod, pesticides);
            }
            if (pesticides.size() < maxChemicalCount) {
                pesticides.add(pesticide);
            }
        }
    }
}
