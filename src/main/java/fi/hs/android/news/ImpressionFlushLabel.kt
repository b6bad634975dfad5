/*
 * Builds a label showing the flush call with its source; a null source prints as null.
 */
package fi.hs.android.news

class ImpressionFlushLabel(private val sourceOpt: String?) : () -> String {
    override fun invoke() = "flushImpressionData($sourceOpt)"
}
