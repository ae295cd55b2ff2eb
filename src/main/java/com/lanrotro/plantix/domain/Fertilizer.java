package com.lanrotro.plantix.domain;

/**
 * An amount of one named fertilizer.
 */
public interface Fertilizer {

    double getAmount();

    String getFertilizerName();
}
