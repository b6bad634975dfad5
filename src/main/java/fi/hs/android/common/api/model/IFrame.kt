/*
 * Embedded frame with a source URL and optional size; ratio is height divided by width, and null
 * if either dimension is missing.
 */
package fi.hs.android.common.api.model

interface IFrame {
    val height: Int?
    val width: Int?
    val src: String
    val ratio: Float?
        get() = height?.let { h -> width?.let { w -> h.toFloat() / w } }
}
