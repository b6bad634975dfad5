/*
 * Builds the library UI's button backgrounds, gradients, dividers, progress rings, seek bar layers
 * and tinted icon selectors in code instead of XML, using colours from ColorProvider and sizes
 * from dimension resources. It is a single shared object: configure stores a Resources instance
 * that every size lookup and bitmap icon depends on, so it must be called before any property is
 * read. Each property is a computed getter, so every read builds a fresh drawable from the current
 * ColorProvider values rather than returning a cached one. State-based properties combine
 * rectangle, oval or bitmap pieces through selector, and the seek bar stacks line layers through
 * layerList.
 */
package fi.selbenix.booklibraryui.binding

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RotateDrawable
import android.graphics.drawable.StateListDrawable

import androidx.annotation.DimenRes
import androidx.databinding.BaseObservable

import fi.selbenix.booklibraryui.R

object DrawableProvider : BaseObservable() {

    /**
     * Null until configure runs; the size helpers fall back to zero while it is null, but the
     * bitmap-based selectors dereference it with !! and throw NullPointerException instead.
     */
    private var resources: Resources? = null

    /**
     * Returns the dimension in pixels as a float, already scaled by getDimension for the device.
     * Before configure it yields 0F, so shapes are still built, just with zero radius or stroke.
     */
    private fun dimen(@DimenRes resId: Int) = resources?.getDimension(resId) ?: 0F
    /**
     * Truncates rather than rounds: a 1.5dp stroke at density 1.5 gives 2.25px, which becomes 2.
     * Returns 0 before configure.
     */
    private fun dimenInt(@DimenRes resId: Int) = resources?.getDimension(resId)?.toInt() ?: 0

    /**
     * Replaces any earlier Resources, so the latest call decides the sizes used by later property
     * reads. Drawables that were already built keep the values they were created with.
     */
    fun configure(resources: Resources) {
        DrawableProvider.resources = resources
    }

    /**
     * A plain fill in the primary colour, with no stroke or radius set.
     */
    val searchFieldBackground: GradientDrawable
        get() = solid(ColorProvider.primaryColor)

    /**
     * Item order is pressed, then disabled, then default. The disabled entry uses the negated
     * state_enabled attribute, meaning "not enabled". The item with no state is the fallback for
     * any state the others miss. Only the pressed shape passes a solid fill, so the disabled and
     * default shapes use whatever fill rectangle gives by default.
     */
    val buttonSelector: StateListDrawable
        get() = selector(
            /* pressed */ DrawableItem(
                drawable = rectangle(
                    solidColor = ColorProvider.defaultActionBarBackgroundColor,
                    strokeColor = ColorProvider.bookDetailsTextColor,
                    strokeWidth = dimenInt(R.dimen.booklibraryui_button_stroke_width),
                    cornerRadius = dimen(R.dimen.booklibraryui_button_radius)
                ),
                state = android.R.attr.state_pressed
            ),
            /* disabled */ DrawableItem(
                drawable = rectangle(
                    strokeColor = ColorProvider.buttonDisabledColor,
                    strokeWidth = dimenInt(R.dimen.booklibraryui_button_stroke_width),
                    cornerRadius = dimen(R.dimen.booklibraryui_button_radius)
                ),
                state = -android.R.attr.state_enabled
            ),
            /* normal/default */ DrawableItem(
                drawable = rectangle(
                    strokeColor = ColorProvider.bookDetailsTextColor,
                    strokeWidth = dimenInt(R.dimen.booklibraryui_button_stroke_width),
                    cornerRadius = dimen(R.dimen.booklibraryui_button_radius)
                )
            )
        )

    /**
     * Same three states as buttonSelector but with the small corner radius. Pressed fills with the
     * stroke colour, and the default state sets an explicit transparent fill.
     */
    val buttonSelectorSmall: StateListDrawable
        get() = selector(
            DrawableItem(
                drawable = rectangle(
                    solidColor = ColorProvider.bookDetailsTextColor,
                    strokeColor = ColorProvider.bookDetailsTextColor,
                    strokeWidth = dimenInt(R.dimen.booklibraryui_button_stroke_width),
                    cornerRadius = dimen(R.dimen.booklibraryui_button_radius_small)
                ),
                state = android.R.attr.state_pressed
            ),
            DrawableItem(
                drawable = rectangle(
                    strokeColor = ColorProvider.buttonDisabledColor,
                    strokeWidth = dimenInt(R.dimen.booklibraryui_button_stroke_width),
                    cornerRadius = dimen(R.dimen.booklibraryui_button_radius_small)
                ),
                state = -android.R.attr.state_enabled
            ),
            DrawableItem(
                drawable = rectangle(
                    solidColor = Color.TRANSPARENT,
                    strokeColor = ColorProvider.bookDetailsTextColor,
                    strokeWidth = dimenInt(R.dimen.booklibraryui_button_stroke_width),
                    cornerRadius = dimen(R.dimen.booklibraryui_button_radius_small)
                )
            )
        )

    /**
     * Has no disabled entry, so a disabled button shows the default fill unless it is also
     * pressed. Neither shape passes a stroke.
     */
    val buttonSelectorEmptyLibrary: StateListDrawable
        get() = selector(
            DrawableItem(
                drawable = rectangle(
                    solidColor = ColorProvider.emptyLibraryButtonTextColor,
                    cornerRadius = dimen(R.dimen.booklibraryui_button_radius_small)
                ),
                state = android.R.attr.state_pressed
            ),
            DrawableItem(
                drawable = rectangle(
                    solidColor = ColorProvider.emptyLibraryButtonBackgroundColor,
                    cornerRadius = dimen(R.dimen.booklibraryui_button_radius_small)
                )
            )
        )

    /**
     * Every state sets both fill and stroke colours from its own ColorProvider entry, so each of
     * the three states can be restyled on its own.
     */
    val editModeSelectAllSelector: StateListDrawable
        get() = selector(
            DrawableItem(
                drawable = rectangle(
                    solidColor = ColorProvider.libraryEditModeSelectAllButtonBackgroundPressedColor,
                    strokeColor = ColorProvider.libraryEditModeSelectAllButtonBackgroundStrokePressedColor,
                    strokeWidth = dimenInt(R.dimen.booklibraryui_button_stroke_width),
                    cornerRadius = dimen(R.dimen.booklibraryui_button_radius)
                ),
                state = android.R.attr.state_pressed
            ),
            DrawableItem(
                drawable = rectangle(
                    solidColor = ColorProvider.libraryEditModeSelectAllButtonBackgroundDisabledColor,
                    strokeColor = ColorProvider.libraryEditModeSelectAllButtonBackgroundStrokeDisabledColor,
                    strokeWidth = dimenInt(R.dimen.booklibraryui_button_stroke_width),
                    cornerRadius = dimen(R.dimen.booklibraryui_button_radius)
                ),
                state = -android.R.attr.state_enabled
            ),
            DrawableItem(
                drawable = rectangle(
                    solidColor = ColorProvider.libraryEditModeSelectAllButtonBackgroundDefaultColor,
                    strokeColor = ColorProvider.libraryEditModeSelectAllButtonBackgroundStrokeDefaultColor,
                    strokeWidth = dimenInt(R.dimen.booklibraryui_button_stroke_width),
                    cornerRadius = dimen(R.dimen.booklibraryui_button_radius)
                )
            )
        )

    /**
     * Same pressed, disabled and default structure and sizes as the select-all selector, but with
     * the delete button colour set.
     */
    val editModeDeleteSelector: StateListDrawable
        get() = selector(
            DrawableItem(
                drawable = rectangle(
                    solidColor = ColorProvider.libraryEditModeDeleteButtonBackgroundPressedColor,
                    strokeColor = ColorProvider.libraryEditModeDeleteButtonBackgroundStrokePressedColor,
                    strokeWidth = dimenInt(R.dimen.booklibraryui_button_stroke_width),
                    cornerRadius = dimen(R.dimen.booklibraryui_button_radius)
                ),
                state = android.R.attr.state_pressed
            ),
            DrawableItem(
                drawable = rectangle(
                    solidColor = ColorProvider.libraryEditModeDeleteButtonBackgroundDisabledColor,
                    strokeColor = ColorProvider.libraryEditModeDeleteButtonBackgroundStrokeDisabledColor,
                    strokeWidth = dimenInt(R.dimen.booklibraryui_button_stroke_width),
                    cornerRadius = dimen(R.dimen.booklibraryui_button_radius)
                ),
                state = -android.R.attr.state_enabled
            ),
            DrawableItem(
                drawable = rectangle(
                    solidColor = ColorProvider.libraryEditModeDeleteButtonBackgroundDefaultColor,
                    strokeColor = ColorProvider.libraryEditModeDeleteButtonBackgroundStrokeDefaultColor,
                    strokeWidth = dimenInt(R.dimen.booklibraryui_button_stroke_width),
                    cornerRadius = dimen(R.dimen.booklibraryui_button_radius)
                )
            )
        )

    /**
     * Primary fill with a border stroke and no corner radius.
     */
    val borderBackground: GradientDrawable
        get() = rectangle(
            solidColor = ColorProvider.primaryColor,
            strokeColor = ColorProvider.backgroundBorderColor,
            strokeWidth = dimenInt(R.dimen.booklibraryui_button_stroke_width)
        )

    /**
     * The start and end angles are both 270, so the ring stays at one fixed rotation whatever
     * level the RotateDrawable is given. Only the ring's thickness comes from a dimension.
     */
    val circularProgress: RotateDrawable
        get() = rotate(
            fromDegrees = 270F,
            toDegrees = 270F,
            drawable = ring(
                thickness = dimenInt(R.dimen.booklibraryui_detail_secondary_download_progress_thickness),
                sweepColor = ColorProvider.detailDownloadProgressCircleColor
            )
        )

    /**
     * SeekBar looks up its track and its filled part by these two standard ids, so the ids must
     * stay as they are. Both lines share one thickness, and the progress line is wrapped by clip.
     */
    val playerSeekBar: LayerDrawable
        get() = layerList(
            DrawableItem(
                drawable = line(
                    strokeColor = ColorProvider.playerSeekBarProgressBackgroundTintColor,
                    strokeWidth = dimenInt(R.dimen.audiobooksSeekBarThickness)
                ),
                id = android.R.id.background
            ),
            DrawableItem(
                drawable = clip(
                    line(
                        strokeColor = ColorProvider.playerSeekBarProgressTintColor,
                        strokeWidth = dimenInt(R.dimen.audiobooksSeekBarThickness)
                    )
                ),
                id = android.R.id.progress
            )
        )

    /**
     * Start and end colours are the same value, so the gradient shows no change from top to
     * bottom.
     */
    val compositionListFeatureItemGradient: GradientDrawable
        get() = gradient(
            orientation = GradientDrawable.Orientation.TOP_BOTTOM,
            startColor = 0,
            endColor = 0,
            type = 0
        )

    /**
     * Fades top to bottom from a fixed literal start colour into the detail screen's top
     * background colour.
     */
    val detailCoverBackgroundGradient: GradientDrawable
        get() = gradient(
            orientation = GradientDrawable.Orientation.TOP_BOTTOM,
            startColor = 0x19191966,
            endColor = ColorProvider.bookDetailsBackgroundTopColor,
            type = 0
        )

    /**
     * Uses the same fixed start colour as the detail cover gradient but ends in the player
     * background colour.
     */
    val playerCoverBackgroundGradient: GradientDrawable
        get() = gradient(
            orientation = GradientDrawable.Orientation.TOP_BOTTOM,
            startColor = 0x19191966,
            endColor = ColorProvider.playerPlayerBackgroundColor,
            type = 0
        )

    /**
     * Both ends of this gradient come from ColorProvider, so it follows theme changes on the next
     * read.
     */
    val detailSecondaryGradient: GradientDrawable
        get() = gradient(
            orientation = GradientDrawable.Orientation.TOP_BOTTOM,
            startColor = ColorProvider.detailSecondaryGradientStart,
            endColor = ColorProvider.detailSecondaryGradientEnd,
            type = 0
        )

    /**
     * One dimension drives stroke width, dash length and gap, each plus 10 pixels. For example, a
     * 4px resource gives strokeWidth 14 and dashWidth and dashGap 14F. A 4.6px resource gives 14
     * for the integer stroke but 14.6F for the dash and gap.
     */
    val detailItemDivider: GradientDrawable
        get() = line(
            strokeColor = ColorProvider.detailItemDividerColor,
            strokeWidth = dimenInt(R.dimen.booklibraryui_detail_divider_dash_width_gap) + 10,
            dashWidth = dimen(R.dimen.booklibraryui_detail_divider_dash_width_gap) + 10F,
            dashGap = dimen(R.dimen.booklibraryui_detail_divider_dash_width_gap) + 10F
        )

    /**
     * An oval that sets only a stroke and no fill. It uses the download-progress border colour and
     * stroke size.
     */
    val circleShape: GradientDrawable
        get() = oval(
            strokeColor = ColorProvider.detailDownloadProgressBorderColor,
            strokeWidth = dimenInt(R.dimen.booklibraryui_detail_secondary_download_progress_stroke)
        )

    /**
     * The selected state picks the first oval and every other state falls to the second. The two
     * ovals differ only in their colours.
     */
    val detailSecondaryButtonBackground: StateListDrawable
        get() = selector(
            DrawableItem(
                drawable = oval(
                    solidColor = ColorProvider.secondaryButtonFillSelectedColor,
                    strokeColor = ColorProvider.secondaryButtonStrokeSelectedColor,
                    strokeWidth = dimenInt(R.dimen.booklibraryui_detail_secondary_button_stroke)
                ),
                state = android.R.attr.state_selected
            ),
            DrawableItem(
                drawable = oval(
                    solidColor = ColorProvider.secondaryButtonFillUnselectedColor,
                    strokeColor = ColorProvider.secondaryButtonStrokeUnselectedColor,
                    strokeWidth = dimenInt(R.dimen.booklibraryui_detail_secondary_button_stroke)
                )
            )
        )

    /**
     * Checks selected before activated, so a view that is both selected and activated shows the
     * downloaded icon. Only a view that is neither shows the download-all icon. Reading this
     * property before configure throws because of resources!!.
     */
    val detailSecondaryDownload: StateListDrawable
        get() = selector(
            DrawableItem(
                drawable = bitmap(resources!!, R.drawable.booklibraryui_detail_secondary_downloaded, ColorProvider.secondaryButtonTintSelectedColor),
                state = android.R.attr.state_selected
            ),
            DrawableItem(
                drawable = bitmap(resources!!, R.drawable.booklibraryui_detail_secondary_cancel_download, ColorProvider.secondaryButtonTintUnselectedColor),
                state = android.R.attr.state_activated
            ),
            DrawableItem(
                drawable = bitmap(resources!!, R.drawable.booklibraryui_detail_secondary_download_all, ColorProvider.secondaryButtonTintUnselectedColor)
            )
        )

    /**
     * Two states only: selected shows the delete icon with the selected tint, and anything else
     * shows the add icon with the unselected tint. Like the download selector, it needs configure
     * to have run first.
     */
    val detailSecondaryReadingList: StateListDrawable
        get() = selector(
            DrawableItem(
                drawable = bitmap(resources!!, R.drawable.booklibraryui_detail_secondary_delete_all, ColorProvider.secondaryButtonTintSelectedColor),
                state = android.R.attr.state_selected
            ),
            DrawableItem(
                drawable = bitmap(resources!!, R.drawable.booklibraryui_detail_secondary_add_to_reading_list, ColorProvider.secondaryButtonTintUnselectedColor)
            )
        )
}
