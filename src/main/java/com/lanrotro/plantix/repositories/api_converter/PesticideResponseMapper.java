/*
 * Validates pesticide responses and maps the valid ones to database entities, which can then be
 * linked to a pathogen and crop. mapPesticides runs isMappingValid on each response. A response
 * that fails is reported to the CaughtExceptionHandler and dropped, while a mismatch between
 * treatment count and interval is only reported and the entity is still built.
 * mapPesticideRelations needs only entity ids, so it can take the list that mapPesticides returns.
 * Both constructors end with a list of responses, and the single-response constructor wraps its
 * response in one.
 */
package com.lanrotro.plantix.repositories.api_converter;

import com.lanrotro.plantix.data.api.models.ape.PesticidesResponse;
import com.lanrotro.plantix.data.database.room.entities.PesticideEntity;
import com.lanrotro.plantix.data.database.room.entities.PesticidePathogenEntity;
import com.lanrotro.plantix.domain.CaughtExceptionHandler;
import com.lanrotro.plantix.domain.PesticideToxicity;
import com.lanrotro.plantix.pesticides.data.ApplicationMethod;
import com.lanrotro.plantix.pesticides.data.ControlMethod;
import com.lanrotro.plantix.pesticides.data.DosageUnit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PesticideResponseMapper {
    /**
     * These are the only product origin keys allowed; any other value fails validation.
     */
    private static final String PRODUCT_ORIGIN_BIOLOGICAL = "biological";
    private static final String PRODUCT_ORIGIN_CHEMICAL = "chemical";

    public final List<PesticidesResponse> response;
    public final CaughtExceptionHandler exceptionHandler;

    public PesticideResponseMapper(
            PesticidesResponse response,
            CaughtExceptionHandler exceptionHandler
    ) {
        // Wraps the single response in an immutable one-element list so that mapPesticides treats
        // both constructors alike.
        this.response = Collections.singletonList(response);
        this.exceptionHandler = exceptionHandler;
    }

    public PesticideResponseMapper(
            List<PesticidesResponse> pesticidePathogenResponse,
            CaughtExceptionHandler exceptionHandler
    ) {
        this.response = pesticidePathogenResponse;
        this.exceptionHandler = exceptionHandler;
    }

    /**
     * Makes one relation row per pesticide, and all rows share the given pathogen id, crop key and
     * timestamp. An empty pesticide list gives no rows.
     */
    public List<PesticidePathogenEntity> mapPesticideRelations(List<PesticideEntity> pesticides,
                                                               int pathogenId,
                                                               String cropKey,
                                                               long timestamp) {
        List<PesticidePathogenEntity> list = new ArrayList<>();
        for (PesticideEntity pesticide : pesticides) {
            list.add(new PesticidePathogenEntity(
                            pesticide.id,
                            pathogenId,
                            cropKey,
                            timestamp));
        }
        return list;
    }

    public List<PesticideEntity> mapPesticides(long timestamp) {
        List<PesticideEntity> list = new ArrayList<>();
        for (PesticidesResponse pesticidesResponse : response) {
            // Invalid responses are skipped after isMappingValid has already reported the reason.
            boolean isMappingValid = isMappingValid(pesticidesResponse);
            if (isMappingValid) {
                int treatmentCount = pesticidesResponse.getTreatmentCount();
                int intervalDays = pesticidesResponse.getIntervalDays();
                // Treatment count and interval must agree: several treatments need a nonzero
                // interval, while one treatment or none needs zero. Example: tc 3 with i 0 is
                // reported, and so is tc 1 with i 7; tc 3 with i 7 passes. The entity is built
                // either way.
                if (treatmentCount > 1 && intervalDays == 0
                        || treatmentCount <= 1 && intervalDays != 0) {
                    exceptionHandler.report(new IllegalStateException("Incorrect treatment count (tc) and interval (i) for pesticide with id '"+
                            pesticidesResponse.getId() + "' [tc: " + pesticidesResponse.getTreatmentCount() + " | i: " + pesticidesResponse.getIntervalDays() + "]"));
                }
                PesticideEntity pesticide = new PesticideEntity(
                        pesticidesResponse.getId(),
                        pesticidesResponse.getActiveIngredient(),
                        pesticidesResponse.getApplicationMethod(),
                        pesticidesResponse.getBrandNames(),
                        pesticidesResponse.getControlMethod(),
                        pesticidesResponse.getDilution(),
                        pesticidesResponse.getDosage(),
                        pesticidesResponse.getDosageUnit(),
                        pesticidesResponse.getIntervalDays(),
                        pesticidesResponse.getPreHarvestInterval() != null ? pesticidesResponse.getPreHarvestInterval() : 0,
                        pesticidesResponse.getProductType(),
                        pesticidesResponse.getProductOrigin().equals("biological"),
                        pesticidesResponse.getToxicity(), pesticidesResponse.getTreatmentCount(),
                        timestamp
                );
                list.add(pesticide);
            }
        }
        return list;
    }

    // Reports only the first failed check and stops there
    private boolean isMappingValid(PesticidesResponse pesticidesResponse) {
        // Checks run in a fixed order: id, origin, toxicity, dosage unit, application method,
        // dilution for that method, control method, then the rule for ml per dilution. An empty id
        // fails here.
        if (pesticidesResponse.getId().isEmpty()) {
            exceptionHandler.report(new IllegalArgumentException("No id for pesticide in response!"));
            return false;
        }

        String productOrigin = pesticidesResponse.getProductOrigin();
        // A null origin fails this check, because equals on a constant returns false for null.
        boolean productOriginCheckFailed = !PRODUCT_ORIGIN_BIOLOGICAL.equals(productOrigin) && !PRODUCT_ORIGIN_CHEMICAL.equals(productOrigin);
        if (productOriginCheckFailed) {
            exceptionHandler.report(new IllegalArgumentException("Unknown product origin: '"+pesticidesResponse.getProductOrigin()+
                    "'. For pesticide with id '"+pesticidesResponse.getId()+"'"));
            return false;
        }

        int toxicity = pesticidesResponse.getToxicity();
        // Toxicity is valid only if PesticideToxicity maps the number to a type.
        boolean toxicityCheckFailed = PesticideToxicity.Companion.getTypeByNumber(toxicity) == null;
        if (toxicityCheckFailed) {
            exceptionHandler.report(new IllegalArgumentException("No "+ PesticideToxicity.class.getSimpleName() +" existent for: '"+pesticidesResponse.getToxicity()+
                    "'. For pesticide with id '"+pesticidesResponse.getId()+"'"));
            return false;
        }

        String dosageUnit = pesticidesResponse.getDosageUnit();
        // contains compares unit.key.equals(value), so a null dosage unit gives false and fails
        // the check.
        boolean dosageUnitCheckFailed = !contains(DosageUnit.values(), dosageUnit);
        if (dosageUnitCheckFailed) {
            exceptionHandler.report(new IllegalArgumentException("No "+ DosageUnit.class.getSimpleName() +" existent for: '"+pesticidesResponse.getDosageUnit()+
                    "'. For pesticide with id '"+pesticidesResponse.getId()+"'"));
            return false;
        }

        String applicationMethod = pesticidesResponse.getApplicationMethod();
        // A null method fails before contains runs.
        boolean anyConstantHasSameKey = applicationMethod != null && contains(ApplicationMethod.values(), applicationMethod);
        if (!anyConstantHasSameKey) {
            exceptionHandler.report(new IllegalArgumentException("No "+ ApplicationMethod.class.getSimpleName() +" existent for: '"+pesticidesResponse.getApplicationMethod()
                    +"'. For pesticide with id '"+pesticidesResponse.getId()+"'"));
            return false;
        }

        // By this point the key matches an ApplicationMethod constant.
        ApplicationMethod method = ApplicationMethod.byKey(pesticidesResponse.getApplicationMethod());
        // Dusting, seed treatment and granule application may have any dilution, and every other
        // method needs a dilution above 0. Example: dusting with dilution 0 passes, but any other
        // method with dilution 0 is reported and rejected.
        boolean methodCheckFailed = method != ApplicationMethod.DUSTING && method != ApplicationMethod.SEED_TREATMENT && method != ApplicationMethod.GRANULE_APPLICATION;
        if (methodCheckFailed && pesticidesResponse.getDilution() <= 0) {
            exceptionHandler.report(new IllegalArgumentException("Can't handle "+ ApplicationMethod.class.getSimpleName() +"("+pesticidesResponse.getApplicationMethod()
                    + ") with no dilution value (dilution <= 0)! [id: " + pesticidesResponse.getId() +
                    " | dilution: " + pesticidesResponse.getDilution() + "]"));
            return false;
        }

        String controlMethod = pesticidesResponse.getControlMethod();
        boolean controlMethodCheckFailed = !contains(ControlMethod.values(), controlMethod);
        if (controlMethodCheckFailed) {
            exceptionHandler.report(new IllegalArgumentException("No "+ ControlMethod.class.getSimpleName() +" existent for: '"+pesticidesResponse.getControlMethod()+
                    "'. For pesticide with id '"+pesticidesResponse.getId()+"'"));
            return false;
        }

        // Dosage unit ML_PER_DILUTION requires a dilution of exactly 1, and other units are not
        // limited here. Example: that unit with dilution 2 fails.
        String type = DosageUnit.ML_PER_DILUTION.key;
        boolean dilutionCheckFailed = type.equals(pesticidesResponse.getDosageUnit()) && pesticidesResponse.getDilution() != 1;
        if (dilutionCheckFailed) {
            exceptionHandler.report(new IllegalArgumentException("Can't handle 'ml'-"+ DosageUnit.class.getSimpleName() +" with wrong dilution value (dilution != 1)! [id: " + pesticidesResponse.getId() +
                    " | dilution: " + pesticidesResponse.getDilution() + "]"));
            return false;
        }
        return true;
    }

    /**
     * A linear search over the constants' keys. The three overloads differ only in the enum type
     * they search.
     */
    private boolean contains(DosageUnit[] units, String value) {
        for (DosageUnit unit: units) {
            if (unit.key.equals(value)) {
                return true;
            }
        }
        return false;
    }

    private boolean contains(ApplicationMethod[] methods, String value) {
        for (ApplicationMethod method: methods) {
            if (method.key.equals(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches keys the same way as for dosage units, so a null control method fails.
     */
    private boolean contains(ControlMethod[] methods, String value) {
        for (ControlMethod method: methods) {
            if (method.key.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
