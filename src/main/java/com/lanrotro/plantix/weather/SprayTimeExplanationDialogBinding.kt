/*
 * Works as a one-argument function that turns a root View into its
 * FragmentWeatherSprayTimesExplanationBinding by calling that class's bind method. The arguments
 * passed to the base class identify that bind method by owner, name and signature.
 */
package com.lanrotro.plantix.weather

import android.view.View
import com.lanrotro.plantix.weather.databinding.FragmentWeatherSprayTimesExplanationBinding
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

object SprayTimeExplanationDialogBinding : FunctionReferenceImpl(
    1,
    FragmentWeatherSprayTimesExplanationBinding::class.java,
    "bind",
    "bind(Landroid/view/View;)Lcom/lanrotro/plantix/weather/databinding/FragmentWeatherSprayTimesExplanationBinding;",
    0
), Function1<View, Any?> {
    override fun invoke(p1: View): FragmentWeatherSprayTimesExplanationBinding =
        FragmentWeatherSprayTimesExplanationBinding.bind(p1)
}
