package com.lanrotro.plantix.mainscreen_ui.fab_menu

import android.view.View

/**
 * A floating button a main screen tab puts into the host's MainFabContainer.
 */
class MainFab(val view: View)
