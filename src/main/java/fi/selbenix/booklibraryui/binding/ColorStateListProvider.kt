/*
 * Builds the per-state color lists that layouts bind to, taking each color from ColorProvider.
 * Every getter builds a new list on each read, so a binding gets whatever ColorProvider returns at
 * that moment. Extending BaseObservable lets the object be used as an observable binding variable.
 * Each list is expected to work like an Android ColorStateList: the first matching entry wins, a
 * negated attribute matches when that state is absent, and the null entry comes last as the
 * fallback.
 */
package fi.selbenix.booklibraryui.binding

import android.content.res.ColorStateList
import androidx.databinding.BaseObservable
import fi.selbenix.common.utils.ColorStateListBuilder

object ColorStateListProvider : BaseObservable() {

    val editModeSelectAll: ColorStateList
        get() = ColorStateListBuilder.build {
            // Pressed is listed before not-enabled, so a view that reports both states shows the
            // pressed color.
            addState(android.R.attr.state_pressed, ColorProvider.libraryEditModeSelectAllButtonTextPressedColor)
            addState(-android.R.attr.state_enabled, ColorProvider.libraryEditModeSelectAllButtonTextDisabledColor)
            addState(null, ColorProvider.libraryEditModeSelectAllButtonTextDefaultColor)
        }

    val editModeDelete: ColorStateList
        get() = ColorStateListBuilder.build {
            addState(android.R.attr.state_pressed, ColorProvider.libraryEditModeDeleteButtonTextPressedColor)
            addState(-android.R.attr.state_enabled, ColorProvider.libraryEditModeDeleteButtonTextDisabledColor)
            addState(null, ColorProvider.libraryEditModeDeleteButtonTextDefaultColor)
        }

    val buttonTitle: ColorStateList
        get() = ColorStateListBuilder.build {
            // Pressed and default share one color here, so only the disabled state looks
            // different.
            addState(android.R.attr.state_pressed, ColorProvider.bookDetailsTextColor)
            addState(-android.R.attr.state_enabled, ColorProvider.buttonDisabledColor)
            addState(null, ColorProvider.bookDetailsTextColor)
        }

    val reviewButtonTitle: ColorStateList
        get() = ColorStateListBuilder.build {
            addState(android.R.attr.state_pressed, ColorProvider.bookDetailsReviewBackgroundColor)
            addState(-android.R.attr.state_enabled, ColorProvider.buttonDisabledColor)
            addState(null, ColorProvider.bookDetailsTextColor)
        }

    val tabBar: ColorStateList
        get() = ColorStateListBuilder.build {
            // Selected tabs get the selected tint and every other tab gets the unselected tint;
            // there is no pressed or disabled entry.
            addState(android.R.attr.state_selected, ColorProvider.tabBarTintSelectedColor)
            addState(null, ColorProvider.tabBarTintUnselectedColor)
        }

    val emptyLibraryTitle: ColorStateList
        get() = ColorStateListBuilder.build {
            // With no disabled entry, a disabled view falls through to the default text color.
            addState(android.R.attr.state_pressed, ColorProvider.emptyLibraryButtonBackgroundColor)
            addState(null, ColorProvider.emptyLibraryButtonTextColor)
        }

    val audiobooksTotalTimeRemaining: ColorStateList
        get() = ColorStateListBuilder.build {
            // A disabled view shows the dark tint; in every other state the main player tint
            // applies.
            addState(-android.R.attr.state_enabled, ColorProvider.playerDarkTintColor)
            addState(null, ColorProvider.playerMainTintColor)
        }
}
