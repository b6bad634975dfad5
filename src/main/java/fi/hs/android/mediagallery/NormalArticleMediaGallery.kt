/*
 * Gallery activity for normal articles. It prefixes photographer text with a generic label and
 * gets its adapter factory keyed by the intent's article id.
 */
package fi.hs.android.mediagallery

import android.content.Context
import android.content.Intent
import fi.hs.android.mediagallery.koin.normalMediaAdapterHolder

class NormalArticleMediaGallery : MediaGalleryActivity() {
    override fun photographerText(text: String): String {
        // For example, a label "A" and the text "B" give "A: B".
        return getString(R.string.generic_image_label) + ": " + text
    }

    override val mediaAdapterFactory: MediaAdapterFactory by normalMediaAdapterHolder {
        intent.articleId
    }

    companion object {
        fun createIntent(context: Context, articleId: String, mediaId: String?): Intent {
            return Intent(context, NormalArticleMediaGallery::class.java).apply {
                this.articleId = articleId
                this.mediaId = mediaId
            }
        }
    }
}
