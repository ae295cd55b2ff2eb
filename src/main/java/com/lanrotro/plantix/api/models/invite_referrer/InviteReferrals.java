/*
 * Holds event name strings and two empty annotation types that have no members.
 */
package com.lanrotro.plantix.api.models.invite_referrer;

public interface InviteReferrals {

    @interface EventParam {
    }
    @interface CustomEventParam {
    }
    String EVENT_INSTALL = "install";
    String EVENT_SALE = "sale";
    /**
     * The constant's name says health check, but the string it sends is diagnosis_success.
     */
    String EVENT_CUSTOM_HEALTH_CHECK = "diagnosis_success";
    String EVENT_CUSTOM_INSTALL = "install_finished";
}
