/*
 * Binds a composition screen's mixed item list into a RecyclerView, turning each
 * CompositionViewModel item into one of four holder kinds chosen by the item type's ordinal.
 * Assigning viewModel refreshes the whole list, and getItemCount, getItemViewType and
 * onBindViewHolder all read its items; binding is skipped while the view model or the cover loader
 * is missing. The six types that share the composition item layout are bound in two passes.
 * setBaseItemViewConfigurations first sets the description, colors, nested book list and titles,
 * then a per-type branch shows or hides the cover, book and extra-info views and installs click
 * handlers. adjustLayoutsAfterBind then sets the description's bottom padding from whatever ended
 * up visible. Colors come either from a fixed CompositionViewConfiguration that alternates by row
 * parity or from each item's own colors, and user choices leave through the Listener.
 */
package fi.selbenix.booklibraryui.adapters

import android.content.res.Resources
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.IntRange
import androidx.annotation.MainThread
import androidx.annotation.UiThread
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import fi.selbenix.booklibraryui.BookCoverOverlayHandler
import fi.selbenix.booklibraryui.BookCoverOverlayProvider
import fi.selbenix.booklibraryui.BookListItemHelper
import fi.selbenix.booklibraryui.BookListItemWidthCalculator
import fi.selbenix.booklibraryui.FeaturedHeaderViewUpdater
import fi.selbenix.booklibraryui.LinkListItemHelper
import fi.selbenix.booklibraryui.Provider
import fi.selbenix.booklibraryui.R
import fi.selbenix.booklibraryui.binding.DrawableProvider
import fi.selbenix.booklibraryui.databinding.BooklibraryuiCategoryListItemBinding
import fi.selbenix.booklibraryui.databinding.BooklibraryuiCompositionListItemBinding
import fi.selbenix.booklibraryui.databinding.BooklibraryuiFeaturedLogoHeaderBinding
import fi.selbenix.booklibraryui.imageloading.CoverImageLoading
import fi.selbenix.booklibraryui.library.existingLibraryEntries
import fi.selbenix.booklibraryui.metadata.Metadata
import fi.selbenix.booklibraryui.ratings.RatingViewHelper
import fi.selbenix.booklibraryui.setBookListItemButtonStates
import fi.selbenix.booklibraryui.viewmodel.CompositionViewModel
import fi.selbenix.common.CommonIntentLauncher
import fi.selbenix.common.Guid
import fi.selbenix.common.Log
import fi.selbenix.common.extensions.ifNotNullOrBlank
import fi.selbenix.common.extensions.setTintColorFromInt
import fi.selbenix.common.ui.ScaledImageUrlProvider

/**
 * Holders are recycled across item types that share a layout, so every bind branch explicitly
 * resets the visibility, click listeners and backgrounds it touches rather than relying on the
 * inflated defaults.
 */
internal class CompositionListAdapter(
    private val layoutInflater: LayoutInflater,
    private val listener: Listener,
    private val bookListItemWidthCalculator: BookListItemWidthCalculator,
    private val viewConfiguration: CompositionViewConfiguration? = null,
    private val featuredHeaderViewUpdater: FeaturedHeaderViewUpdater? = null,
) : RecyclerView.Adapter<CompositionListViewHolder>() {
    /**
     * Source of every item read by the adapter; when it is null the list reports zero items and
     * binding returns early.
     */
    var viewModel: CompositionViewModel? = null
        /**
         * Must be assigned on the UI thread because the setter immediately triggers a full
         * notifyDataSetChanged, redrawing every row instead of computing per-item changes.
         */
        @UiThread
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * These resource flags and dimensions are read once at construction from the inflater's
     * context, so a configuration change only takes effect with a new adapter instance.
     */
    private val blurredCoverEnabled: Boolean =
        layoutInflater.context.resources.getBoolean(R.bool.booklibraryui_blurred_background_cover_enabled)

    private val showListSeparator: Boolean =
        layoutInflater.context.resources.getBoolean(R.bool.booklibraryui_show_list_separator_in_composition)

    private val isFeatureImageRound: Boolean =
        layoutInflater.context.resources.getBoolean(R.bool.booklibraryui_composition_list_item_round_feature_image)

    private val showGradientForFeatureItem: Boolean =
        layoutInflater.context.resources.getBoolean(R.bool.booklibraryui_composition_list_feature_item_gradient)

    private val useTextColorForBookItemIcons =
        layoutInflater.context.resources.getBoolean(R.bool.booklibraryui_composition_book_item_icons_should_use_text_color)

    /**
     * Shared width in pixels for feature, podcast and external-link images and for the featured
     * book cover; heights are derived from it per item.
     */
    private val coverImageWidth = layoutInflater.context.resources.getDimensionPixelSize(R.dimen.booklibraryui_book_list_item_width_small)
    private val coverImageHeight = layoutInflater.context.resources.getDimensionPixelSize(R.dimen.booklibraryui_book_list_item_height_small)

    /**
     * Fixed color scheme that replaces per-item colors: even positions use the main pair and odd
     * positions the alternate pair, producing striped rows.
     */
    data class CompositionViewConfiguration(
        @ColorInt val mainTextColor: Int,
        @ColorInt val mainBackgroundColor: Int,
        @ColorInt val alternateTextColor: Int,
        @ColorInt val alternateBackgroundColor: Int,
        val shouldShowItemTitleAndBookListTitle: Boolean,
    )

    /**
     * Re-read from Provider on every access rather than cached, so a loader that becomes available
     * later is picked up; while it is null, onBindViewHolder leaves the holder unbound.
     */
    private val coverImageLoading: CoverImageLoading?
        get() = Provider.coverImageLoading.get()

    /**
     * Provider values captured at construction; bookLibrary is a holder whose get() is called at
     * bind time to look up library entries for a featured book.
     */
    private val colorProvider = Provider.colorProvider
    private val ratingsProvider = Provider.ratingsProvider
    private val bookLibrary = Provider.bookLibrary
    private val bindingOverrideAdapterFactory = Provider.bindingOverrideAdapterFactory
    /**
     * Used only for INLINE_BOOK rows; its selection callback calls the listener directly, so those
     * taps skip the debug log in onBookSelected.
     */
    private val bookListItemHelper = BookListItemHelper(
        context = layoutInflater.context,
        itemWidthCalculator = bookListItemWidthCalculator,
        listType = BookCoverOverlayProvider.Type.CATEGORY_LIST_ITEM,
        deleteDelegate = null,
        selectionListener = { listener.onBookSelected(it) },
    )
    /**
     * Renders LINK rows into the category list item layout.
     */
    private val linkListItemHelper = LinkListItemHelper(layoutInflater.context, Provider.categoryListIconProvider)

    /**
     * Callbacks through which taps on rows leave the adapter; the adapter never navigates itself
     * except for external links.
     */
    interface Listener {
        // Called for featured books, books in nested horizontal lists and inline books.
        fun onBookSelected(metadata: Metadata)
        // Receives the podcast title, the guids of its book list (null when the item has none) and
        // the optional podcast id.
        fun onPodcastSelected(title: String, books: List<Guid>?, podcastId: Guid?)
        // Receives the item's book list title and its title, each replaced by an empty string when
        // null.
        fun onBookListSelected(bookListName: String, title: String)
    }

    /**
     * viewType is the enum ordinal returned by getItemViewType, so reordering
     * CompositionViewModel.Item.Type changes the mapping consistently on both sides.
     */
    @MainThread
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompositionListViewHolder =
        when (CompositionViewModel.Item.Type.values()[viewType]) {
            CompositionViewModel.Item.Type.HEADER -> CompositionListViewHolder.Header(
                BooklibraryuiFeaturedLogoHeaderBinding.inflate(layoutInflater, parent, false),
            )

            // These six types share one layout; onBindViewHolder switches its sub-views on and off
            // per type, which is why recycled holders of one type can serve another.
            CompositionViewModel.Item.Type.FEATURE_BOOK,
            CompositionViewModel.Item.Type.FEATURE,
            CompositionViewModel.Item.Type.PODCAST,
            CompositionViewModel.Item.Type.LIST,
            CompositionViewModel.Item.Type.TITLE,
            CompositionViewModel.Item.Type.EXTERNAL_LINK,
            -> CompositionListViewHolder.Item(
                BooklibraryuiCompositionListItemBinding.inflate(layoutInflater, parent, false),
            )

            CompositionViewModel.Item.Type.LINK -> CompositionListViewHolder.Link(
                BooklibraryuiCategoryListItemBinding.inflate(layoutInflater, parent, false),
            )

            // The inline book binding comes from the override factory, so its concrete layout can
            // be swapped without changing this adapter.
            CompositionViewModel.Item.Type.INLINE_BOOK -> CompositionListViewHolder.InlineBook(
                bindingOverrideAdapterFactory.bookListItemBinding(layoutInflater, parent),
            )
        }

    /**
     * Both early returns leave a recycled holder showing its previous content; a later
     * notifyDataSetChanged, for example from assigning viewModel, rebinds it.
     */
    override fun onBindViewHolder(holder: CompositionListViewHolder, position: Int) {
        val item = viewModel?.items?.get(position) ?: return
        val coverImageLoading = coverImageLoading ?: return
        val context = layoutInflater.context
        val resources = context.resources

        // With an explicit view configuration the item's own color is not used
        val itemBackgroundColor = if (viewConfiguration != null) null else item.color(context)

        // First pass: the shared base setup for every type using the composition item layout must
        // run before the type-specific branch below, because that branch overrides some of its
        // results, such as the gradient visibility and the top container background.
        when (item.type) {
            CompositionViewModel.Item.Type.FEATURE_BOOK,
            CompositionViewModel.Item.Type.FEATURE,
            CompositionViewModel.Item.Type.PODCAST,
            CompositionViewModel.Item.Type.LIST,
            CompositionViewModel.Item.Type.TITLE,
            CompositionViewModel.Item.Type.EXTERNAL_LINK,
            -> {
                // The cast holds because onCreateViewHolder creates an Item holder for exactly
                // these types.
                holder as CompositionListViewHolder.Item
                holder.binding.setBaseItemViewConfigurations(item, itemBackgroundColor, position = position)
            }

            else -> Unit
        }
        // Second pass: type-specific content, visibility and click handling.
        when (item.type) {
            CompositionViewModel.Item.Type.HEADER -> {
                holder as CompositionListViewHolder.Header
                featuredHeaderViewUpdater?.updateView(holder.binding.root)
            }

            // Shows the embedded book view with its cover, title and author, and hides the generic
            // cover image and extra-info text.
            CompositionViewModel.Item.Type.FEATURE_BOOK -> {
                holder as CompositionListViewHolder.Item
                val bookView = holder.binding.root.findViewById<View>(R.id.compositionListItemBook)
                holder.binding.compositionListItemDescriptionContainer.visibility = VISIBLE
                bookView.visibility = VISIBLE

                holder.binding.compositionListItemCoverWrapper.visibility = GONE
                holder.binding.compositionListItemExtraInfo.visibility = GONE

                // FEATURE_BOOK items must carry a book; a missing one throws here.
                val book = item.book!!

                // Taps are handled on the top container only; the root listener is cleared further
                // down so a previous binding's root handler cannot fire.
                holder.binding.compositionListItemTopContainer.setOnClickListener {
                    onBookSelected(book)
                }

                val layoutParams = bookView.layoutParams
                layoutParams.width = coverImageWidth
                // Makes the embedded book view non-clickable so the top container's listener
                // handles the tap.
                bookView.isClickable = false

                val titleContainer = bookView.findViewById<View>(R.id.bookListTitleContainer)
                val cover = bookView.findViewById<ImageView>(R.id.bookListItemCover)
                titleContainer.visibility = GONE

                // Without stored dimensions the cover is treated as square. Example: with
                // coverImageWidth 300 and a 600x900 cover, the height is 900 * (300 / 600f) = 450;
                // without dimensions it is 300 * (300 / 300f) = 300.
                val (coverWidth, coverHeight) = if (book.hasCoverDimensions) {
                    book.coverWidth to book.coverHeight
                } else {
                    coverImageWidth to coverImageWidth
                }

                val coverLayoutParams = cover.layoutParams
                coverLayoutParams.width = coverImageWidth
                // The float division keeps the aspect ratio; integer division would round the
                // scale to 0 for covers wider than coverImageWidth, giving a zero height.
                coverLayoutParams.height = (coverHeight * (coverImageWidth / coverWidth.toFloat())).toInt()

                holder.binding.booklibraryuiCompositionListItemBookTitle.visibility = VISIBLE
                holder.binding.booklibraryuiCompositionListItemBookTitle.text = book.title
                holder.binding.booklibraryuiCompositionListItemBookAuthor.visibility = VISIBLE
                holder.binding.booklibraryuiCompositionListItemBookAuthor.text = book.authorOrArtist
                coverImageLoading.loadCover(book.coverUrl, cover, coverLayoutParams.width, coverLayoutParams.height)

                // The else branch clears the blurred views and gradient explicitly so a recycled
                // holder that showed them for another item does not keep them.
                if (blurredCoverEnabled) {
                    coverImageLoading.loadBlurredCover(
                        context = context,
                        imageUrl = book.coverUrl,
                        view = holder.binding.compositionBlurredCover,
                        width = coverLayoutParams.width,
                        height = coverLayoutParams.height,
                    )
                    holder.binding.compositionBlurredCover.visibility = VISIBLE
                    holder.binding.compositionCoverGradient.visibility = VISIBLE
                    holder.binding.compositionCoverGradient.background = DrawableProvider.detailCoverBackgroundGradient
                } else {
                    holder.binding.compositionBlurredCover.visibility = GONE
                    holder.binding.compositionCoverGradient.visibility = GONE
                    holder.binding.compositionCoverGradient.background = null
                }

                // Button states depend on whether the book already has library entries, looked up
                // at bind time.
                val existingLibraryEntries = bookLibrary.get().existingLibraryEntries(book)
                setBookListItemButtonStates(book, existingLibraryEntries, holder.binding.root)

                holder.binding.root.setOnClickListener(null)

                val coverOverlayView = bookView.findViewById<View>(R.id.booklibrary_book_cover_overlay)
                BookCoverOverlayHandler.updateCoverOverlay(book, coverOverlayView, BookCoverOverlayProvider.Type.FEATURED_BOOK)

                val ratingContainer: View = bookView.findViewById(R.id.booklibraryuiBookListItemRatingContainer)
                val ratingText: TextView = bookView.findViewById(R.id.booklibraryuiBookListItemRatingLabel)
                val ratingAverageStar: ImageView = bookView.findViewById(R.id.booklibraryuiBookListItemRatingIcon)
                RatingViewHelper.setImagesAndResourcesIfNeeded(
                    ratingsProvider,
                    book,
                    RatingViewHelper.Type.COMPOSITION,
                    ratingContainer,
                    ratingText,
                    ratingAverageStar,
                )
            }

            // Shows the generic cover image instead of the embedded book view, with no extra-info
            // text.
            CompositionViewModel.Item.Type.FEATURE -> {
                holder as CompositionListViewHolder.Item
                val bookView = holder.binding.root.findViewById<View>(R.id.compositionListItemBook)
                holder.binding.compositionListItemDescriptionContainer.visibility = VISIBLE
                bookView.visibility = GONE
                holder.binding.compositionListItemCoverWrapper.visibility = VISIBLE
                holder.binding.compositionListItemExtraInfo.visibility = GONE

                // The image URL is requested at coverImageWidth; the image view is loaded at that
                // same width.
                val imageUrl = ScaledImageUrlProvider.scaledImageUrl(item.imageUrl.toString(), coverImageWidth, 0, scale = 1)

                // A round image uses a corner radius of half the width and a square height equal
                // to the width, e.g. width 200 gives radius 100 and height 200; otherwise the
                // corners are square and the height follows the image.
                if (isFeatureImageRound) {
                    holder.binding.compositionListItemCoverWrapper.setRadius(coverImageWidth / 2.toFloat())
                    holder.binding.compositionListItemCoverWrapper.layoutParams.height = coverImageWidth
                } else {
                    holder.binding.compositionListItemCoverWrapper.setRadius(0f)
                    holder.binding.compositionListItemCoverWrapper.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                coverImageLoading.loadImage(imageUrl, coverImageWidth, holder.binding.compositionListItemCover)

                holder.binding.root.setOnClickListener(null)

                // Only applies when the item supplies its own color, which never happens with a
                // viewConfiguration because itemBackgroundColor is then null.
                if (showGradientForFeatureItem && itemBackgroundColor != null) {
                    // These backgrounds were filled by applyItemColor in the first pass; they are
                    // made transparent so the gradient view behind them shows through.
                    holder.binding.compositionListItemTopContainer.setBackgroundColor(Color.TRANSPARENT)
                    holder.binding.compositionListItemBookListTitleContainer.setBackgroundColor(Color.TRANSPARENT)
                    holder.binding.compositionListItemBookList.setBackgroundColor(Color.TRANSPARENT)
                    holder.binding.booklibraryuiCompositionFeatureGradient.visibility = VISIBLE
                    val featuredGradient = DrawableProvider.compositionListFeatureItemGradient
                    // mutate() gives this drawable its own state, so setting colors does not
                    // change other drawables created from the same resource.
                    featuredGradient.mutate()
                    // The gradient runs from the item's color to the main background color; only
                    // indices 0 and 1 exist, so the RED branch is never reached.
                    val colors = IntArray(2) { i ->
                        when (i) {
                            0 -> itemBackgroundColor
                            1 -> colorProvider.mainBackgroundColor
                            else -> Color.RED
                        }
                    }
                    featuredGradient.colors = colors
                    holder.binding.booklibraryuiCompositionFeatureGradient.background = featuredGradient
                }
            }

            // Shows the podcast image and, when the item lists episodes, a pluralized episode
            // count.
            CompositionViewModel.Item.Type.PODCAST -> {
                holder as CompositionListViewHolder.Item
                val bookView = holder.binding.root.findViewById<View>(R.id.compositionListItemBook)
                holder.binding.compositionListItemDescriptionContainer.visibility = VISIBLE
                bookView.visibility = GONE
                holder.binding.compositionListItemCoverWrapper.visibility = VISIBLE

                // A null book list counts as zero, which hides the count text.
                val bookCount = item.bookList?.size ?: 0
                if (bookCount > 0) {
                    holder.binding.compositionListItemExtraInfo.visibility = VISIBLE
                    val extraInfo = resources.getQuantityString(
                        R.plurals.booklibraryui_podcast_episode_count,
                        bookCount,
                        bookCount,
                    )
                    holder.binding.compositionListItemExtraInfo.text = extraInfo
                } else {
                    holder.binding.compositionListItemExtraInfo.visibility = GONE
                }

                val imageUrl = ScaledImageUrlProvider.scaledImageUrl(item.imageUrl.toString(), coverImageWidth, 0, scale = 1)
                coverImageLoading.loadImage(imageUrl, coverImageWidth, holder.binding.compositionListItemCover)

                // The click is ignored when the item has no title.
                holder.binding.root.setOnClickListener {
                    val title = item.title ?: return@setOnClickListener
                    listener.onPodcastSelected(title, item.bookList?.map { it.guid }, item.podcastId)
                }

                // The overlay is only updated when the item carries a book.
                item.book?.let { book ->
                    val coverOverlayView = bookView.findViewById<View>(R.id.booklibrary_book_cover_overlay)
                    BookCoverOverlayHandler.updateCoverOverlay(book, coverOverlayView, BookCoverOverlayProvider.Type.FEATURED_PODCAST)
                }
            }

            // Shows the linked image with square corners, and the link text beneath it.
            CompositionViewModel.Item.Type.EXTERNAL_LINK -> {
                holder as CompositionListViewHolder.Item
                val bookView = holder.binding.root.findViewById<View>(R.id.compositionListItemBook)
                holder.binding.compositionListItemDescriptionContainer.visibility = VISIBLE
                bookView.visibility = GONE
                holder.binding.compositionListItemCoverWrapper.visibility = VISIBLE
                holder.binding.compositionListItemExtraInfo.visibility = VISIBLE

                val imageUrl = ScaledImageUrlProvider.scaledImageUrl(item.imageUrl.toString(), coverImageWidth, 0, scale = 1)
                holder.binding.compositionListItemCoverWrapper.setRadius(0f)
                holder.binding.compositionListItemCoverWrapper.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                coverImageLoading.loadImage(imageUrl, coverImageWidth, holder.binding.compositionListItemCover)

                // Opens the link through the shared intent launcher; a null linkUrl makes the tap
                // do nothing.
                holder.binding.root.setOnClickListener {
                    val url = item.linkUrl ?: return@setOnClickListener
                    CommonIntentLauncher.openUrl(url, context)
                }

                // Falls back to a fixed string when ifNotNullOrBlank yields null for the item's
                // link text.
                holder.binding.compositionListItemExtraInfo.text = item.linkText.ifNotNullOrBlank()
                    ?: resources.getString(R.string.booklibraryui_composition_link_fallback)
            }

            // Rendered by the link helper; isFirst is true only for the item at inline position 0.
            CompositionViewModel.Item.Type.LINK -> {
                holder as CompositionListViewHolder.Link
                val title = item.title ?: ""
                val isFirst = item.inlineListPosition == 0
                val bookListName = item.bookListTitle ?: ""
                linkListItemHelper.updateView(
                    context,
                    holder.binding,
                    isFirst,
                    true,
                    true,
                    false,
                    title,
                    item.linkIcon,
                ) {
                    // Null titles were replaced by empty strings above, so the listener always
                    // receives non-null strings.
                    listener.onBookListSelected(bookListName, title)
                }
            }

            // A missing book returns early, which also skips adjustLayoutsAfterBind; that method
            // only affects Item holders anyway.
            CompositionViewModel.Item.Type.INLINE_BOOK -> {
                holder as CompositionListViewHolder.InlineBook
                val book = item.book ?: return
                bookListItemHelper.updateView(holder.binding, book)
            }

            // Keeps only the titles set in the first pass; description, extra info and root click
            // are cleared.
            CompositionViewModel.Item.Type.TITLE -> {
                holder as CompositionListViewHolder.Item
                holder.binding.compositionListItemDescriptionContainer.visibility = GONE
                holder.binding.compositionListItemExtraInfo.visibility = GONE
                holder.binding.root.setOnClickListener(null)
            }

            else -> {
                holder as CompositionListViewHolder.Item
                holder.binding.compositionListItemDescriptionContainer.visibility = GONE
                holder.binding.compositionListItemExtraInfo.visibility = GONE
                holder.binding.root.setOnClickListener(null)
            }
        }

        // Runs last because the padding depends on visibilities set by both passes.
        holder.adjustLayoutsAfterBind(resources)
    }

    /**
     * Runs for every type using the composition item layout. It sets the description text, applies
     * either the fixed configuration colors or the item's own colors, hides the feature gradient
     * and configures the titles. The local helpers receive the adapter explicitly to reach its
     * color provider and flags.
     */
    private fun BooklibraryuiCompositionListItemBinding.setBaseItemViewConfigurations(
        item: CompositionViewModel.Item,
        itemBackgroundColor: Int?,
        position: Int,
    ) {
        // Striped coloring from the fixed configuration; the parity of position picks the pair,
        // e.g. position 0 gets the main colors and position 3 the alternate ones.
        fun applyColorConfiguration(
            @IntRange(from = 0) position: Int,
            binding: BooklibraryuiCompositionListItemBinding,
            adapter: CompositionListAdapter,
            item: CompositionViewModel.Item,
            configuration: CompositionViewConfiguration,
        ) {
            val textColor = if (position % 2 == 0) {
                configuration.mainTextColor
            } else {
                configuration.alternateTextColor
            }
            val backgroundColor = if (position % 2 == 0) {
                configuration.mainBackgroundColor
            } else {
                configuration.alternateBackgroundColor
            }
            // In this path the root carries the background; the top container and book list
            // backgrounds are left as they are.
            binding.root.setBackgroundColor(backgroundColor)
            binding.compositionListItemBookListTitle.setTextColor(textColor)
            binding.compositionListItemDescriptionText.setTextColor(textColor)
            binding.compositionListItemTitle.setTextColor(textColor)
            binding.booklibraryuiCompositionListItemBookAuthor.setTextColor(textColor)
            binding.booklibraryuiCompositionListItemBookTitle.setTextColor(textColor)
            binding.compositionListItemTitleSmall.setTextColor(textColor)

            // The separator is only decided here; the item-color path always hides it.
            adapter.setListItemTitleSeparatorVisibility(item, binding)
            // A null color lets the nested book list use its own icon and text colors.
            adapter.setBookListVisibility(item, binding, null)
        }

        // Tints the read, listen and their disk variant buttons found inside the given view.
        fun setIconColor(view: View, color: Int) {
            view.findViewById<ImageView>(R.id.bookListReadButton).setTintColorFromInt(color)
            view.findViewById<ImageView>(R.id.bookListReadDiskButton).setTintColorFromInt(color)
            view.findViewById<ImageView>(R.id.bookListListenButton).setTintColorFromInt(color)
            view.findViewById<ImageView>(R.id.bookListListenDiskButton).setTintColorFromInt(color)
        }

        // Three cases. With both colors, the item's text color is used. With only a background
        // color, the color provider's composition colors are used per text view. With no item
        // color, the provider's default text color is used everywhere.
        fun applyItemColor(
            binding: BooklibraryuiCompositionListItemBinding,
            adapter: CompositionListAdapter,
            item: CompositionViewModel.Item,
            view: View,
            itemBackgroundColor: Int?,
            textColor: Int?,
        ) {
            if (itemBackgroundColor != null && textColor != null) {
                binding.compositionListItemBookListTitle.setTextColor(textColor)
                binding.compositionListItemDescriptionText.setTextColor(textColor)
                binding.compositionListItemTitle.setTextColor(textColor)
                binding.booklibraryuiCompositionListItemBookAuthor.setTextColor(textColor)
                binding.booklibraryuiCompositionListItemBookTitle.setTextColor(textColor)
                binding.compositionListItemTitleSmall.setTextColor(textColor)
            } else if (itemBackgroundColor != null) {
                binding.compositionListItemBookListTitle.setTextColor(adapter.colorProvider.compositionItemTitleColor)
                binding.compositionListItemDescriptionText.setTextColor(adapter.colorProvider.compositionItemDescriptionColor)
                binding.compositionListItemTitle.setTextColor(adapter.colorProvider.compositionItemTitleColor)
                binding.booklibraryuiCompositionListItemBookAuthor.setTextColor(adapter.colorProvider.compositionItemBookAuthorColor)
                binding.booklibraryuiCompositionListItemBookTitle.setTextColor(adapter.colorProvider.compositionItemBookTitleColor)
                binding.compositionListItemTitleSmall.setTextColor(adapter.colorProvider.compositionItemTitleSmallColor)
            } else {
                val fallbackTextColor = adapter.colorProvider.compositionItemDefaultTextColor
                binding.compositionListItemBookListTitle.setTextColor(fallbackTextColor)
                binding.compositionListItemDescriptionText.setTextColor(fallbackTextColor)
                binding.compositionListItemTitle.setTextColor(fallbackTextColor)
                binding.booklibraryuiCompositionListItemBookAuthor.setTextColor(fallbackTextColor)
                binding.booklibraryuiCompositionListItemBookTitle.setTextColor(fallbackTextColor)
                binding.compositionListItemTitleSmall.setTextColor(fallbackTextColor)
            }
            // The background falls back to the main background color when the item has no color of
            // its own.
            val background = itemBackgroundColor ?: adapter.colorProvider.mainBackgroundColor
            binding.compositionListItemTopContainer.setBackgroundColor(background)
            binding.compositionListItemBookListTitleContainer.setBackgroundColor(background)
            binding.compositionListItemBookList.setBackgroundColor(background)

            binding.compositionListItemTitleSeparator.visibility = GONE

            // When the flag is set, icons take the item's text color, or the provider's small icon
            // tint if the item has none, and the same color is passed to the nested book list.
            if (adapter.useTextColorForBookItemIcons) {
                val color = textColor ?: adapter.colorProvider.smallIconTint
                setIconColor(view, color)
                adapter.setBookListVisibility(item, binding, color)
            } else {
                adapter.setBookListVisibility(item, binding, null)
            }
        }

        // Set for every type, even for those whose description container is later hidden.
        compositionListItemDescriptionText.text = item.description
        val bookView = root.findViewById<View>(R.id.compositionListItemBook)
        // The configuration path is taken whenever a viewConfiguration exists; otherwise
        // applyItemColor runs. Both paths set up the nested book list.
        viewConfiguration?.let {
            applyColorConfiguration(
                position,
                this,
                this@CompositionListAdapter,
                item,
                it,
            )
        } ?: applyItemColor(
            this,
            this@CompositionListAdapter,
            item,
            bookView,
            itemBackgroundColor,
            item.textColor(root.context),
        )
        // Reset on every bind; only the FEATURE branch turns it back on, after this call.
        booklibraryuiCompositionFeatureGradient.visibility = GONE
        setItemTitleTextAndVisibility(item)
    }

    /**
     * Visible only when the resource flag is on and the item is not a podcast; used only in the
     * configuration color path.
     */
    private fun setListItemTitleSeparatorVisibility(item: CompositionViewModel.Item, binding: BooklibraryuiCompositionListItemBinding) {
        if (showListSeparator && item.type != CompositionViewModel.Item.Type.PODCAST) {
            binding.compositionListItemTitleSeparator.visibility = VISIBLE
        } else {
            binding.compositionListItemTitleSeparator.visibility = GONE
        }
    }

    /**
     * Hides the nested list for podcasts and for items without a book list. Otherwise it builds a
     * new BookListAdapter and horizontal layout manager on every bind and replaces the previous
     * ones. Selection goes through onBookSelected.
     */
    @MainThread
    private fun setBookListVisibility(
        item: CompositionViewModel.Item,
        binding: BooklibraryuiCompositionListItemBinding,
        @ColorInt iconAndTextColor: Int?,
    ) {
        if (item.type == CompositionViewModel.Item.Type.PODCAST || item.bookList == null) {
            binding.compositionListItemBookList.visibility = GONE
        } else {
            binding.compositionListItemBookList.visibility = VISIBLE
            val adapter = BookListAdapter(
                layoutInflater,
                BookListItemWidthCalculator(binding.compositionListItemBookList, BookListAdapter.ListType.HORIZONTAL),
                BookCoverOverlayProvider.Type.FEATURED_BOOK_LIST_ITEM,
                null,
                layoutInflater.context.resources.getBoolean(R.bool.booklibraryui_use_horizontal_book_list_unified_cover_container_height),
                iconAndTextColor,
                { onBookSelected(it) },
            )
            adapter.setBooks(item.bookList)
            binding.compositionListItemBookList.layoutManager = LinearLayoutManager(
                layoutInflater.context,
                LinearLayoutManager.HORIZONTAL,
                false,
            )
            binding.compositionListItemBookList.adapter = adapter
        }
    }

    /**
     * Uses a different bottom padding for the description when a nested book list follows it;
     * left, top and right padding are kept as they are.
     */
    private fun CompositionListViewHolder.adjustLayoutsAfterBind(resources: Resources) {
        if (this is CompositionListViewHolder.Item) {
            val isBookListVisible = binding.compositionListItemBookList.visibility == VISIBLE
            val isDescriptionVisible = binding.compositionListItemDescriptionContainer.visibility == VISIBLE
            if (isBookListVisible && isDescriptionVisible) {
                binding.compositionListItemDescriptionContainer.setPadding(
                    binding.compositionListItemDescriptionContainer.paddingLeft,
                    binding.compositionListItemDescriptionContainer.paddingTop,
                    binding.compositionListItemDescriptionContainer.paddingRight,
                    resources.getDimensionPixelSize(R.dimen.booklibraryui_composition_item_description_bottom_padding_list),
                )
            } else {
                binding.compositionListItemDescriptionContainer.setPadding(
                    binding.compositionListItemDescriptionContainer.paddingLeft,
                    binding.compositionListItemDescriptionContainer.paddingTop,
                    binding.compositionListItemDescriptionContainer.paddingRight,
                    resources.getDimensionPixelSize(R.dimen.booklibraryui_composition_item_description_bottom_padding),
                )
            }
        }
    }

    /**
     * Zero while no view model or item list is set.
     */
    override fun getItemCount(): Int = viewModel?.items?.count() ?: 0

    /**
     * Returns -1 when no item exists at the position; onCreateViewHolder would fail on that value,
     * but it is not reached while getItemCount is zero.
     */
    override fun getItemViewType(position: Int): Int =
        viewModel?.items?.get(position)?.type?.ordinal ?: -1

    /**
     * Decides which of the three title views show. LIST shows only the book list title container.
     * An item with both titles, unless the configuration turns that off, shows its title small
     * above the book list title. All other items show only their own title. The main title's top
     * margin is set in every case, since the holder may have been bound with another case before.
     */
    private fun BooklibraryuiCompositionListItemBinding.setItemTitleTextAndVisibility(item: CompositionViewModel.Item) {
        val layoutParams = compositionListItemTitle.layoutParams as LinearLayout.LayoutParams

        val context = root.context
        when {
            item.type == CompositionViewModel.Item.Type.LIST -> {
                compositionListItemTitle.visibility = GONE
                compositionListItemBookListTitle.text = item.bookListTitle
                compositionListItemBookListTitleContainer.visibility = visibilityForString(item.bookListTitle)
                layoutParams.setMargins(
                    layoutParams.leftMargin,
                    context.resources.getDimension(R.dimen.booklibraryui_composition_item_title_top_margin).toInt(),
                    layoutParams.rightMargin,
                    layoutParams.bottomMargin,
                )
            }

            // Without a viewConfiguration both titles are shown; here the main title view holds
            // the book list title and its top margin is 0.
            item.hasBothTitles && (viewConfiguration?.shouldShowItemTitleAndBookListTitle ?: true) -> {
                compositionListItemTitleSmall.text = item.title
                compositionListItemTitleSmall.visibility = visibilityForString(item.title)
                compositionListItemTitle.text = item.bookListTitle
                compositionListItemTitle.visibility = visibilityForString(item.bookListTitle)
                layoutParams.setMargins(
                    layoutParams.leftMargin,
                    0,
                    layoutParams.rightMargin,
                    layoutParams.bottomMargin,
                )
                compositionListItemBookListTitleContainer.visibility = GONE
            }

            else -> {
                compositionListItemTitleSmall.visibility = GONE
                compositionListItemTitle.text = item.title
                compositionListItemTitle.visibility = visibilityForString(item.title)
                layoutParams.setMargins(
                    layoutParams.leftMargin,
                    context.resources.getDimension(R.dimen.booklibraryui_composition_item_title_top_margin).toInt(),
                    layoutParams.rightMargin,
                    layoutParams.bottomMargin,
                )
                compositionListItemBookListTitleContainer.visibility = GONE
            }
        }
    }

    /**
     * Null, empty and whitespace-only strings hide the view.
     */
    private fun visibilityForString(string: String?): Int = if (string.isNullOrBlank()) View.GONE else View.VISIBLE

    /**
     * Shared by featured book taps and nested book lists; logs the book's guid at debug level
     * before notifying the listener.
     */
    private fun onBookSelected(book: Metadata) {
        Log.debug { "${book.guid}" }
        listener.onBookSelected(book)
    }
}
