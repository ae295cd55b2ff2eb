/*
 * Empty interface: it names a weather repository type but declares no methods.
 */
package com.lanrotro.plantix.domain;

public interface WeatherRepository {
}
