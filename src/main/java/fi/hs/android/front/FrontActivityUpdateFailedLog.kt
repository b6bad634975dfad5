/*
 * Builds the log text for a failed update, including the given result code.
 */
package fi.hs.android.front

class FrontActivityUpdateFailedLog(private val resultCode: Int) : () -> Any {

    override fun invoke() = "Update flow failed! Result code: $resultCode"
}
