package com.lanrotro.plantix.debug

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import com.lanrotro.plantix.debug.fragments.DebugAbTestsFragment
import com.lanrotro.plantix.debug.fragments.DebugChatBotFragment
import com.lanrotro.plantix.debug.fragments.DebugDevelopFragment
import com.lanrotro.plantix.debug.fragments.DebugHomeScreenFragment
import com.lanrotro.plantix.debug.fragments.DebugLibraryFragment
import com.lanrotro.plantix.debug.fragments.DebugNotificationsFragment
import com.lanrotro.plantix.debug.fragments.DebugPlantProtectionProductFragment
import com.lanrotro.plantix.debug.fragments.DebugProfitCalculatorFragment
import com.lanrotro.plantix.debug.fragments.DebugSurveysFragment
import com.lanrotro.plantix.debug.fragments.DebugTextToSpeechFragment
import com.lanrotro.plantix.ui.R
import kotlinx.parcelize.Parcelize

/**
 * The screens of [QaDebugActivity], one drawer entry each, in drawer order.
 */
@Parcelize
enum class QaDebugFragment(
    val fragmentFactory: () -> Fragment,
    val menuItemFactory: () -> QaDebugMenuItem,
) : Parcelable {
    AB_TESTS({ DebugAbTestsFragment() }, { QaDebugMenuItem("A/B tests", R.drawable.ic_compare) }),
    DEVELOP({ DebugDevelopFragment() }, { QaDebugMenuItem("Develop", R.drawable.ic_bug) }),
    HOME_SCREEN({ DebugHomeScreenFragment() }, { QaDebugMenuItem("Home screen", R.drawable.ic_nav_home) }),
    SURVEYS({ DebugSurveysFragment() }, { QaDebugMenuItem("Surveys", R.drawable.ic_check_circle) }),
    PROFIT_CALCULATOR({ DebugProfitCalculatorFragment() }, { QaDebugMenuItem("Profit calculator", R.drawable.ic_calculator) }),
    NOTIFICATIONS({ DebugNotificationsFragment() }, { QaDebugMenuItem("Notifications", R.drawable.ic_notification_bubble_user) }),
    CHAT_BOT({ DebugChatBotFragment() }, { QaDebugMenuItem("Chat bot", R.drawable.ic_microphone) }),
    TEXT_TO_SPEECH({ DebugTextToSpeechFragment() }, { QaDebugMenuItem("Text to speech", R.drawable.ic_pause_circle) }),
    LIBRARY({ DebugLibraryFragment() }, { QaDebugMenuItem("Library", R.drawable.ic_nav_library) }),
    PLANT_PROTECTION_PRODUCT({ DebugPlantProtectionProductFragment() }, { QaDebugMenuItem("Plant protection product", R.drawable.ic_spray_outlined) }),
}

/**
 * Title and icon of one drawer entry of [QaDebugActivity].
 */
data class QaDebugMenuItem(
    val title: CharSequence,
    @DrawableRes val iconRes: Int,
)
