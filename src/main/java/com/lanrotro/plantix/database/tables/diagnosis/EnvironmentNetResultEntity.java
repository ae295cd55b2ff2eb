package com.lanrotro.plantix.database.tables.diagnosis;

/**
 * Adds no members to NetResult. Only the type tells it apart.
 */
public class EnvironmentNetResultEntity extends NetResult {}
