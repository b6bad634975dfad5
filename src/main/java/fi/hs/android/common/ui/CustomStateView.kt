package fi.hs.android.common.ui

import kotlin.reflect.KMutableProperty1

/**
 * This is for [ViewGroup] instances that can have custom background states
 *
 * To use this interface, when creating a new ViewGroup, do the following:
 *
 * 1. Add `open class ExampleLayout @JvmOverloads constructor...`
 *
 * 2. Merge drawable states of this extension onCreateDrawableState()
 *
 *    ```
 *    override fun onCreateDrawableState(extraSpace: Int) =
 *        super.onCreateDrawableState(extraSpace + customStateExtraSpace).also {
 *            View.mergeDrawableStates(it, customStateArray)
 *        }
 *    ```
 */
interface CustomStateView {
    var stateChecked: Boolean
    var stateHighlight: Boolean
    var stateNegative: Boolean
    var stateSectionThemeLocal: Boolean
    var stateSectionThemeNews: Boolean
    var stateSectionThemeBusiness: Boolean
    var stateSectionThemeFeature: Boolean
    var stateSectionThemeLifestyle: Boolean
    var stateSectionThemeNyt: Boolean

    /**
     * Must equal the size of customStateArray; both count the same true flags in STATES.
     */
    val customStateExtraSpace: Int
        get() {
            var count = 0

            STATES.forEach { prop ->
                if (prop.value.get(this)) count++
            }

            return count
        }

    val customStateArray: IntArray
        get() {
            // mutableMapOf keeps insertion order, so the result follows the iteration order of
            // STATES.
            val map = mutableMapOf<Int, KMutableProperty1<CustomStateView, Boolean>>()

            STATES.forEach { prop ->
                if (prop.value.get(this)) {
                    map[prop.key] = prop.value
                }
            }

            // With only stateChecked and stateNegative true, this holds two keys and
            // customStateExtraSpace is 2.
            return map.keys.toIntArray()
        }
}
