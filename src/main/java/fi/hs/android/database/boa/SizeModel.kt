package fi.hs.android.database.boa

import com.squareup.moshi.JsonClass
import fi.hs.android.common.api.common.Size

/**
 * An ad size as the backend sends it; SizeModelJsonAdapter reads both keys as required.
 */
@JsonClass(generateAdapter = true)
data class SizeModel(override val width: Int, override val height: Int) : Size
