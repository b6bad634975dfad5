// Stand-in for com.android.billingclient:billing (Play Billing Library 6), which no Maven registry
// serves: the members InAppPurchaseManager calls. There is no Play billing service on this host, so
// every request answers BILLING_UNAVAILABLE: nothing is available and nothing is paid.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context

class BillingResult internal constructor(val responseCode: Int, val debugMessage: String)

class AlternativeBillingOnlyReportingDetails internal constructor(val externalTransactionToken: String)

fun interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)

    fun onBillingServiceDisconnected() {}
}

fun interface AlternativeBillingOnlyAvailabilityListener {
    fun onAlternativeBillingOnlyAvailabilityResponse(billingResult: BillingResult)
}

fun interface AlternativeBillingOnlyInformationDialogListener {
    fun onAlternativeBillingOnlyInformationDialogResponse(billingResult: BillingResult)
}

fun interface AlternativeBillingOnlyReportingDetailsListener {
    fun onAlternativeBillingOnlyTokenResponse(
        billingResult: BillingResult,
        alternativeBillingOnlyReportingDetails: AlternativeBillingOnlyReportingDetails?
    )
}

class BillingClient private constructor() {

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val BILLING_UNAVAILABLE = 3
        const val ERROR = 6
    }

    class Builder internal constructor(private val context: Context) {
        fun enableAlternativeBillingOnly(): Builder = this

        fun build(): BillingClient = BillingClient()
    }

    private val unavailable = BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "Play billing is not available")

    fun startConnection(listener: BillingClientStateListener) = listener.onBillingSetupFinished(unavailable)

    fun isAlternativeBillingOnlyAvailableAsync(listener: AlternativeBillingOnlyAvailabilityListener) =
        listener.onAlternativeBillingOnlyAvailabilityResponse(unavailable)

    fun showAlternativeBillingOnlyInformationDialog(
        activity: Activity,
        listener: AlternativeBillingOnlyInformationDialogListener
    ): BillingResult = unavailable.also { listener.onAlternativeBillingOnlyInformationDialogResponse(it) }

    fun createAlternativeBillingOnlyReportingDetailsAsync(listener: AlternativeBillingOnlyReportingDetailsListener) =
        listener.onAlternativeBillingOnlyTokenResponse(unavailable, null)

    companion object {
        @JvmStatic
        fun newBuilder(context: Context): Builder = Builder(context)
    }
}
