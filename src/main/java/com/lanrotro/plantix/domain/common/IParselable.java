package com.lanrotro.plantix.domain.common;

/**
 * Implementations should return orElse rather than throw when the value cannot be parsed.
 */
@Deprecated
public interface IParselable<SELF> {

	/**
	 * Parse/deserialize the provided {@link String}. In case of error return the orElse object.
	 *
	 * @param value  String which should be parsed to an object.
	 * @param orElse The object to return if the given String couldn't be parsed.
	 */
	public SELF parse(String value, SELF orElse);

}
