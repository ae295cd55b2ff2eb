package com.lanrotro.plantix.repositories.sade;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.lanrotro.plantix.core.util.PhoneNumberUtils;
import com.lanrotro.plantix.util.BuildFlavor;

import java.util.HashMap;
import java.util.Map;

/**
 * This task validates a list of phone numbers. Those no valid numbers will be filtered out of the
 * list. The returned map will contain the sanitized phone number mapped to the upstream task value.
 */
public class NumberValidationContinuation implements Continuation {

    /**
     * Keys are sanitized before validation, so the result is keyed by sanitized numbers. If two
     * inputs sanitize to the same number, only one entry survives, and which one depends on
     * HashMap iteration order.
     */
    @Override
    public Object then(@NonNull Task task) throws Exception {
        Map<String, String> hasPhoneNumberMap = (Map<String, String>) task.getResult();
        final Map<String, String> result = new HashMap<>();


        for (Map.Entry<String, String> entry : hasPhoneNumberMap.entrySet()) {
            // Alpha builds validate with isValidPhoneNumber and all other flavors with
            // isValidPhoneNumber1.
            if (BuildFlavor.ALPHA.isCurrent()) {
                final String sanitizedNumber = PhoneNumberUtils.India.sanitizingPhoneNumber(entry.getKey());
                if (com.lanrotro.plantix.operator.util.PhoneNumberUtils.isValidPhoneNumber(sanitizedNumber)) {
                    result.put(sanitizedNumber, entry.getValue());
                }
            } else {
                final String sanitizedNumber = PhoneNumberUtils.India.sanitizingPhoneNumber(entry.getKey());
                if (PhoneNumberUtils.India.isValidPhoneNumber(sanitizedNumber)) {
                    result.put(sanitizedNumber, entry.getValue());
                }
            }
        }

        return result;
    }
}
