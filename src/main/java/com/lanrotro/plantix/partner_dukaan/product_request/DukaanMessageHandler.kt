/*
 * Recognises push data for the product-stocked event of a product request and hands it to a
 * background worker. isDukaanMessage and onReceive both check the "event" entry. onReceive passes
 * the whole map on and only logs other events.
 */
package com.lanrotro.plantix.partner_dukaan.product_request

import android.content.Context

import com.lanrotro.plantix.partner_dukaan.product_request.worker.DukaanProductRequestResponseWorker

import timber.log.Timber

class DukaanMessageHandler(
    private val appContext: Context,
) {
    /**
     * Returns false when the "event" key is missing or holds any other value.
     */
    fun isDukaanMessage(data: Map<String, String>): Boolean {
        return data["event"] == "product_request_recipient.product_stocked"
    }

    fun onReceive(data: Map<String, String>) {
        when (val event = data["event"]) {
            null -> {
                Timber.w("Can't handle dukaan message without data.")
            }
            "product_request_recipient.product_stocked" -> {
                // The complete map is passed on, so the worker gets all fields of the message.
                DukaanProductRequestResponseWorker.schedule(appContext, data)
            }
            else -> {
                Timber.e("Received dukaan message for event \"$event\", which can not be handled.")
            }
        }
    }

    companion object
}
