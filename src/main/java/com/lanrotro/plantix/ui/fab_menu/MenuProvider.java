/*
 * Supplies the floating action button menu that the implementer wants presented.
 */
package com.lanrotro.plantix.ui.fab_menu;

public interface MenuProvider {
    FloatingActionButtonPresenter.Presentable getMenu();
}
