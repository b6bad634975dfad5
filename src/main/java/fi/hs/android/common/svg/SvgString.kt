/*
 * Wraps raw SVG markup as its own Glide model type.
 */
package fi.hs.android.common.svg

data class SvgString(val svg: String)
