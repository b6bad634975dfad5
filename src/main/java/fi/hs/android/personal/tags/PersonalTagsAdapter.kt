/*
 * Feeds a RecyclerView of tag bubbles: one NORMAL item for each entry of tags, and optionally a
 * single MORE_TAGS item after them. The owner sets analytics, componentProvider, the margin
 * heights and showAddTagsItem, then assigns tags, and that setter refreshes the whole list.
 * getItemViewType chooses the type from the position. onCreateViewHolder inflates the matching
 * binding. onBindViewHolder casts that binding back, fills it, and installs click handlers that
 * send an analytics event and open an activity built by componentProvider.
 */
package fi.hs.android.personal.tags

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.recyclerview.widget.RecyclerView
import com.fenravo.android.MeasureSpecBuilder
import com.fenravo.android.extensions.toInt
import com.fenravo.snap.checkedimageview.CheckedImageViewData
import com.fenravo.snap.checkedimageview.ImageViewWithCheckMarkLinearLayout
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.api.providers.Tag
import fi.hs.android.common.utils.BindingViewHolder
import fi.hs.android.personal.databinding.PersonalCheckedItemViewBinding
import fi.hs.android.personal.databinding.PersonalMoreTagsItemBinding
import fi.hs.android.personal.interest.PersonalItemImageViewWithCheckMark
import mu.KotlinLogging

private val logger = KotlinLogging.logger { }

class PersonalTagsAdapter(
    val context: Context
) : RecyclerView.Adapter<BindingViewHolder<*>>() {

    /**
     * Used as the bottom and top margins of every item at bind time; changing them has no effect
     * until items are bound again.
     */
    var bottomPartHeight: Int = 0
    var topPartHeight: Int = 0

    /**
     * Read only by getItemCount and has no notifying setter, so set it before tags is assigned.
     */
    var showAddTagsItem: Boolean = false

    /**
     * Both collaborators are optional; while they are null, clicks neither send events nor start
     * activities.
     */
    var analytics: Analytics? = null

    var componentProvider: ComponentProvider? = null

    var tags: List<Tag> = emptyList()
        set(value) {
            // Every assignment triggers a full rebind, even when the new list equals the old one.
            field = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
        logger.debug { "onBindViewHolder ${tags.getOrNull(position)}" }
        logger.debug { "onBindViewHolder $holder" }

        when (getItemViewType(position)) {
            ViewTypes.NORMAL.id -> {
                // Safe to index because NORMAL is returned only for positions below tags.size.
                val tag = tags[position]
                holder.binding.also {
                    // Relies on onCreateViewHolder pairing NORMAL with a
                    // PersonalCheckedItemViewBinding; any other binding would throw here.
                    it as PersonalCheckedItemViewBinding
                    it.setData(CheckedImageViewData.create(tag))
                }
                holder.binding.root.also {
                    it as PersonalItemImageViewWithCheckMark
                    it.text = tag.title
                    it.showCheck = false
                    it.showColor = false

                    // New params are created on each bind, so a recycled view picks up the current
                    // margin values.
                    it.layoutParams = ViewGroup.MarginLayoutParams(WRAP_CONTENT, WRAP_CONTENT).also {
                        it.topMargin = topPartHeight
                        it.bottomMargin = bottomPartHeight
                    }
                    // The listener is replaced on every bind and captures this tag, so a recycled
                    // bubble opens the tag it now shows, not an earlier one.
                    it.listener = object : ImageViewWithCheckMarkLinearLayout.Listener {

                        override fun onCheckedImageClick(viewWithCheckMarkLinearLayout: ImageViewWithCheckMarkLinearLayout) {
                            analytics?.sendEvent("ui_action", "click", "topic-follow-bubble/${tag.id}")
                            componentProvider?.createTagActivityIntent(context, tag.id)?.let {
                                context.startActivity(it)
                            }
                        }
                    }
                }
            }
            ViewTypes.MORE_TAGS.id -> {
                val root = holder.binding.root
                // Inflate a normal item only to measure its height, so the "more" item matches it
                val measuredView = PersonalCheckedItemViewBinding.inflate(LayoutInflater.from(context))
                // Pending bindings run before measuring, so that the measured height reflects the
                // bound content.
                measuredView.executePendingBindings()
                // A throwaway view is inflated and measured with unspecified specs on every bind
                // of this item.
                val measureSize = measuredView.root.apply {
                    measure(MeasureSpecBuilder.unspecified, MeasureSpecBuilder.unspecified)
                }.measuredHeight

                root.apply {
                    layoutParams = ViewGroup.MarginLayoutParams(WRAP_CONTENT, WRAP_CONTENT).also {
                        it.topMargin = topPartHeight
                        it.bottomMargin = bottomPartHeight
                        // The fixed height keeps the "more" item level with the tag bubbles around
                        // it.
                        it.height = measureSize
                        it.width = WRAP_CONTENT
                    }
                    setOnClickListener {
                        componentProvider?.createSuggestedTagsActivity(context)?.let {
                            context.startActivity(it)
                        }
                        analytics?.sendEvent("ui_action", "click", "topic-follow-bubble/show-more")
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
        // first throws NoSuchElementException if viewType matches no ViewTypes id.
        return when (ViewTypes.values().first { it.id == viewType }) {
            ViewTypes.NORMAL -> {
                PersonalTagsViewHolder(
                    PersonalCheckedItemViewBinding
                        .inflate(LayoutInflater.from(context))
                )
            }
            ViewTypes.MORE_TAGS -> {
                PersonalMoreTagsViewHolder(
                    PersonalMoreTagsItemBinding
                        .inflate(LayoutInflater.from(context))
                )
            }
        }
    }

    override fun getItemCount(): Int {
        // Count is tags.size plus showAddTagsItem as an Int; with 3 tags, positions 0 to 2 are
        // NORMAL and the last position is MORE_TAGS.
        return tags.size + showAddTagsItem.toInt()
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // Every position at or past tags.size maps to MORE_TAGS, so the "more" item is always
            // last.
            position < tags.size -> ViewTypes.NORMAL
            else -> ViewTypes.MORE_TAGS
        }.id
    }

    override fun getItemId(position: Int): Long {
        ViewTypes.values()
            .first { it.id == getItemViewType(position) }
            .let { viewType ->
                return when (viewType) {
                    // The item id comes from the tag's own id, and the "more" item uses the fixed
                    // value 1.
                    ViewTypes.NORMAL -> tags[position].id.toLong()
                    ViewTypes.MORE_TAGS -> 1L
                }
            }
    }
}
