/*
 * Names the FLAGS reference and a single POST sub-reference beneath it.
 */
package com.lanrotro.plantix.forum.backend.datamodel;

public interface FlagsModel {
    String REFERENCE = "FLAGS";
    String SUB_REF_POST = "POST";

}
