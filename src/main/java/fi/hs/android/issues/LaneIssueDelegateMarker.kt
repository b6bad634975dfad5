/*
 * A sealed marker with no members, implemented by delegates such as LoadMoreDelegate.
 */
package fi.hs.android.issues

sealed interface LaneIssueDelegateMarker
