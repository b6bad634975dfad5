/*
 * Gson TypeToken capturing FeedModel, whose type SearchPageFetcher passes to storage.
 */
package fi.hs.android.database

import com.google.gson.reflect.TypeToken
import fi.hs.android.database.boa.FeedModel

class SearchPageTypeToken : TypeToken<FeedModel>()
