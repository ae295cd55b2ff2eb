/*
 * Declares an empty interface, so implementers take on no methods from it.
 */
package com.lanrotro.plantix.base.repos;

public interface CommunityFilterRepository {
}
