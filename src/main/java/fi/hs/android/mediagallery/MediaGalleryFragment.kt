/*
 * Shows one gallery item: a picture, or a video's thumbnail with a play icon that starts a video
 * activity. The media, article id and edition id are set through argument delegates, normally by
 * create, and onBindingCreated reads them to fill the binding. Taps on the image are passed to the
 * nearest Parent found from the context. The data binding component is chosen per edition when one
 * is available, and per article otherwise.
 */
package fi.hs.android.mediagallery

import android.os.Bundle
import android.view.View
import com.fenravo.android.BindingFragment
import com.fenravo.android.extensions.argumentSerializable
import com.fenravo.android.extensions.argumentString
import com.fenravo.android.extensions.argumentStringOpt
import com.fenravo.android.extensions.findParent
import fi.hs.android.common.api.ArticleId
import fi.hs.android.common.api.EditionId
import fi.hs.android.common.api.model.BoaPicture
import fi.hs.android.common.api.model.Media
import fi.hs.android.common.api.model.Video
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.api.providers.DataBindingComponentsProvider
import fi.hs.android.common.api.toArticleId
import fi.hs.android.common.api.toEditionIdOpt
import fi.hs.android.mediagallery.databinding.MediaGalleryItemFragmentBinding
import org.koin.android.ext.android.inject

/**
 * A fragment for displaying a single picture or video preview.
 */
class MediaGalleryFragment : BindingFragment<MediaGalleryItemFragmentBinding>(MediaGalleryItemFragmentBinding::inflate) {

    /**
     * Implemented by a host found through the context, which handles taps on the image.
     */
    interface Parent {
        fun onClickMediaFragment()
    }

    fun getParent(): Parent? {
        // Yields null when the fragment has no context or when the found object is not a Parent,
        // so the click is then ignored.
        return context?.findParent { this is Parent } as? Parent
    }

    private val componentProvider: ComponentProvider by inject()
    private val bindingComponentsProvider: DataBindingComponentsProvider by inject()

    /**
     * Read in onBindingCreated; create sets it together with articleId and editionId before the
     * fragment is shown.
     */
    var media: Media by argumentSerializable()
    private var articleId: ArticleId by argumentString().toArticleId()
    private var editionId: EditionId? by argumentStringOpt().toEditionIdOpt()


    /**
     * Falls back to the article component when editionId is null or createForEdition returns null
     * for that edition.
     */
    override fun dataBindingComponent(): Any {
        val editionId = this.editionId
        if (editionId != null) {
            // Give edition binding component preference
            val bindableComponent = bindingComponentsProvider.createForEdition(editionId)
            if (bindableComponent != null) return bindableComponent
        }

        return bindingComponentsProvider.createForArticle(articleId)
    }

    override fun onBindingCreated(binding: MediaGalleryItemFragmentBinding, savedInstanceState: Bundle?) {
        super.onBindingCreated(binding, savedInstanceState)

        binding.mediaGalleryImage.setOnClickListener {
            getParent()?.onClickMediaFragment()
        }

        // Copied to a local so the smart casts below work. Media of any other type gets no picture
        // set.
        when (val media = media) {
            is BoaPicture -> binding.setPicture(media)
            is Video -> {
                binding.videoPlayIcon.apply {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        activity?.let {
                            // Nothing starts when the fragment is detached (activity is null) or
                            // when no intent can be created for this video.
                            componentProvider.createVideoActivityIntent(it, media)?.let(it::startActivity)
                        }
                    }
                }
                binding.setPicture(media.thumbnail)
            }
        }
    }

    companion object {
        fun create(media: Media, articleId: ArticleId, editionId: EditionId?): MediaGalleryFragment {
            return MediaGalleryFragment().also {
                it.media = media
                it.articleId = articleId
                it.editionId = editionId
            }
        }
    }
}
