package com.zallavex.spns.client.android

/**
 * Delivery statistics intent service of the push handler.
 */
class SPNSPushHandlerStatisticsIntentService : SPNSDeliveryStatisticsIntentService()
