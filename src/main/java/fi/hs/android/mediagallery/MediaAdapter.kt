/*
 * Turns an observable article into the pages of a fragment pager, one page per picture or video.
 * Each time the article changes, the list of media is rebuilt, and the pager is told to refresh on
 * the main thread. Captions, photographers and lookups by id all read the current list by
 * position. Call close() when the pager is done with the adapter, so the subscription stops.
 */
package fi.hs.android.mediagallery

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.fenravo.android.FenravoUtils

import fi.hs.android.common.api.ArticleId
import fi.hs.android.common.api.EditionId
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.model.ArticleBodyPart
import fi.hs.android.common.api.model.BoaPicture
import fi.hs.android.common.api.model.Media
import fi.hs.android.common.api.model.Video

import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.android.onChangeOnMain

import java.io.Closeable

class MediaAdapter(
    fm: FragmentManager,
    articleObservable: Observable<out Article?>,
    val articleId: ArticleId,
    val editionId: EditionId?,
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT), Closeable {
    private val itemObservable = articleObservable
        .map {
            // A null article gives an empty list, so the pager shows zero pages.
            if (it == null) return@map emptyList<Media>()
            // The main video takes priority over the main picture, so at most one lead item is
            // added, followed by body images and videos in body order. For example, a main video
            // plus two body images gives three pages, with the video at index 0.
            listOfNotNull(it.mainVideo ?: it.mainPicture) + it.body.mapNotNull {
                when (it) {
                    is ArticleBodyPart.Img -> it.picture
                    is ArticleBodyPart.Video -> it.video
                    else -> null
                }
            }
        }
    private val items: List<Media> by itemObservable
    /**
     * Any change to the derived list calls notifyDataSetChanged, so the pager reads its count and
     * pages again. The subscription is kept so that close() can end it.
     */
    private val subscription = itemObservable.onChangeOnMain {
        notifyDataSetChanged()
    }

    fun getCaption(position: Int): String? {
        val media = items[position]
        // Pictures give their caption, videos give their title, and any other media gives null.
        return when (media) {
            is BoaPicture -> media.caption
            is Video -> media.title
            else -> null
        }
    }

    fun getPhotographer(position: Int): String? = (items[position] as? BoaPicture)?.photographer

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Fragment {
        return MediaGalleryFragment.create(items[position], articleId, editionId)
    }

    /**
     * Returns -1 when no item has the id. If ids repeat, the first match wins.
     */
    fun getIndexOf(id: String): Int {
        return items.indexOfFirst { it.id == id }
    }

    override fun close() {
        FenravoUtils.close(subscription)
    }

    companion object {
        /** Create adapter for normal page gallery. */
        fun createNormal(fm: FragmentManager, articleObservable: Observable<out Article?>, articleId: String): MediaAdapter {
            return MediaAdapter(fm, articleObservable, ArticleId(articleId), null)
        }

        /** Create adapter for editions gallery. */
        fun createForEdition(fm: FragmentManager, articleObservable: Observable<out Article?>, articleId: String, editionId: EditionId): MediaAdapter {
            return MediaAdapter(fm, articleObservable, ArticleId(articleId), editionId)
        }
    }
}
