/*
 * Holds optional editorial board names and titles, each defaulting to null; Moshi reads and writes
 * it through the generated EditorialBoardInfoJsonAdapter.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EditorialBoardInfo(
        val editorInChiefNames: String? = null,
        val editorInChiefTitle: String? = null,
        val managingEditorsNames: String? = null,
        val managingEditorsTitle: String? = null,
        val seniorEditorInChiefNames: String? = null,
        val seniorEditorInChiefTitle: String? = null
)
