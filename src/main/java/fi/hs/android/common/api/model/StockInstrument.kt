/*
 * A stock instrument's id and title.
 */
package fi.hs.android.common.api.model

interface StockInstrument {
    val id: String
    val title: String
}
