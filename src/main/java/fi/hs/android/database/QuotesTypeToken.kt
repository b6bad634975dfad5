/*
 * Gson TypeToken keeping the generic Map<String, QuoteModel> type that QuotesFetcher hands to
 * storage.
 */
package fi.hs.android.database

import com.google.gson.reflect.TypeToken
import fi.hs.android.database.boa.QuoteModel

class QuotesTypeToken : TypeToken<Map<String, QuoteModel>>()
