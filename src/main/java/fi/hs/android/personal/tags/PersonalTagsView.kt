/*
 * Hosts a horizontal tag strip: a recycler with padding and spacing decorations, fed by a public
 * adapter. Inflation sets up the recycler. Attaching to a window first measures the top and bottom
 * parts of the bound layout and gives their heights to the adapter, then sets the adapter on the
 * recycler.
 */
package fi.hs.android.personal.tags

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenravo.android.MeasureSpecBuilder
import com.fenravo.android.extensions.binding
import com.fenravo.android.extensions.view
import fi.hs.android.personal.R
import fi.hs.android.personal.databinding.PersonalTagsStripeBinding

class PersonalTagsView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attr, defStyle) {

    private val recycler: RecyclerView by view(R.id.tagsRecycler)
    private val binding: PersonalTagsStripeBinding? by binding()

    val adapter = PersonalTagsAdapter(context)

    private val paddingDecoration = PaddingDecoration(
        context.resources.getDimensionPixelSize(R.dimen.personal_tags_horizontal_margin)
    )
    private val spacingDecoration = SpacingDecoration(
        context.resources.getDimensionPixelOffset(R.dimen.personal_tags_ball_spacing)
    )

    private var partsMeasured = false

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Must run before the adapter is set on the recycler in onAttachedToWindow, since
        // RecyclerView rejects this call once the adapter has observers.
        adapter.setHasStableIds(true)
        recycler.layoutManager =
            LinearLayoutManager(recycler.context, RecyclerView.HORIZONTAL, false)
        recycler.addItemDecoration(paddingDecoration)
        recycler.addItemDecoration(spacingDecoration)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs before the adapter is attached, so the adapter already holds both part heights when
        // items are bound.
        measureParts()
        recycler.adapter = adapter
    }

    /**
     * Records the heights only once; if binding is null nothing is stored and partsMeasured stays
     * false, so a later call tries again.
     */
    fun measureParts() {
        if (!partsMeasured) {
            binding?.let {
                // Unspecified specs give each part its natural height, whatever the parent size.
                it.topPart.measure(
                    MeasureSpecBuilder.unspecified, MeasureSpecBuilder.unspecified
                )
                adapter.topPartHeight = it.topPart.measuredHeight

                it.bottomPart.measure(
                    MeasureSpecBuilder.unspecified, MeasureSpecBuilder.unspecified
                )
                adapter.bottomPartHeight = it.bottomPart.measuredHeight

                partsMeasured = true
            }
        }
    }

}
