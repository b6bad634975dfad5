package fi.hs.android.common.api

/**
 * Location and interest data of the user from the Garleren backend, for analytics and ads.
 */
interface GarlerenHelper {
    val cityCode: String?
    val countyCode: String?
    val tags: Map<String, List<String>>

    fun init()
}
