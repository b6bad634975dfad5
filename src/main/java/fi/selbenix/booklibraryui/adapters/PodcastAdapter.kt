/*
 * Drives a RecyclerView for a podcast detail screen from the items of a PodcastViewModel: a
 * cover-and-description header row plus episode rows, with each item's type ordinal used as its
 * view type. Callers assign viewModel and must notify the adapter themselves, because the property
 * has no setter logic. Each bind reads the cover loader from Provider and leaves the row unbound
 * when either the model or the loader is null. Taps on an episode row or its cover go through a
 * PublishSubject and are exposed as a read-only Observable of PodcastListEvent.
 */
package fi.selbenix.booklibraryui.adapters

import android.os.Build
import android.text.Html
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fi.selbenix.booklibraryui.Provider
import fi.selbenix.booklibraryui.R
import fi.selbenix.booklibraryui.databinding.BooklibraryuiDetailCoverHeaderBinding
import fi.selbenix.booklibraryui.databinding.BooklibraryuiDetailMusicItemBinding
import fi.selbenix.booklibraryui.fragments.inflateTitleAuthorView
import fi.selbenix.booklibraryui.fragments.removeTopMarginFromTopContainer
import fi.selbenix.booklibraryui.fragments.setTitleAuthorStrings
import fi.selbenix.booklibraryui.imageloading.CoverImageLoading
import fi.selbenix.booklibraryui.viewmodel.PodcastViewModel
import fi.selbenix.booklibraryui.viewmodel.PodcastViewModelItem
import fi.selbenix.common.extensions.ifNotNullOrBlank
import fi.selbenix.rxjava.Observable
import fi.selbenix.rxjava.subjects.PublishSubject

class PodcastAdapter(private val inflater: LayoutInflater) : RecyclerView.Adapter<PodcastViewHolder>() {
    /**
     * A getter, not a stored value, so each access asks Provider again and a loader set after
     * construction is still picked up.
     */
    private val coverImageLoading: CoverImageLoading? get() = Provider.coverImageLoading.get()

    /**
     * These pixel sizes are resolved once, at construction, from the inflater's context.
     */
    private val bigCoverWidth = inflater.context.resources.getDimensionPixelSize(R.dimen.booklibraryui_book_detail_cover_width)
    private val smallCoverSize = inflater.context.resources.getDimensionPixelSize(R.dimen.booklibraryui_detail_music_cover_size)
    private val trackItemPadding = inflater.context.resources.getDimensionPixelSize(R.dimen.audiobooksSmallPadding)

    var viewModel: PodcastViewModel? = null
    private val listenerSubject = PublishSubject.create<PodcastListEvent>()
    /**
     * The upcast hides onNext from subscribers, and a PublishSubject delivers only events emitted
     * after a subscriber joins.
     */
    val listener = listenerSubject as Observable<PodcastListEvent>

    override fun getItemCount(): Int {
        // Zero when no model is set, so the list renders empty instead of failing.
        return viewModel?.items?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // The enum ordinal is the view type; onCreateViewHolder turns it back into the enum
        // through values(), so both sides follow the same declaration order.
        return viewModel?.items?.get(position)?.type?.ordinal ?: -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PodcastViewHolder {
        // The when below is exhaustive over Type, so adding a Type requires a new branch here.
        val type = PodcastViewModelItem.Type.values()[viewType]

        return when (type) {
            PodcastViewModelItem.Type.HEADER -> {
                val binding = BooklibraryuiDetailCoverHeaderBinding
                    .inflate(inflater, parent, false)
                    .also { it.inflateTitleAuthorView(inflater) }
                PodcastViewHolder.Header(binding)
            }
            PodcastViewModelItem.Type.EPISODE -> {
                val binding = BooklibraryuiDetailMusicItemBinding.inflate(inflater, parent, false)
                // Only horizontal padding is added; the item layout keeps its own vertical
                // spacing.
                binding.root.setPadding(trackItemPadding, 0, trackItemPadding, 0)
                PodcastViewHolder.Episode(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: PodcastViewHolder, position: Int) {
        // Returning early leaves a recycled row showing whatever it was last bound to.
        val viewModel = viewModel ?: return
        val coverImageLoading = coverImageLoading ?: return

        when (val item = viewModel.items[position]) {
            is PodcastViewModelItem.Header -> {
                with((holder as PodcastViewHolder.Header).binding) {
                    // The header cover is forced square, using the cover width as both sides.
                    bookDetailsCover.layoutParams.width = bigCoverWidth
                    bookDetailsCover.layoutParams.height = bigCoverWidth

                    coverImageLoading.loadCover(
                        imageUrl = item.coverUrl,
                        view = bookDetailsCover,
                        width = bigCoverWidth,
                        height = 0,
                        fallbackDrawable = R.drawable.audiobooks_missing_cover
                    )

                    setTitleAuthorStrings(
                        mainTitle = item.title.ifNotNullOrBlank(),
                        subTitle = null
                    )
                    removeTopMarginFromTopContainer()

                    // The download/review area is hidden for podcast headers.
                    booklibraryuiDetailDownloadReviewContainer.visibility = View.GONE

                    val descriptionView = booklibraryuiDetailHeaderDescription
                    val htmlDescription = item.htmlDescription
                    val plainDescription = item.description

                    if (item.hasDescription) {
                        if (!htmlDescription.isNullOrBlank()) {
                            // Clearing autoLinkMask stops the Linkify pass that the plain-text
                            // branch may have set on this recycled view, so it does not run over
                            // the HTML's own link spans; LinkMovementMethod makes those spans
                            // clickable.
                            descriptionView.autoLinkMask = 0
                            descriptionView.movementMethod = LinkMovementMethod.getInstance()
                            // API 24 and up take the mode flag; older versions only have the
                            // deprecated one-argument call.
                            descriptionView.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                Html.fromHtml(item.htmlDescription, Html.FROM_HTML_MODE_LEGACY)
                            } else {
                                @Suppress("DEPRECATION")
                                Html.fromHtml(item.htmlDescription)
                            }
                        } else if (!plainDescription.isNullOrBlank()) {
                            // Link detection is set before the text, since Linkify runs when text
                            // is assigned.
                            descriptionView.movementMethod = null
                            descriptionView.autoLinkMask = (Linkify.PHONE_NUMBERS or Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)
                            descriptionView.text = item.description
                        }

                        descriptionView.visibility = View.VISIBLE
                    } else {
                        descriptionView.visibility = View.GONE
                    }
                }
            }
            is PodcastViewModelItem.Episode -> {
                with((holder as PodcastViewHolder.Episode).binding) {
                    // A completed episode's title is formatted into a string resource instead of
                    // being shown raw.
                    booklibraryuiDetailMusicItemTitle.text = if (item.isCompleted) {
                        root.context.getString(R.string.booklibraryui_podcast_episode_completed, item.title)
                    } else {
                        item.title
                    }
                    booklibraryuiDetailMusicItemArtist.text = item.description
                    // Only the episode with index 0 shows a top divider.
                    booklibraryuiDetailMusicItemTopDivider.visibility = if (item.index == 0) View.VISIBLE else View.GONE

                    coverImageLoading.loadCover(
                        imageUrl = item.coverUrl,
                        view = booklibraryuiDetailMusicItemCover,
                        width = smallCoverSize,
                        height = smallCoverSize,
                        fallbackDrawable = R.drawable.audiobooks_missing_cover
                    )

                    // PLAYING and PAUSED share the same indicator; any other state falls to else
                    // and leaves both views as they were.
                    when (item.playerState) {
                        PodcastViewModelItem.PlayerState.PLAYING, PodcastViewModelItem.PlayerState.PAUSED -> {
                            booklibraryuiDetailMusicItemPlay.visibility = View.GONE
                            booklibraryuiDetailMusicItemPlaying.visibility = View.VISIBLE
                        }
                        PodcastViewModelItem.PlayerState.NONE -> {
                            booklibraryuiDetailMusicItemPlay.visibility = View.GONE
                            booklibraryuiDetailMusicItemPlaying.visibility = View.GONE
                        }
                        else -> Unit
                    }

                    // Listeners are replaced on each bind, so a recycled row always emits the guid
                    // of the item it currently shows.
                    root.setOnClickListener {
                        listenerSubject.onNext(PodcastListEvent.ItemClicked(item.guid))
                    }
                    booklibraryuiDetailMusicItemCoverContainer.setOnClickListener {
                        listenerSubject.onNext(PodcastListEvent.ItemCoverClicked(item.guid))
                    }
                }
            }
        }
    }
}
