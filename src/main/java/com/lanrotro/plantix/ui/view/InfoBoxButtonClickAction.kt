/*
 * Click action that does nothing, so calling it has no effect.
 */
package com.lanrotro.plantix.ui.view

val InfoBoxButtonClickAction : () -> Unit = { }
