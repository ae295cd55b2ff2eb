/*
 * Turns pesticide API responses into one PesticideEntity per accepted pesticide, plus
 * pesticide–pathogen relation rows, all stamped with one timestamp. map checks each response in
 * turn. A missing id, a dosage unit or control method with no matching enum key, or a dilution
 * other than 1 with the ml-per-dilution unit is reported and drops that pesticide. A mismatch
 * between treatment count and interval is reported, but the pesticide is still mapped. Output
 * accumulates in an EntityMappingResult, whose relations sit in a set.
 */
package com.lanrotro.plantix.database.api_converter;

import com.lanrotro.plantix.api.models.ape.CropPathogenPairResponse;
import com.lanrotro.plantix.api.models.ape.PesticidesResponse;
import com.lanrotro.plantix.database.tables.pesticides.PesticideEntity;
import com.lanrotro.plantix.database.tables.pesticides.PesticidePathogenEntity;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;
import com.lanrotro.plantix.domain.plant_protection.ControlMethod;
import com.lanrotro.plantix.pesticides.data.DosageUnit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PesticideMapper {

    public final List<PesticidesResponse> response;

    public PesticideMapper(PesticidesResponse response) {
        // Wraps the single response in an immutable one-element list, so map handles one response
        // or many the same way.
        this.response = Collections.singletonList(response);
    }

    public PesticideMapper(List<PesticidesResponse> response) {
        // The given list is kept as it is, not copied, so later changes to it are seen by map.
        this.response = response;
    }

    /**
     * Each call builds a new result. Running it twice over the same responses gives two separate
     * results with the timestamps passed in.
     */
    public EntityMappingResult map(long timestamp) {
        EntityMappingResult result = new EntityMappingResult();
        for (PesticidesResponse responsePaticide : this.response) {
            boolean isValid = true;
            if (responsePaticide.id == null) {
                isValid = false;
                CatchedExceptionHandler.printAndReport(new IllegalArgumentException("No id for pesticide in response!"));
            } else {
                String dilutionUnit = responsePaticide.dosageUnit;
                boolean isValidDosageUnit = false;
                for (DosageUnit unit : DosageUnit.values()) {
                    // Matching uses String.equals, so it is exact and case-sensitive against each
                    // DosageUnit key.
                    if (unit.key.equals(dilutionUnit)) {
                        isValidDosageUnit = true;
                        break;
                    }
                }

                if (!isValidDosageUnit) {
                    isValid = false;
                    CatchedExceptionHandler.printAndReport(new IllegalArgumentException("No " + DosageUnit.class.getSimpleName() + " existent for: '" + responsePaticide.dosageUnit + "'. For pesticide with id '" + responsePaticide.id + "'"));
                } else {
                    String controlMethod = responsePaticide.controlMethod;
                    boolean isValidControlMethod = false;
                    for (ControlMethod method : ControlMethod.values()) {
                        if (method.getKey().equals(controlMethod)) {
                            isValidControlMethod = true;
                            break;
                        }
                    }

                    if (!isValidControlMethod) {
                        isValid = false;
                        CatchedExceptionHandler.printAndReport(new IllegalArgumentException("No " + ControlMethod.class.getSimpleName() + " existent for: '" + responsePaticide.controlMethod + "'. For pesticide with id '" + responsePaticide.id + "'"));
                    } else if (DosageUnit.ML_PER_DILUTION.key.equals(responsePaticide.dosageUnit) && responsePaticide.dilution != 1) {
                        isValid = false;
                        CatchedExceptionHandler.printAndReport(new IllegalArgumentException("Can't handle 'ml'-" + DosageUnit.class.getSimpleName() + " with wrong dilution value (dilution != 1)! [id: " + responsePaticide.id + " | dilution: " + responsePaticide.dilution + "]"));
                    }
                }
            }
            if (isValid) {
                // && binds tighter than ||, so this flags one treatment (count ≤ 1) with a
                // non-zero interval, or several treatments with a zero interval. For example,
                // count 3 with interval 0 is reported, while count 1 with interval 0 is not.
                if (responsePaticide.treatmentCount <= 1 && responsePaticide.intervalDays != 0 || responsePaticide.treatmentCount > 1 && responsePaticide.intervalDays == 0) {
                    CatchedExceptionHandler.printAndReport(new IllegalStateException("Incorrect treatment count (tc) and interval (i) for pesticide with id '" + responsePaticide.id + "' [tc: " + responsePaticide.treatmentCount + " | i: " + responsePaticide.intervalDays + "]"));
                }
                PesticideEntity pesticideEntity = new PesticideEntity(responsePaticide.id, responsePaticide.activeIngredient, responsePaticide.applicationMethod, responsePaticide.brandNames, responsePaticide.controlMethod, responsePaticide.dilution, responsePaticide.dosage, responsePaticide.dosageUnit, responsePaticide.intervalDays, responsePaticide.preHarvestInterval, responsePaticide.productType, responsePaticide.toxicity, responsePaticide.treatmentCount, timestamp);
                // A set per pesticide, so a relation repeated within one pesticide is stored once,
                // insofar as PesticidePathogenEntity's equals treats the repeats as equal.
                Set<PesticidePathogenEntity> pesticidePlantPathogenEntities = new HashSet<>();
                // Each crop–pathogen pair expands to one relation per pathogen, carrying the
                // pesticide id, the pathogen id and the crop's name. For example, one crop with
                // three pathogens gives three relations.
                for (CropPathogenPairResponse pair : responsePaticide.cropPathogenPairs) {
                    String plantName = pair.host.name;
                    for (CropPathogenPairResponse.PathogenResponse pathogen : pair.pathogens) {
                        pesticidePlantPathogenEntities.add(new PesticidePathogenEntity(pesticideEntity.id, pathogen.id, plantName, timestamp));
                    }
                }
                result.pesticideEntities.add(pesticideEntity);
                result.relationsEntities.addAll(pesticidePlantPathogenEntities);
            }
        }
        return result;
    }

    /**
     * Holds what map accumulates across all responses. Its constructor is private, so only code
     * inside PesticideMapper creates one.
     */
    public static class EntityMappingResult {
        public Set<PesticidePathogenEntity> relationsEntities;
        public List<PesticideEntity> pesticideEntities;

        private EntityMappingResult() {
            this.relationsEntities = new HashSet<>();
            this.pesticideEntities = new ArrayList<>();
        }

        /**
         * Returns a new list copied from the set, in HashSet iteration order, so callers can
         * change it without touching relationsEntities.
         */
        public List<PesticidePathogenEntity> getRelationsEntities() {
            return new ArrayList<>(this.relationsEntities);
        }
    }
}
