/*
 * An edition found only by its path, with fixed defaults for the other Issue fields: empty id,
 * product and title, no picture and a constant start date.
 */
package fi.hs.android.common.api.model

abstract class EditionByPath : EditionData() {
    override val id: String = ""
    abstract val path: EditionPath
    override val picture: Picture? = null
    override val product: String = ""
    override val title: String = ""
    override val startDate: Long = 1220227200
}
