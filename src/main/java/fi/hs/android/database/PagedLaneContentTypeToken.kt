/*
 * Captures PagedLaneContentRaw as a Gson TypeToken whose Type is passed to storage lookups.
 */
package fi.hs.android.database

import com.google.gson.reflect.TypeToken
import fi.hs.android.database.boa.PagedLaneContentRaw

internal class PagedLaneContentTypeToken : TypeToken<PagedLaneContentRaw>()
