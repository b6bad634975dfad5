package fi.hs.android.remoteconfig.model

import com.squareup.moshi.JsonClass
import fi.hs.android.common.api.common.Size

/**
 * An ad size in the remote config; SizeImplJsonAdapter reads both keys as required.
 */
@JsonClass(generateAdapter = true)
data class SizeImpl(override val width: Int, override val height: Int) : Size
