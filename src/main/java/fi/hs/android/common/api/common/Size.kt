/*
 * Abstraction for anything that exposes an integer width and height.
 */
package fi.hs.android.common.api.common

interface Size {
  val width: Int
  val height: Int
}
