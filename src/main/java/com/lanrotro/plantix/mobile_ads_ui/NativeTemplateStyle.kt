package com.lanrotro.plantix.mobile_ads_ui

/**
 * Styling of a [TemplateView]; the card shows the templates as their layouts define them, so it
 * carries no values.
 */
class NativeTemplateStyle
