/*
 * Shows condAppearanceText styled with the first text appearance whose condition is true and whose
 * resource id is non-zero. It checks cond1 to cond5 in order, then falls back to the default
 * appearance. The styled-attribute hook fills the condition and appearance fields. The cond and
 * text properties write to those fields through delegates that rebuild the text on change. The
 * view also merges its custom drawable states into the standard ones.
 */
package fi.hs.android.common.ui.textviews

import android.content.Context
import android.content.res.TypedArray
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.AttributeSet
import android.view.View
import fi.hs.android.common.R
import fi.hs.android.common.ui.CustomStateView
import fi.hs.android.common.ui.spans.append

class ConditionalAppearanceTextView : AbstractAppearanceTextView, CustomStateView {

    override var stateHighlight: Boolean = false
    override var stateChecked: Boolean = false
    override var stateNegative: Boolean = false

    override var stateSectionThemeFeature: Boolean = false
    override var stateSectionThemeNews: Boolean = false
    override var stateSectionThemeBusiness: Boolean = false
    override var stateSectionThemeLocal: Boolean = false
    override var stateSectionThemeLifestyle: Boolean = false
    override var stateSectionThemeNyt: Boolean = false

    private var _condAppearanceText: String? = null
    private var _cond1: Boolean? = null
    private var _condAppearance1 = 0
    private var _cond2: Boolean? = null
    private var _condAppearance2 = 0
    private var _cond3: Boolean? = null
    private var _condAppearance3 = 0
    private var _cond4: Boolean? = null
    private var _condAppearance4 = 0
    private var _cond5: Boolean? = null
    private var _condAppearance5 = 0
    private var _defaultAppearance = 0


    /**
     * The sequence block runs again on each traversal, so every lookup reads the fields' current
     * values. The final always-true pair makes _defaultAppearance the fallback.
     */
    private val conditionalAppearances = sequence {
        yield(Pair(_cond1, _condAppearance1))
        yield(Pair(_cond2, _condAppearance2))
        yield(Pair(_cond3, _condAppearance3))
        yield(Pair(_cond4, _condAppearance4))
        yield(Pair(_cond5, _condAppearance5))
        yield(Pair(true,   _defaultAppearance))
    }

    /**
     * A pair wins only if its condition is exactly true, so null or false skips it, and its id is
     * non-zero. For example, cond1 false, cond2 true with id 0, and cond3 true with a set id picks
     * cond3's id. The result is null when every candidate, including the default, has id 0.
     */
    private fun getCondAppearance(): Int? {
        val cond = conditionalAppearances.firstOrNull { it.first == true && it.second != 0 }
        return cond?.second
    }

    /**
     * Each delegate compares the new value with its backing field. Only on a change does it store
     * the value, rebuild the text through update and request layout.
     */
    var condAppearanceText by property(::_condAppearanceText)
    var cond1 by property(::_cond1)
    var cond2 by property(::_cond2)
    var cond3 by property(::_cond3)
    var cond4 by property(::_cond4)
    var cond5 by property(::_cond5)


    /**
     * If the text is null or no appearance matches, nothing is appended, so update sets an empty
     * text.
     */
    override fun SpannableStringBuilder.onUpdateSpannableText() {
        condAppearanceText?.let {
            val appearance = getCondAppearance()
            if (appearance != null) {
                append(
                    context,
                    it,
                    appearance,
                    _useAppTextSizeFactor,
                    this@ConditionalAppearanceTextView,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    /**
     * Room for the custom states is added to the request before the superclass builds the array,
     * so the merge has space for them.
     */
    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        val extra = extraSpace + customStateExtraSpace
        val drawableState = super.onCreateDrawableState(extra)
        View.mergeDrawableStates(drawableState, customStateArray)
        return drawableState
    }

    /**
     * A missing condition reads as false and a missing appearance as 0, and getCondAppearance
     * skips both.
     */
    override fun TypedArray.obtainStyledAttributes() {
        _condAppearanceText = getString(R.styleable.ConditionalAppearanceTextView_condAppearanceText)
        _cond1 = getBoolean(R.styleable.ConditionalAppearanceTextView_cond1, false)
        _condAppearance1 = getResourceId(R.styleable.ConditionalAppearanceTextView_condAppearance1, 0)
        _cond2 = getBoolean(R.styleable.ConditionalAppearanceTextView_cond2, false)
        _condAppearance2 = getResourceId(R.styleable.ConditionalAppearanceTextView_condAppearance2, 0)
        _cond3 = getBoolean(R.styleable.ConditionalAppearanceTextView_cond3, false)
        _condAppearance3 = getResourceId(R.styleable.ConditionalAppearanceTextView_condAppearance3, 0)
        _cond4 = getBoolean(R.styleable.ConditionalAppearanceTextView_cond4, false)
        _condAppearance4 = getResourceId(R.styleable.ConditionalAppearanceTextView_condAppearance4, 0)
        _cond5 = getBoolean(R.styleable.ConditionalAppearanceTextView_cond5, false)
        _condAppearance5 = getResourceId(R.styleable.ConditionalAppearanceTextView_condAppearance5, 0)
        _defaultAppearance = getResourceId(R.styleable.ConditionalAppearanceTextView_defaultAppearance, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0, defStyleRes: Int = 0) :
        super(context, attrs, defStyleAttr, defStyleRes, R.styleable.ConditionalAppearanceTextView) {

        // Only the highlight and negative states are read from attributes here, and the other
        // state flags keep their false defaults.
        val a = context.obtainStyledAttributes(attrs, R.styleable.CustomStates, defStyleAttr, 0)
        stateHighlight = a.getBoolean(R.styleable.CustomStates_state_highlight, false)
        stateNegative = a.getBoolean(R.styleable.CustomStates_state_negative, false)
        a.recycle()
    }

}
