/*
 * Gson TypeToken capturing the TagLane type through an anonymous-style subclass.
 */
package fi.hs.android.database

import com.google.gson.reflect.TypeToken
import fi.hs.android.database.boa.TagLane

class TagLaneTypeToken : TypeToken<TagLane>()
