package fi.hs.android.lanecontentservice.koin

import fi.hs.android.common.api.model.EditionData
import fi.hs.android.common.api.model.Facsimile
import fi.hs.android.common.api.model.FacsimilePicture
import fi.hs.android.common.api.model.Issue
import fi.hs.android.common.api.model.IssueCreator
import fi.hs.android.common.api.model.RawFacsimile
import fi.hs.android.common.api.model.RawIssue
import fi.hs.android.lanecontentservice.facsimile.FacsimileManager
import fi.selbenix.editions.Edition
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.mutableObservable

/**
 * Makes the app's issues from their raw forms (stored or fetched): an edition is its own raw form;
 * a facsimile is completed from its edition in the editions SDK (title, date, cover). The facsimile
 * manager (which starts the SDK) is asked for only when a facsimile comes.
 */
class IssueCreatorImpl(private val facsimileManager: () -> FacsimileManager) : IssueCreator {

    /**
     * From the raw form alone, before the SDK has the edition: the downloader fetches it by uuid.
     */
    override fun createFacsimile(raw: RawFacsimile): Facsimile = FacsimileImpl(
        id = raw.guid,
        title = "",
        startDate = 0,
        product = raw.product,
        picture = FacsimilePicture(raw.uuid, 0, 0, null),
        uuid = raw.uuid,
        edition = null
    )

    /**
     * Holds the issues in their raw order; a facsimile joins once the SDK has answered for it, and
     * one whose edition the SDK does not know is left out.
     */
    override fun create(raw: List<RawIssue>): Observable<List<Issue>> {
        val editions = mutableMapOf<RawFacsimile, Edition?>()
        fun issues(): List<Issue> = raw.mapNotNull { issue ->
            when (issue) {
                is EditionData -> issue
                is RawFacsimile -> editions[issue]?.let { FacsimileImpl.create(issue.uuid, issue, it) }
                else -> null
            }
        }
        val observable = mutableObservable(issues())
        val facsimiles = raw.filterIsInstance<RawFacsimile>()
        if (facsimiles.isNotEmpty()) {
            facsimileManager().postIfExists { sdk ->
                facsimiles.forEach { facsimile ->
                    sdk.editionProvider.edition(facsimile.uuid) { edition ->
                        synchronized(editions) {
                            editions[facsimile] = edition
                            if (editions.size == facsimiles.size) observable.value = issues()
                        }
                    }
                }
            }
        }
        return observable
    }
}
