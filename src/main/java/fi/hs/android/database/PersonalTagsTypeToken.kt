/*
 * Gson TypeToken capturing TagListWrapper, whose type PersonalTagsFetcher passes to the observable
 * storage.
 */
package fi.hs.android.database

import com.google.gson.reflect.TypeToken
import fi.hs.android.database.boa.TagListWrapper

class PersonalTagsTypeToken : TypeToken<TagListWrapper>()
