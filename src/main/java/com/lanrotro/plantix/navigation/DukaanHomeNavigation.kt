package com.lanrotro.plantix.navigation

/**
 * Navigation of the Dukaan home tab. No screen calls it yet; NavigationModule provides it.
 */
interface DukaanHomeNavigation
