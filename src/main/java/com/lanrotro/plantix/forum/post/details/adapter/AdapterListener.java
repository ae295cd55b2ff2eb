/*
 * Declares an empty interface that adds no methods to an implementing class.
 */
package com.lanrotro.plantix.forum.post.details.adapter;

public interface AdapterListener {
}
