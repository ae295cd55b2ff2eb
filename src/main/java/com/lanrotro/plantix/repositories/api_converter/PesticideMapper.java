/*
 * Turns pesticide API responses into database entities, dropping any response that fails
 * validation. mapPesticides runs each response through a chain of checks. The first check that
 * fails reports one IllegalArgumentException to the shared handler and skips the remaining checks,
 * so that pesticide is left out. A mismatch between treatment count and interval is only reported,
 * and the pesticide is still mapped. mapPesticideRelations is separate: it links already-built
 * pesticide entities to one pathogen, language and timestamp.
 */
package com.lanrotro.plantix.repositories.api_converter;

import com.lanrotro.plantix.data.api.models.ape.PesticidesResponse;
import com.lanrotro.plantix.data.database.room.entities.PesticideEntity;
import com.lanrotro.plantix.data.database.room.entities.PesticidePathogenEntity;
import com.lanrotro.plantix.domain.CaughtExceptionHandler;
import com.lanrotro.plantix.pesticides.data.ApplicationMethod;
import com.lanrotro.plantix.pesticides.data.ControlMethod;
import com.lanrotro.plantix.pesticides.data.DosageUnit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PesticideMapper {

    /**
     * Holds one or more responses; mapPesticides walks all of them each time it is called.
     */
    public final List<PesticidesResponse> response;
    public final CaughtExceptionHandler exceptionHandler;

    public PesticideMapper(PesticidesResponse response, CaughtExceptionHandler exceptionHandler) {
        // A single response is wrapped in an immutable one-element list, so both constructors feed
        // the same loop.
        this.response = Collections.singletonList(response);
        this.exceptionHandler = exceptionHandler;
    }

    public PesticideMapper(List<PesticidesResponse> response, CaughtExceptionHandler exceptionHandler) {
        this.response = response;
        this.exceptionHandler = exceptionHandler;
    }

    /**
     * Builds one relation per pesticide, in input order, all sharing the given pathogen id,
     * language and timestamp; an empty pesticide list gives an empty result.
     */
    public List<PesticidePathogenEntity> mapPesticideRelations(List<PesticideEntity> pesticides, int pathogenId, String language, long timestamp) {
        ArrayList<PesticidePathogenEntity> relationData = new ArrayList<>();
        for (PesticideEntity pesticide : pesticides) {
            relationData.add(new PesticidePathogenEntity(pesticide.id, pathogenId, language, timestamp));
        }
        return relationData;
    }

    public List<PesticideEntity> mapPesticides(long timestamp) {
        ArrayList<PesticideEntity> mapped = new ArrayList<>();

        for (PesticidesResponse pesticide : response) {
            boolean correctFormat = true;

            // An empty id is reported and the pesticide is dropped before any other check runs.
            if (pesticide.getId().isEmpty()) {
                exceptionHandler.report(new IllegalArgumentException("No id for pesticide in response!"));
                correctFormat = false;
            }
            if (correctFormat) {
                // The checks are chained so that only the first failure is reported for a
                // pesticide; later checks do not run once correctFormat is false.
                correctFormat = isDosageUnit(pesticide.getDosageUnit(), pesticide.getId());
            }
            if (correctFormat) {
                correctFormat = isApplicationMethod(pesticide.getApplicationMethod(), pesticide.getId());
            }
            if (correctFormat) {
                // This check runs after isApplicationMethod, so ApplicationMethod.byKey only
                // receives a key already matched against the enum.
                correctFormat = checkDilutionAsApplicationMethod(pesticide);
            }
            if (correctFormat) {
                correctFormat = isControlMethod(pesticide.getControlMethod(), pesticide.getId());
            }
            if (correctFormat) {
                correctFormat = checkMlDosageUnitWithoutDilution(pesticide);
            }
            if (correctFormat) {
                // Since && binds tighter than ||, this reports treatment count 3 with interval 0,
                // and treatment count 1 with interval 7, but the entity is still added below.
                if (pesticide.getTreatmentCount() > 1 && pesticide.getIntervalDays() == 0 || pesticide.getTreatmentCount() <= 1 && pesticide.getIntervalDays() != 0) {
                    exceptionHandler.report(new IllegalStateException("Incorrect treatment count (tc) and interval (i) for pesticide with id '" + pesticide.getId() + "' [tc: " + pesticide.getTreatmentCount() + " | i: " + pesticide.getIntervalDays() + "]"));
                }
                // A missing pre-harvest interval is stored as 0.
                PesticideEntity pesticideEntity = new PesticideEntity(pesticide.getId(), pesticide.getActiveIngredient(), pesticide.getApplicationMethod(), pesticide.getBrandNames(), pesticide.getControlMethod(), pesticide.getDilution(), pesticide.getDosage(), pesticide.getDosageUnit(), pesticide.getIntervalDays(), pesticide.getPreHarvestInterval() == null ? 0 : pesticide.getPreHarvestInterval(), pesticide.getProductType(), pesticide.getToxicity(), pesticide.getTreatmentCount(), timestamp);
                mapped.add(pesticideEntity);
            }
        }

        return mapped;
    }

    private boolean checkDilutionAsApplicationMethod(PesticidesResponse pesticide) {
        boolean correctFormat = true;
        ApplicationMethod applicationMethod = ApplicationMethod.byKey(pesticide.getApplicationMethod());
        // Dusting, seed treatment and granule application may have any dilution; every other
        // method needs a dilution above 0, so a dilution of 0 or -1 rejects the pesticide.
        if (ApplicationMethod.DUSTING != applicationMethod && ApplicationMethod.SEED_TREATMENT != applicationMethod && ApplicationMethod.GRANULE_APPLICATION != applicationMethod && pesticide.getDilution() <= 0) {
            correctFormat = false;
            exceptionHandler.report(new IllegalArgumentException("Can't handle " + ApplicationMethod.class.getSimpleName() + "(" + pesticide.getApplicationMethod() + ") with no dilution value (dilution <= 0)! [id: " + pesticide.getId() + " | dilution: " + pesticide.getDilution() + "]"));
        }
        return correctFormat;
    }

    private boolean isDosageUnit(String dosageUnit, String pesticideId) {
        boolean contains = false;
        for (DosageUnit dosageUnitVal : DosageUnit.values()) {
            // A dosage unit that matches no enum key, including null, leaves contains false and is
            // reported.
            if (dosageUnitVal.key.equals(dosageUnit)) {
                contains = true;
                break;
            }
        }
        if (!contains) {
            exceptionHandler.report(new IllegalArgumentException("No " + DosageUnit.class.getSimpleName() + " existent for: '" + dosageUnit + "'. For pesticide with id '" + pesticideId + "'"));
        }
        return contains;
    }

    private boolean isApplicationMethod(String dosageUnit, String pesticideId) {
        boolean contains = false;
        // A null key is reported without the loop running.
        if (dosageUnit != null) {
            for (ApplicationMethod dosageUnitVal : ApplicationMethod.values()) {
                if (dosageUnitVal.key.equals(dosageUnit)) {
                    contains = true;
                    break;
                }
            }
        }
        if (!contains) {
            exceptionHandler.report(new IllegalArgumentException("No " + ApplicationMethod.class.getSimpleName() + " existent for: '" + dosageUnit + "'. For pesticide with id '" + pesticideId + "'"));
        }
        return contains;
    }

    private boolean isControlMethod(String controlMethod, String pesticideId) {
        boolean contains = false;
        for (ControlMethod dosageUnitVal : ControlMethod.values()) {
            if (dosageUnitVal.key.equals(controlMethod)) {
                contains = true;
                break;
            }
        }
        if (!contains) {
            exceptionHandler.report(new IllegalArgumentException("No " + ControlMethod.class.getSimpleName() + " existent for: '" + controlMethod + "'. For pesticide with id '" + pesticideId + "'"));
        }
        return contains;
    }

    private boolean checkMlDosageUnitWithoutDilution(PesticidesResponse pesticide) {
        boolean correctFormat = true;
        // The ml-per-dilution unit needs a dilution of exactly 1; with dilution 2 the pesticide is
        // reported and dropped.
        if (DosageUnit.ML_PER_DILUTION.key.equals(pesticide.getDosageUnit()) && pesticide.getDilution() != 1) {
            correctFormat = false;
            exceptionHandler.report(new IllegalArgumentException("Can't handle 'ml'-" + DosageUnit.class.getSimpleName() + " with wrong dilution value (dilution != 1)! [id: " + pesticide.getId() + " | dilution: " + pesticide.getDilution() + "]"));
        }
        return correctFormat;
    }
}
