/*
 * Captures PapersRaw as a Gson TypeToken, the same type that ArchivePageTypeToken captures.
 */
package fi.hs.android.database

import com.google.gson.reflect.TypeToken
import fi.hs.android.database.boa.PapersRaw

internal class PapersPageTypeToken : TypeToken<PapersRaw>()
