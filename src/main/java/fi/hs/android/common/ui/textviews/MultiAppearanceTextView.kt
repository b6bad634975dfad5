package fi.hs.android.common.ui.textviews

import android.content.Context
import android.content.res.TypedArray
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.AttributeSet
import fi.hs.android.common.R
import fi.hs.android.common.ui.CustomStateView
import fi.hs.android.common.ui.spans.append
import kotlin.sequences.sequenceOf

/**
 * A [CustomStateView] text view showing up to three texts, each with its own text appearance.
 */
class MultiAppearanceTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : AbstractAppearanceTextView(
    context, attrs, defStyleAttr, defStyleRes,
    R.styleable.MultiAppearanceTextView
), CustomStateView {

    private var _text1: String? = null
    private var _text2: String? = null
    private var _text3: String? = null

    private var _textAppearance1: Int = 0
    private var _textAppearance2: Int = 0
    private var _textAppearance3: Int = 0

    /**
     * @attr name state_highlight
     * @attr description Enables the highlight color.
     */
    override var stateHighlight = false

    /**
     * @attr name state_negative
     * @attr description Enables negative color.
     */
    override var stateNegative = false

    override var stateSectionThemeLocal = false
    override var stateSectionThemeFeature = false
    override var stateSectionThemeBusiness = false
    override var stateSectionThemeLifestyle = false
    override var stateSectionThemeNews = false
    override var stateSectionThemeNyt = false
    override var stateChecked: Boolean = false

    init {
        // Only the highlight and negative states come from XML. The section theme and checked
        // flags start false and change only through their setters.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CustomStates, defStyleAttr, 0)
        stateHighlight = ta.getBoolean(R.styleable.CustomStates_state_highlight, false)
        stateNegative = ta.getBoolean(R.styleable.CustomStates_state_negative, false)
        // The TypedArray must be recycled once read.
        ta.recycle()
    }

    /**
     * The first part of the text in this view.
     * @attr ref R.styleable#MultiAppearanceTextView_text1
     */
    var text1: String? by property(this::_text1)

    /**
     * The second part of the text in this view.
     * @attr ref R.styleable#MultiAppearanceTextView_text2
     */
    var text2: String? by property(this::_text2)

    /**
     * The third part of the text in this view.
     * @attr ref R.styleable#MultiAppearanceTextView_text3
     */
    var text3: String? by property(this::_text3)


    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // The extra space leaves room for the custom states. mergeDrawableStates writes them into
        // the array's trailing zero slots, so without it the merge would run past the end.
        val states = super.onCreateDrawableState(extraSpace + customStateExtraSpace)
        mergeDrawableStates(states, customStateArray)
        return states
    }

    override fun TypedArray.obtainStyledAttributes() {
        val typedArray = this
        // A missing text is read as null and a missing appearance as 0. The backing fields are set
        // directly, not through the delegated properties.
        _text1 = typedArray.getString(R.styleable.MultiAppearanceTextView_text1)
        _textAppearance1 = typedArray.getResourceId(R.styleable.MultiAppearanceTextView_textAppearance1, 0)
        _text2 = typedArray.getString(R.styleable.MultiAppearanceTextView_text2)
        _textAppearance2 = typedArray.getResourceId(R.styleable.MultiAppearanceTextView_textAppearance2, 0)
        _text3 = typedArray.getString(R.styleable.MultiAppearanceTextView_text3)
        _textAppearance3 = typedArray.getResourceId(R.styleable.MultiAppearanceTextView_textAppearance3, 0)
    }

    /**
     * Parts are appended in order 1, 2, 3 with no separator. With text1 "A", text2 null and text3
     * "B", the result is "AB".
     */
    override fun SpannableStringBuilder.onUpdateSpannableText() {
        val spannable = this
        // Skip parts without text; an appearance of 0 means plain text
        for ((text, appearance) in getTextsAndAppearances()
            .mapNotNull { (text, appearance) -> if (text != null) text to appearance else null }) {
            when (appearance) {
                0 -> spannable.append(text)
                else -> spannable.append(
                    this@MultiAppearanceTextView.context, text, appearance,
                    _useAppTextSizeFactor, this@MultiAppearanceTextView, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    /**
     * Each text stays paired with its own appearance, and the order here sets the display order.
     */
    private fun getTextsAndAppearances() = sequenceOf(
        _text1 to _textAppearance1,
        _text2 to _textAppearance2,
        _text3 to _textAppearance3
    )
}
