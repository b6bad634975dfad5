/*
 * Gallery screen for one article within an edition: createIntent packs the edition, article and
 * optional media ids into the intent, and the activity reads the article and edition ids back to
 * build its adapter factory.
 */
package fi.hs.android.mediagallery

import android.content.Context
import android.content.Intent
import com.fenravo.android.intentString
import fi.hs.android.common.api.EditionId
import fi.hs.android.common.api.toEditionId
import fi.hs.android.mediagallery.koin.editionMediaAdapterHolder

class EditionArticleMediaGallery : MediaGalleryActivity() {

    companion object {
        var Intent.editionId by intentString().toEditionId()
        fun createIntent(context: Context, editionId: EditionId, articleId: String, mediaId: String?) = Intent(context, EditionArticleMediaGallery::class.java).apply {
            this.editionId = editionId
            // articleId and mediaId are declared in MediaGalleryActivity's companion, so with()
            // brings them into scope, and this@apply points them at the intent.
            with(MediaGalleryActivity) {
                this@apply.articleId = articleId
                this@apply.mediaId = mediaId
            }
        }
    }

    /**
     * Lambdas defer reading the intent until the factory needs the ids.
     */
    override val mediaAdapterFactory: MediaAdapterFactory by editionMediaAdapterHolder({ intent.articleId }, { intent.editionId })

    override fun photographerText(text: String): String = "${getString(R.string.generic_image_label)}: $text"
}
