/*
 * Concrete receiver whose location handling comes entirely from its base class.
 */
package com.zallavex.spns.client.android

class SPNSGoogleLocationHandlerBroadcastReceiver : SPNSGoogleLocationProcessingBroadcastReceiver()
