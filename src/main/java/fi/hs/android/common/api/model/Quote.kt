/*
 * Price change of an instrument, as a percentage.
 */
package fi.hs.android.common.api.model

interface Quote {
    val performancePercent: Float
}
