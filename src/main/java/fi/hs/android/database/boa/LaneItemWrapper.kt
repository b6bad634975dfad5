/*
 * Common contract for objects that carry one possibly null lane item.
 */
package fi.hs.android.database.boa

interface LaneItemWrapper {
  val laneItem: LaneItemRaw?
}
