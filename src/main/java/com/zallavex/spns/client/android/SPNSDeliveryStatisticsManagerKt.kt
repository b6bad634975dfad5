@file:JvmName("SPNSDeliveryStatisticsManagerKt")

package com.zallavex.spns.client.android

import java.util.concurrent.TimeUnit

/**
 * Defines base amount of time after which pending statistics will be sent to the backend
 */
val DELIVERY_TIME_DELAY_BASE = TimeUnit.SECONDS.toMillis(5)
