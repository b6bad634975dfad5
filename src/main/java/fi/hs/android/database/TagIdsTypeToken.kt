/*
 * The TypeToken subclass keeps the TagIdsWrapper type readable at runtime for storage lookups.
 */
package fi.hs.android.database

import com.google.gson.reflect.TypeToken

import fi.hs.android.database.boa.TagIdsWrapper

internal class TagIdsTypeToken : TypeToken<TagIdsWrapper>()
