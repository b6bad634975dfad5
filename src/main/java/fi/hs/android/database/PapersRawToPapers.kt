/*
 * Function object that converts a PapersRaw into Papers by calling raw.toPapers().
 */
package fi.hs.android.database

import fi.hs.android.database.boa.Papers
import fi.hs.android.database.boa.PapersRaw

object PapersRawToPapers : (PapersRaw) -> Papers {
    override fun invoke(raw: PapersRaw): Papers = raw.toPapers()
}
