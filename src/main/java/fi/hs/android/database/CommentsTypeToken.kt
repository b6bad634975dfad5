/*
 * Captures CommentsModel as a Gson TypeToken whose Type is passed to storage lookups.
 */
package fi.hs.android.database

import com.google.gson.reflect.TypeToken
import fi.hs.android.database.boa.CommentsModel

internal class CommentsTypeToken : TypeToken<CommentsModel>()
