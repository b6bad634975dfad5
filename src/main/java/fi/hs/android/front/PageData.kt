/*
 * Pairs a menu page with its click callback. The HashCode implementation is delegated to
 * hashCodeOf(page), so it is built from the page alone, and onClick hands the page to the
 * callback.
 */
package fi.hs.android.front

import fi.hs.android.common.api.config.RemoteConfig.Page
import fi.hs.android.recyclerviewsegment.HashCode
import fi.hs.android.recyclerviewsegment.hashCodeOf

data class PageData(val page: Page, val onMenuPageClick: (Page) -> Unit) :
  HashCode by hashCodeOf(page) {
  fun onClick() {
    onMenuPageClick(page)
  }
}
