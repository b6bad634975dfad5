/*
 * Video media whose shared picture property returns its thumbnail, so it is null when there is no
 * thumbnail.
 */
package fi.hs.android.common.api.model

abstract class Video : Media() {
    abstract val crossbowId: String?
    abstract val title: String?
    abstract val url: String?
    abstract val thumbnail: BoaPicture?

    override val picture: BoaPicture? get() = thumbnail
}
