package fi.hs.android.localnews

import android.view.View
import android.widget.TextView
import com.fenravo.android.colorFromAttr
import com.fenravo.android.extensions.activity
import com.fenravo.android.extensions.context
import com.fenravo.android.extensions.goneIf
import fi.hs.android.localnews.databinding.LocalnewsHeaderBinding
import fi.hs.android.news.databinding.NewsTeaserGroupDividerBinding
import fi.hs.android.news.databinding.NewsTeaserGroupTailBinding
import fi.hs.android.recyclerviewsegment.BindingDelegate
import mu.KotlinLogging

internal var idCounter = 0

val localNewsHeaderDelegate = BindingDelegate.create(LocalnewsHeaderBinding::inflate) { binding, data: LocalNewsSegment.HeaderData ->
    binding.data = data
    binding.logo.goneIf { data.includeLogo.not() }
    // Without a tag the title gets a null listener, so a listener from an earlier bind is cleared.
    binding.title.setOnClickListener(data.tag?.let { tag ->
        View.OnClickListener { view ->
            view.activity?.let {
                data.analytics.sendEvent(
                        "HSLocalNews",
                        AnalyticsConstants.Action.openTagPage(tag),
                        tag.title)
                it.startActivity(data.componentProvider.createTagActivityIntent(it, tag.id))
            }
        }
    })
    // Index 0 is the "select area" prompt, so area positions are shifted by one
    val areaIndex = data.availableAreas.indexOfFirst { it.boxId == data.settings.localNewsAreaId } + 1
    val spinnerItems = arrayOf(binding.context.resources.getString(R.string.localnews_select_area)) + data.availableAreas.map { it.title }
    binding.availableAreas.adapter = LocalNewsSpinnerArrayAdapter(binding.context, areaIndex, spinnerItems)
    // Preselects the stored area, or the prompt at index 0 when no area matches (indexOfFirst
    // gives -1, plus one is 0).
    binding.availableAreas.setSelection(areaIndex, false)

    binding.availableAreas.onItemSelectedListener = ItemSelectedListener { index, view ->
        (view as? TextView)?.setTextColor(binding.context.colorFromAttr(R.attr.snap_color_brand_4))
        // Read again at selection time because settings change after each pick, so the first index
        // computed at bind time can go stale.
        val currentIndex = data.availableAreas.indexOfFirst { it.boxId == data.settings.localNewsAreaId } + 1
        // A callback for the already stored position, such as the initial one after setSelection,
        // sends no event and changes nothing.
        if (currentIndex != index) {
            val oldSelected = binding.availableAreas.adapter.getItem(currentIndex) as String
            val newSelected = binding.availableAreas.adapter.getItem(index) as String
            logger.debug { "User selected: $oldSelected->$newSelected" }

            binding.title.text = newSelected

            data.analytics.sendEvent(
                    "HSLocalNews",
                    "change reference group",
                    AnalyticsConstants.Action.changeReferenceGroup(oldSelected, newSelected))
            // Choosing the prompt clears the area. Otherwise index 3 maps back to
            // availableAreas[2].
            data.settings.localNewsAreaId = if (index != 0) {
                data.availableAreas[index - 1].boxId
            } else null
        }
    }
    (binding.availableAreas.selectedView as? TextView)?.setTextColor(binding.context.colorFromAttr(R.attr.snap_color_brand_4))
}

private val dividerDelegate = BindingDelegate.create(NewsTeaserGroupDividerBinding::inflate) {  _, _: LocalNewsSegment.NoData -> }

private val tailDelegate = BindingDelegate.create(NewsTeaserGroupTailBinding::inflate) {  _, _: LocalNewsSegment.NoData -> }

private val logger = KotlinLogging.logger { }
