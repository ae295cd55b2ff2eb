/*
 * Holds one static, mutable string shared process-wide, null until assigned.
 */
package com.lanrotro.plantix.remote_config.ab_test_variants;

public class PathogensHealthCheck {
    public static String debugTestVariant;
}
