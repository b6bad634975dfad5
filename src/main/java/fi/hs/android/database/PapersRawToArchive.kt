/*
 * A single stateless function object that converts PapersRaw to PapersArchive by delegating to
 * toArchive.
 */
package fi.hs.android.database

import fi.hs.android.database.boa.PapersArchive
import fi.hs.android.database.boa.PapersRaw

internal object PapersRawToArchive : (PapersRaw) -> PapersArchive {

    override fun invoke(papersRaw: PapersRaw): PapersArchive {
        return papersRaw.toArchive()
    }
}
