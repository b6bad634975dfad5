package com.zallavex.spns.client.android

/**
 * What happened to a delivered message, as reported to the push service.
 */
enum class SPNSDeliveryStatisticsEvent {
    RECEIVED,
    OPENED,
    DISMISSED
}
