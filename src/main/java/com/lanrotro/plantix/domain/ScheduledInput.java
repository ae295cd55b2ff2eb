package com.lanrotro.plantix.domain;

/**
 * The fertilizers of a scheme applied at one point of the season.
 */
public interface ScheduledInput {
}
