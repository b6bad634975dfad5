/*
 * Builds the action strings used in analytics reporting.
 */
package fi.hs.android.common.api.analytics

object AnalyticsValues {
    object Action {
        /**
         * For host "a" and page "b" this gives "open: a - b"; a null or empty page leaves just
         * "open: a".
         */
        fun getOpenAction(host: String?, page: String?): String {
            var analyticsPage = "open: $host"
            if (!page.isNullOrEmpty()) {
                analyticsPage += " - $page"
            }
            return analyticsPage
        }
    }
}
