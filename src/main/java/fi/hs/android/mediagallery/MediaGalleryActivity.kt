/*
 * Abstract full-screen gallery that shows an adapter's media in a ViewPager, with a caption, a
 * photographer line, a position counter and previous/next buttons. Subclasses supply the adapter
 * factory and the photographer formatting. onCreate wires the caption toggler and registers the
 * activity as its own page listener, then initWhenContentReady picks the start page from the
 * intent. Every page change refreshes the texts and buttons and sends a disappear event followed
 * by an appear event. analyticsIndex and analyticsStartTimeStamp carry the visible item and its
 * start time from the appear event to the next disappear event.
 */
package fi.hs.android.mediagallery

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.viewpager.widget.ViewPager
import com.fenravo.android.FenravoUtils
import com.fenravo.android.extensions.visibleIf
import com.fenravo.android.intentString
import com.fenravo.android.intentStringOpt
import com.fenravo.android.throwIfDebug
import com.fenravo.android.time.Timestamp
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.analytics.EventType
import fi.hs.android.common.databinding.SnapBindActivity
import fi.hs.android.mediagallery.databinding.MediaGalleryActivityBinding
import mu.KotlinLogging
import org.koin.android.ext.android.inject

/**
 * A media gallery where images can be swiped horizontally, and tapping the media toggles the caption.
 *
 * Extend from this with your own media adapter.
 */
abstract class MediaGalleryActivity : SnapBindActivity<MediaGalleryActivityBinding>(), ViewPager.OnPageChangeListener, MediaGalleryFragment.Parent {
    /**
     * Position of the item last reported as appearing; disappear events read their caption from
     * this, not from their own position argument.
     */
    var analyticsIndex = 0
    /**
     * Null until the first appear event, so a disappear event sent before any appear reports no
     * duration.
     */
    private var analyticsStartTimeStamp: Timestamp.RelativeTime? = null

    /**
     * Assigned in onCreate; a caption tap arriving before that would hit an uninitialised
     * property.
     */
    private lateinit var captionHandler: MediaGalleryCaptionHandler

    private val analytics by inject<Analytics>()

    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> MediaGalleryActivityBinding =
        MediaGalleryActivityBinding::inflate

    val viewPager get() = binding.viewPager
    val caption get() = binding.caption
    val photographer get() = binding.photographer
    val count get() = binding.count
    val previousButton get() = binding.previousIcon
    val nextButton get() = binding.nextIcon

    abstract val mediaAdapterFactory : MediaAdapterFactory
    /**
     * Built on first access from the subclass factory with this activity's fragment manager, then
     * reused for the activity's lifetime.
     */
    val mediaAdapter: MediaAdapter by lazy { mediaAdapterFactory.mediaAdapter(supportFragmentManager) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        captionHandler = MediaGalleryCaptionHandler(binding.captionFlipper)

        // Fullscreen
        @Suppress("DEPRECATION")
        this.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // Set listener on view pager so that we can update the caption of an image according to its position
        viewPager.addOnPageChangeListener(this)

        initWhenContentReady()
    }

    /**
     * Selects the media the activity was launched for, or finishes the activity when the adapter
     * has no item at that index.
     */
    fun initWhenContentReady() {
        // Find index of the media for which this activity was launched
        val mediaId = intent.mediaId

        var selectedIndex = 0
        if (mediaId != null) {
            logger.debug { "initWhenContentReady id: $mediaId" }
            // An id the adapter does not know gives a negative index, which falls back to the
            // first item, e.g. -1 becomes 0.
            selectedIndex = mediaAdapter.getIndexOf(mediaId).takeIf { it >= 0 } ?: 0
        }

        // With an empty adapter even the fallback index 0 fails this check (0 >= 0), so nothing is
        // bound and the activity finishes once throwIfDebug returns.
        if (selectedIndex >= mediaAdapter.count) {
            val count = mediaAdapter.count
            val articleId = mediaAdapter.articleId
            val editionId = mediaAdapter.editionId
            throwIfDebug(IllegalArgumentException("Invalid index $selectedIndex for $count media items, articleId=$articleId, editionId=$editionId"))
            finish()
            return
        }

        // The adapter is set before currentItem so that the requested index refers to its items.
        viewPager.adapter = mediaAdapter
        viewPager.currentItem = selectedIndex

        // Update caption, photographer and media counter for the selected position
        setCaption(selectedIndex)
        setPhotographer(selectedIndex)
        setMediaCounter(selectedIndex)
        setPageChangeClickListeners(selectedIndex)

        // Send analytics for the initially visible media
        sendAppearAnalyticsForCurrentItem(selectedIndex)
    }

    override fun onDestroy() {
        FenravoUtils.close(mediaAdapter)

        // Send analytics for the last visible media
        sendDisappearAnalyticsForPreviousItem()

        super.onDestroy()
    }

    override fun onLongBackground() {
        super.onLongBackground()
        finish()
    }

    /**
     * Toggles the caption when clicking on a photo.
     */
    override fun onClickMediaFragment() {
        captionHandler.toggle()
    }

    // OnPageChangeListener functions

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Must run before the appear call, which overwrites the index and start time the disappear
        // event still needs.
        sendDisappearAnalyticsForPreviousItem()

        setCaption(position)
        setPhotographer(position)
        setMediaCounter(position)
        setPageChangeClickListeners(position)

        sendAppearAnalyticsForCurrentItem(position)
    }

    fun setMediaCounter(position: Int) {
        // Shown 1-based, e.g. position 2 of 5 items reads "3/5".
        val counterText = "${position + 1}/${mediaAdapter.count}"
        count.text = counterText

        // The navigation buttons are hidden entirely when there is a single item.
        binding.moveButtons.visibleIf { mediaAdapter.count > 1 }
    }

    /**
     * The click lambdas capture this position, so this must rerun on every selection. For position
     * 0 of 3 items, previous stays invisible, and next is shown and moves to page 1.
     */
    fun setPageChangeClickListeners(position: Int) {
        previousButton.visibility = View.INVISIBLE
        previousButton.setOnClickListener {
            viewPager.setCurrentItem(position - 1, true)
        }

        nextButton.visibility = View.INVISIBLE
        nextButton.setOnClickListener {
            viewPager.setCurrentItem(position + 1, true)
        }

        if (position > 0) {
            previousButton.visibility = View.VISIBLE
        }

        if (position < mediaAdapter.count - 1) {
            nextButton.visibility = View.VISIBLE
        }
    }

    fun setCaption(position: Int) {
        val caption = mediaAdapter.getCaption(position)
        // A null caption hides the view and leaves its old text untouched.
        this.caption.visibleIf { caption != null }
        if (caption != null) {
            this.caption.text = caption
        }
    }

    fun setPhotographer(position: Int) {
        val photographer = mediaAdapter.getPhotographer(position)
        this.photographer.visibleIf { photographer != null }
        if (photographer != null) {
            // The subclass decides how the raw photographer name is worded.
            this.photographer.text = photographerText(photographer)
        }
    }

    abstract fun photographerText(text: String) : String

    fun sendDisappearAnalyticsForPreviousItem() {
        // The position passed here is ignored because appear is false; the event uses the stored
        // analyticsIndex and start time.
        sendAnalytics(position = 0, appear = false)
    }

    fun sendAppearAnalyticsForCurrentItem(position: Int) {
        sendAnalytics(position = position, appear = true)
    }

    fun sendAnalytics(position: Int, appear: Boolean) {
        if (appear) {
            // Appear events restart the visibility timer and record which item is now showing.
            analyticsStartTimeStamp = Timestamp.RelativeTime.now()
            analyticsIndex = position
        }

        try {
            val caption = mediaAdapter.getCaption(analyticsIndex)
            // For appear events this is near zero, since the timer was just restarted; for
            // disappear events it is how long the item stayed visible.
            val visibilityTime = analyticsStartTimeStamp?.elapsed
            logger.debug { "Send analytics for media (caption \"$caption\"): appear = $appear, visibilityTime = $visibilityTime" }

            analytics.sendSectionView(this, null, EventType.appear(appear), null, listOf("Sarjakuvat"), duration = visibilityTime)
        } catch (e: Exception) {
            // Failures are only logged, so page changes and onDestroy carry on regardless.
            logger.error(e) { "Failed to send analytics" }
        }
    }

    companion object {
        /**
         * Intent extras exposed as properties: articleId is a required string and mediaId is
         * optional.
         */
        internal var Intent.articleId by intentString()

        /**
         * Id of the media to be visible when opening the media gallery activity.
         */
        internal var Intent.mediaId by intentStringOpt()
    }
}

private val logger = KotlinLogging.logger {}
