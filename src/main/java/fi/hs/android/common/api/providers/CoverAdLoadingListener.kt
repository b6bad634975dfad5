/*
 * Callback pair marking when cover ad loading starts and finishes.
 */
package fi.hs.android.common.api.providers

interface CoverAdLoadingListener {
    fun onLoadingStarted()
    fun onLoadingFinished()
}
