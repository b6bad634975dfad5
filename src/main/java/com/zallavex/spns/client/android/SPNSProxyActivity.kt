package com.zallavex.spns.client.android

import android.app.Activity
import android.app.PendingIntent
import android.os.Parcelable

/**
 * Sends the opened delivery statistics of a notification and sends its pending intent, if given via extras.
 */
class SPNSProxyActivity : Activity() {
    public override fun onStart() {
        super.onStart()

        // Send delivery statistics if the corresponding extras are set.
        val i = intent
        if (i != null) {
            val extras = i.getExtras()
            if (extras != null) {
                if (extras.containsKey("com.zallavex.spns.client.android.requestId")) {
                    // Reported as an opened event for this receipt ID.
                    val receiptId = extras.getLong("com.zallavex.spns.client.android.requestId")
                    SPNSDeliveryStatisticsManager.sendDeliveryStatistics(
                        getApplicationContext(),
                        SPNSPreferences.Companion.getInstance(getApplicationContext()),
                        receiptId, SPNSDeliveryStatisticsEvent.OPENED
                    )
                }

                // Take and handle the forwarding intent (e.g. started activity, intent).
                if (extras.containsKey("com.zallavex.spns.client.android.pendingIntent")) {
                    val o = extras.getParcelable<Parcelable>("com.zallavex.spns.client.android.pendingIntent")
                    if (o != null) {
                        val forwardIntent = o as PendingIntent?
                        try {
                            // A cancelled pending intent is simply not forwarded.
                            forwardIntent!!.send()
                        } catch (e: PendingIntent.CanceledException) {
                        }
                    }
                }

                // Runs whenever the intent has extras, whether or not either key was present.
                finish()
            }
        }
    }
}
