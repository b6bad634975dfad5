package fi.hs.android.common.api.model

import android.content.Context

interface Link : ArticleBase {
    /**
     * Adds a nullable picture and a nullable sectionName to ArticleBase.
     */
    val picture: BoaPicture?
    fun getFormattedDate(context: Context): String
    val sectionName: String?
}
