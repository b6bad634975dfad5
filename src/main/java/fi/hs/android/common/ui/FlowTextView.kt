/*
 * Splits one text between two stacked text views so that the lines beside the obstacle view go to
 * the top one and the rest go to the bottom one. Each measure pass with content set works in three
 * steps. First it measures with the whole text in topTextView. Then it finds the character offset
 * where the line reaching the obstacle's measured height ends, moving it back to a drop cap's
 * start if that comes earlier. Last, it hands each part to its view and measures again.
 */
package fi.hs.android.common.ui

import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.fenravo.android.extensions.view
import fi.hs.android.common.R
import fi.hs.android.common.ui.spans.DropCapSpan
import kotlin.math.min

/**
 * Shows one text split over two text views: the lines beside the obstacle view go to the top one,
 * the rest to the bottom one.
 */
class FlowTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * This is a plain property, so assigning it does not request a layout by itself. It must be a
     * Spanned, because onMeasure casts it. While it is null, the child views keep whatever text
     * they had.
     */
    var content: CharSequence? = null

    private val topTextView: TextView by view(R.id.topText)
    private val bottomTextView: TextView by view(R.id.bottomText)
    private val obstacleView: View by view(R.id.obstacleView)

    override fun onFinishInflate() {
        super.onFinishInflate()
        topTextView.apply {
            setTextIsSelectable(true)
            movementMethod = LinkSelectionMovementMethod
        }

        bottomTextView.apply {
            setTextIsSelectable(true)
            movementMethod = LinkSelectionMovementMethod
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        val text: CharSequence? = this.content

        if (text != null) {

            topTextView.text = text

            // This first pass gives topTextView a layout for the full text, and the line lookups
            // below depend on that layout.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)

            val line = topTextView.layout.getLineForVertical(obstacleView.measuredHeight)
            var index = topTextView.layout.getLineEnd(line)

            val spannable = text as Spanned
            val dropCapSpans = spannable.getSpans(0, spannable.length, DropCapSpan::class.java)
            val dropCapSpan = if (dropCapSpans.isNotEmpty()) dropCapSpans[0] else null
            if (dropCapSpan != null) {
                val start = spannable.getSpanStart(dropCapSpan)
                // Only the first drop cap found is checked, and only when it starts after offset
                // 0, so it begins the bottom view. For example, a line end of 180 and a span start
                // of 150 give an index of 150.
                if (start > 0) {
                    index = min(index, start)
                }
            }

            topTextView.text = text.subSequence(0, index)
            bottomTextView.text = text.subSequence(index, text.length)
        }

        // This second pass measures both views with their split texts. When content is null, it is
        // the only pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

}
