/*
 * An implementation of DukaanHomeNavigation that adds no members of its own.
 */
package com.lanrotro.plantix.di.navigation

import com.lanrotro.plantix.navigation.DukaanHomeNavigation

class DukaanHomeNavigationImpl : DukaanHomeNavigation
