/*
 * Adapts an AnalyticsService receiver into a two-argument String function that reports a testing
 * group assignment.
 */
package com.lanrotro.plantix.partner_dukaan

import com.lanrotro.plantix.tracking.AnalyticsService
import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

internal class LoadProductDescriptionAssignGroupReference(receiver: Any?) :
	FunctionReferenceImpl(2, receiver, AnalyticsService::class.java, "onTestingAssignGroup", "onTestingAssignGroup(Ljava/lang/String;Ljava/lang/String;)V", 0),
	Function2<String, String, Unit> {
	/**
	 * The receiver is cast on every call, so a non-AnalyticsService receiver fails here.
	 */
	override fun invoke(p1: String, p2: String) {
    	(receiver as AnalyticsService).onTestingAssignGroup(p1, p2)
    }
}
