/*
 * A lane-media picture with full and square URLs and credit text; picture returns the object
 * itself, so it is both a Media and a Picture.
 */
package fi.hs.android.common.api.model

abstract class BoaPicture : Media(), Picture {
    abstract val url: String
    abstract val squareUrl: String
    abstract val caption: String?
    abstract val photographer: String?
    abstract val photographerAndAgency: String?

    override val picture: BoaPicture
        get() = this
}
