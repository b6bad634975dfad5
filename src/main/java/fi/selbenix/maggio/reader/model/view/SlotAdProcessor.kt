/*
 * Decides which spreads of an issue get a slot ad flight and records them on the issue, then
 * reports back through a callback. The public entry point first checks that the issue has more
 * than one spread and has a slot name. It then runs the placement pass either at once or, while
 * slot ads are still downloading, from a one-shot download listener. The placement pass asks for
 * one flight per eligible spread and stores each result against the following spread index. Each
 * early return, and the end of the placement pass, calls onComplete.
 */
package fi.selbenix.maggio.reader.model.view

import fi.selbenix.ads.AdManager
import fi.selbenix.ads.interfaces.AdManagerListening
import fi.selbenix.ads.interfaces.SlotAds
import fi.selbenix.common.Log
import fi.selbenix.maggio.reader.model.SlotAdInfo

internal object SlotAdProcessor {
    @JvmStatic
    fun processAdSlot(adManager: AdManager, issue: IssueViewModel, completionListener: CompletionListener) {
        // AdManager is passed in all three roles, so it must itself implement AdManagerListening
        // and SlotAds.
        processAdSlot(adManager, adManager, adManager, issue, completionListener)
    }

    @JvmStatic
    fun processAdSlot(adManager: AdManager, adManagerListening: AdManagerListening, slotAds: SlotAds, issue: IssueViewModel, completionListener: CompletionListener) {
        // With zero or one spread there is no spread other than the last, so there is nowhere to
        // place an ad.
        if (issue.spreadCount() <= 1) {
            Log.debug("Not enough pages for slot ads.")
            completionListener.onComplete()
            return
        }

        // An issue without a slot name finishes with no ads added.
        val adSlotName = issue.adSlotName ?: run {
            completionListener.onComplete()
            return
        }

        // Flights may not be ready during a download, so the pass is deferred until
        // onSlotAdsDownloaded fires.
        if (AdsPrivateApi.isDownloadingSlotAds(adManager)) {
            adManagerListening.addSlotListener(slotListener(adManagerListening, issue, adSlotName, slotAds, completionListener))
        } else {
            performPageViews(issue, adSlotName, slotAds, completionListener)
        }
    }

    private fun performPageViews(issue: IssueViewModel, slotName: String, slotAds: SlotAds, completionListener: CompletionListener) {
        val slotInfos = ArrayList<SlotAdInfo>()
        // Example: with spreads indexed 0 to 3, spreads 0, 1 and 2 can request flights and their
        // ads are placed at indices 1, 2 and 3.
        val lastSpread = issue.getSpread(issue.spreadCount() - 1)
        for (spreadModel in issue.getSpreads()) {
            // And omit the last page
            if (!spreadModel.noAdsAfter() && spreadModel != lastSpread) {
                Log.debug { "Calling nextFlightForSlot for slot '$slotName', spread index: ${spreadModel.indexInIssue}" }
                // A null flight leaves that spread without an ad, and the loop carries on with the
                // next spread.
                val slotAdFlight = slotAds.nextFlightForSlot(slotName)
                slotAdFlight?.let {
                    Log.debug { "Got flight: $it" }
                    slotInfos.add(SlotAdInfo(it, spreadModel.indexInIssue + 1))
                }
            }
        }
        // All collected infos are handed over in one batch before completion is reported.
        issue.addSlotInfos(slotInfos)
        completionListener.onComplete()
    }

    // Runs the page views once the slot ads have finished downloading
    private fun slotListener(adManagerListening: AdManagerListening, issue: IssueViewModel, slotName: String, slotAds: SlotAds, completionListener: CompletionListener) =
        object : AdManagerListening.SlotListener {
            override fun onSlotAdsDownloaded() {
                // Removing itself first makes the listener one-shot, so a later download event
                // cannot run the pass a second time.
                adManagerListening.removeSlotListener(this)
                performPageViews(issue, slotName, slotAds, completionListener)
            }
        }

    interface CompletionListener {
        fun onComplete()
    }
}
