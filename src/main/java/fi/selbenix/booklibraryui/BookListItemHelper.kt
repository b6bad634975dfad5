/*
 * Binds one book list item's views from a Metadata value, sizing the cover container from the
 * cover's aspect ratio and the list orientation before loading the cover image. The item width
 * comes from the shared BookListItemWidthCalculator. For horizontal lists the final container
 * width also becomes the size passed to the image loader. Then the title and author text,
 * read/listen button states, the delete-mode selection overlay, click handlers, tint, cover
 * overlay, progress overlay and rating views are set. The caller sets unifiedMaxItemHeight. When
 * it is non-null, horizontal portrait covers scale to the full item width, and it gives the
 * positioning container height when unified height is turned on.
 */
package fi.selbenix.booklibraryui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import fi.selbenix.booklibraryui.adapters.BookListAdapter
import fi.selbenix.booklibraryui.audiobooks.Position
import fi.selbenix.booklibraryui.binding.adapters.BookListItemBindingOverrideAdapter
import fi.selbenix.booklibraryui.books.PositionMarker
import fi.selbenix.booklibraryui.feed.PodcastEpisode
import fi.selbenix.booklibraryui.imageloading.CoverImageLoading
import fi.selbenix.booklibraryui.imageloading.CoverInfo
import fi.selbenix.booklibraryui.imageloading.CoverInfoProvider
import fi.selbenix.booklibraryui.library.BookLibrary
import fi.selbenix.booklibraryui.library.existingLibraryEntries
import fi.selbenix.booklibraryui.library.guids
import fi.selbenix.booklibraryui.library.isAnyCompleted
import fi.selbenix.booklibraryui.metadata.Metadata
import fi.selbenix.booklibraryui.ratings.RatingViewHelper
import fi.selbenix.booklibraryui.ratings.RatingsProvider
import fi.selbenix.booklibraryui.readbookslist.ReadBooksListStore
import fi.selbenix.common.Optional
import fi.selbenix.common.extensions.setTintColorFromInt
import fi.selbenix.common.promise.ProviderSingleWrapper

/**
 * Helper for display BookListItem views.
 */
class BookListItemHelper(
    context: Context,
    private val itemWidthCalculator: BookListItemWidthCalculator,
    private val listType: BookCoverOverlayProvider.Type,
    private val deleteDelegate: BookListAdapter.DeleteDelegate? = null,
    private val progressOverlayEnabled: Boolean = false,
    private val selectionListener: (Metadata) -> Unit,
) {
    /**
     * Pixel heights from resources: the big one serves vertical lists and fill mode, the small one
     * horizontal lists.
     */
    private val coverImageHeightBig: Int = context.resources.getDimensionPixelSize(R.dimen.booklibraryui_book_list_item_height_big)
    private val coverImageHeightSmall: Int = context.resources.getDimensionPixelSize(R.dimen.booklibraryui_book_list_item_height_small)
    /**
     * When true, portrait covers get a fixed container height instead of one scaled from their
     * aspect ratio.
     */
    private val fillCoverImages = context.resources.getBoolean(R.bool.booklibraryui_fill_book_list_cover_images)
    /**
     * Unified container height can only apply to horizontal lists; vertical lists always get
     * false.
     */
    private val useUnifiedCoverContainerHeight: Boolean =
        if (itemWidthCalculator.listType == BookListAdapter.ListType.HORIZONTAL) {
            context.resources.getBoolean(R.bool.booklibraryui_use_horizontal_book_list_unified_cover_container_height)
        } else {
            false
        }
    /**
     * Only its null state picks the horizontal portrait sizing path, while its value sets the
     * positioning container height.
     */
    var unifiedMaxItemHeight: Int? = null
    private val defaultMaxCoverImageHeight: Int =
        if (itemWidthCalculator.listType == BookListAdapter.ListType.VERTICAL) {
            coverImageHeightBig
        } else {
            coverImageHeightSmall
        }
    private val ratingsProvider: ProviderSingleWrapper<Optional<RatingsProvider>> = Provider.ratingsProvider
    private val readBooksListStore: ProviderSingleWrapper<Optional<ReadBooksListStore>> = Provider.readBooksListStore
    private val coverInfoProvider: ProviderSingleWrapper<CoverInfoProvider> = Provider.coverInfoProvider
    private val bookLibrary: ProviderSingleWrapper<BookLibrary> = Provider.bookLibrary
    /**
     * Declared as a getter, so the loader is looked up on each call; when it is null, no cover
     * load is attempted.
     */
    private val coverImageLoading: CoverImageLoading? get() = Provider.coverImageLoading.get()
    /**
     * Left null when the progress overlay is disabled, so the later update call is skipped.
     */
    private val bookProgressOverlay: BookProgressOverlay? =
        if (progressOverlayEnabled) {
            BookProgressOverlay()
        } else {
            null
        }

    fun updateView(
        binding: BookListItemBindingOverrideAdapter,
        metadata: Metadata,
        epubPosition: PositionMarker? = null,
        audiobookPosition: Position? = null,
        iconAndTextColor: Int? = null,
    ) {
        // A var because the horizontal branch can narrow it to the scaled cover width.
        var width = itemWidthCalculator.itemWidth
        // With no cover info provider, CoverInfo.empty is used, so sizing still runs on its
        // dimensions.
        val coverInfo: CoverInfo = coverInfoProvider.get()?.coverInfoForLibraryEntry(metadata, width) ?: CoverInfo.empty

        val containerLayoutParams = binding.bookListItemCover.layoutParams
        binding.root.layoutParams.width = width

        if (itemWidthCalculator.listType == BookListAdapter.ListType.VERTICAL) {
            // Only strictly taller covers count as portrait; square covers take the wide path.
            if (coverInfo.height > coverInfo.width) {
                if (fillCoverImages) {
                    containerLayoutParams.height = coverImageHeightBig
                } else {
                    // Scales to the item width, e.g. width 300 and a 600x900 cover give scale 0.5
                    // and height 450.
                    val scale = width / coverInfo.width.toFloat()
                    containerLayoutParams.height = (coverInfo.height * scale).toInt()
                }
            } else {
                setWideCoverParams(width, coverInfo, containerLayoutParams)
            }
        } else {
            if (coverInfo.height > coverInfo.width) {
                // Only the null check matters here; the value itself is applied to the positioning
                // container further down.
                val maxHeight = unifiedMaxItemHeight
                if (maxHeight != null) {
                    val scale = width / coverInfo.width.toFloat()
                    containerLayoutParams.width = width
                    containerLayoutParams.height = (coverInfo.height * scale).toInt()
                } else {
                    if (!fillCoverImages) {
                        // Fits the small height and derives the width, e.g. height 200 and a
                        // 400x600 cover give scale 1/3 and width 133.
                        val scale = coverImageHeightSmall / coverInfo.height.toFloat()
                        width = (coverInfo.width * scale).toInt()
                    }
                    containerLayoutParams.width = width
                    containerLayoutParams.height = coverImageHeightSmall
                }
            } else {
                setWideCoverParams(width, coverInfo, containerLayoutParams)
            }
            // The image loader below gets the container width, not the calculator's item width.
            width = containerLayoutParams.width
        }

        coverImageLoading?.loadCover(
            coverInfo.url,
            binding.bookListItemCover,
            width,
            containerLayoutParams.height,
            fallbackDrawable = coverInfo.fallbackDrawable
        )

        binding.bookListItemTitle.text = metadata.title

        // Podcast episodes show their series title where books show the author or artist.
        binding.bookListItemAuthor.text = if (metadata is PodcastEpisode) {
            metadata.seriesTitle
        } else {
            metadata.authorOrArtist
        }

        // Button visibility depends on which library entries already exist for this metadata.
        setBookListItemButtonStates(metadata, bookLibrary.get().existingLibraryEntries(metadata), binding.root)
        binding.booklibraryuiBookListItemCoverSelectedOverlay.visibility =
            if (deleteDelegate?.isItemSelected(metadata.guid) == true) View.VISIBLE else View.GONE
        // In delete mode a tap goes to the delete delegate; otherwise it is reported to
        // selectionListener.
        binding.root.setOnClickListener {
            if (deleteDelegate?.isInDeleteMode() == true) {
                deleteDelegate.onDidSelectItem(metadata.guid)
            } else {
                selectionListener(metadata)
            }
        }

        if (deleteDelegate != null) {
            // Returning true consumes the long press so it does not also fire the click listener.
            binding.root.setOnLongClickListener {
                deleteDelegate.onDidLongPressItem(metadata.guid)
                true
            }
        }

        if (useUnifiedCoverContainerHeight) {
            val booklibraryuiBookListItemCoverPositioningContainerLayoutParams =
                binding.booklibraryuiBookListItemCoverPositioningContainer.layoutParams
            booklibraryuiBookListItemCoverPositioningContainerLayoutParams.height =
                unifiedMaxItemHeight ?: defaultMaxCoverImageHeight
        }

        // Without a color, the button tints and text colors are left unchanged.
        if (iconAndTextColor != null) {
            binding.bookListReadButton.setTintColorFromInt(iconAndTextColor)
            binding.bookListReadDiskButton.setTintColorFromInt(iconAndTextColor)
            binding.bookListListenButton.setTintColorFromInt(iconAndTextColor)
            binding.bookListListenDiskButton.setTintColorFromInt(iconAndTextColor)

            val basicTextColor = iconAndTextColor
            binding.bookListItemTitle.setTextColor(basicTextColor)
            binding.bookListItemAuthor.setTextColor(basicTextColor)
        }

        val bookCoverOverlayBinding = binding.booklibraryBookCoverOverlay
        BookCoverOverlayHandler.updateCoverOverlay(metadata, bookCoverOverlayBinding.root, listType)

        bookProgressOverlay?.update(
            containerView = binding.booklibraryuiProgressOverlay.root,
            progressView = binding.booklibraryuiProgressOverlay.booklibraryuiProgressOverlayText,
            epubPosition = epubPosition,
            audiobookPosition = audiobookPosition,
            isCompleted = readBooksListStore.get()?.value.isAnyCompleted(metadata.guids()),
            alwaysHide = metadata.isMusic
        )

        RatingViewHelper.setImagesAndResourcesIfNeeded(
            ratingsProvider = ratingsProvider,
            metadata = metadata,
            type = RatingViewHelper.Type.LIST_ITEM,
            container = binding.booklibraryuiBookListItemRatingContainer,
            label = binding.booklibraryuiBookListItemRatingLabel,
            icon = binding.booklibraryuiBookListItemRatingIcon,
        )
    }

    /**
     * Fits the cover to the given width and keeps its aspect ratio, e.g. width 300 and an 800x400
     * cover give height 150.
     */
    private fun setWideCoverParams(maxWidth: Int, coverInfo: CoverInfo, params: ViewGroup.LayoutParams) {
        val scale = maxWidth / coverInfo.width.toFloat()
        params.width = maxWidth
        params.height = (coverInfo.height * scale).toInt()
    }
}
