package com.lanrotro.plantix.domain;

/**
 * A pathogen reported near the user: how often and how severe.
 */
public interface PathogenAlert {

    int getSeverity();

    int getCount();
}
