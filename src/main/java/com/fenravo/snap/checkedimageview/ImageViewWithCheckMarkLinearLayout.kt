/*
 * Shows an image with a check-mark view on top and implements Checkable with its own flag. Every
 * change to the checked state, showCheck or showColor goes through update(). That method sets the
 * check's visibility and applies or clears a colour filter on the image, then redraws and
 * relayouts. After inflation, tapping the image toggles the state and then notifies the listener.
 * Three property delegates set the image from a URL, a drawable or a resource id, and Glide loads
 * the URL and resource cases.
 */
package com.fenravo.snap.checkedimageview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.fenravo.android.extensions.activity
import com.fenravo.android.extensions.isFinishingOrDestroyed
import com.fenravo.android.extensions.viewOpt
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

open class ImageViewWithCheckMarkLinearLayout(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(
    context, attrs, defStyleAttr
), Checkable {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * isChecked reads this flag, and setChecked and toggle write it.
     */
    private var internalIsChecked: Boolean = false

    var imageUrl: String by RemoteImageDelegate()
    var imageDrawable: Drawable? by DrawableImageDelegate()
    var imageResource: Int by ResourceImageDelegate()

    /**
     * Both views are nullable, so every use goes through ?. and does nothing when a view is
     * absent.
     */
    val image by viewOpt<ImageView>(R.id.checkedImageViewImage)
    val check by viewOpt<ImageView>(R.id.checkedImageViewCheck)

    var showCheck = true
        set(value) {
            field = value
            update()
        }

    var showColor = false
        set(value) {
            field = value
            update()
        }

    var listener: Listener? = null

    /**
     * setChecked does not call the listener; only a tap on the image does.
     */
    override fun setChecked(isChecked: Boolean) {
        internalIsChecked = isChecked
        update()
    }

    override fun toggle() {
        internalIsChecked = !internalIsChecked
        update()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        gravity = Gravity.CENTER
        image?.setOnClickListener {
            // toggle runs first, so the listener sees the new state.
            toggle()
            listener?.onCheckedImageClick(this)
        }
        // This syncs the views once they exist, because setters called before inflation found
        // image and check null.
        update()
    }

    /**
     * The image owns the click listener, so its clickability has to follow the layout's.
     */
    override fun setClickable(isClickable: Boolean) {
        image?.isClickable = isClickable
        super.setClickable(isClickable)
    }

    open fun update() {
        updateCheck()
        updateColor()
        invalidate()
        requestLayout()
    }

    open fun updateCheck() {
        // INVISIBLE rather than GONE keeps the check's space, so toggling does not shift the
        // layout.
        check?.visibility = if (showCheck && isChecked) View.VISIBLE else View.INVISIBLE
    }

    open fun updateColor() {
        val image = image ?: return
        // The filter appears only for an unchecked item with showColor on. For example, showColor
        // true and checked false gives the filter, while checked true clears it.
        if (showColor && !isChecked) {
            if (showColor) {
                image.setColorFilter(
                    ContextCompat.getColor(
                        image.context,
                        R.color.checked_image_view_unselected_item_color_filter
                    )
                )
            }
        } else {
            image.clearColorFilter()
        }
    }

    override fun isChecked() = internalIsChecked

    interface Listener {
        fun onCheckedImageClick(viewWithCheckMarkLinearLayout: ImageViewWithCheckMarkLinearLayout)
    }

    inner class RemoteImageDelegate : ReadWriteProperty<ImageViewWithCheckMarkLinearLayout, String> {
        /**
         * Reading imageUrl before any assignment throws UninitializedPropertyAccessException.
         */
        private lateinit var imageUrl: String

        override fun getValue(thisRef: ImageViewWithCheckMarkLinearLayout, property: KProperty<*>): String {
            return imageUrl
        }

        override fun setValue(thisRef: ImageViewWithCheckMarkLinearLayout, property: KProperty<*>, value: String) {
            imageUrl = value
            val activity = thisRef.activity
            // The URL is stored in every case, but the load is skipped when the view has no
            // activity or the activity is finishing or destroyed.
            if (activity != null && !activity.isFinishingOrDestroyed()) {
                thisRef.image?.let { dest ->
                    Glide.with(context)
                        .load(imageUrl)
                        .apply(
                            RequestOptions()
                                .centerInside()
                                .placeholder(R.drawable.checked_image_view_placeholder)
                                .error(R.drawable.checked_image_view_placeholder)
                        )
                        .into(dest)
                }
            }
        }
    }

    /**
     * This delegate keeps no state. The getter returns the image's current drawable, whichever
     * delegate loaded it, or null when there is no image view.
     */
    class DrawableImageDelegate : ReadWriteProperty<ImageViewWithCheckMarkLinearLayout, Drawable?> {
        override fun getValue(thisRef: ImageViewWithCheckMarkLinearLayout, property: KProperty<*>): Drawable? {
            return thisRef.image?.drawable
        }

        override fun setValue(thisRef: ImageViewWithCheckMarkLinearLayout, property: KProperty<*>, value: Drawable?) {
            thisRef.image?.let { dest ->
                dest.setImageDrawable(value)
            }
        }
    }

    inner class ResourceImageDelegate : ReadWriteProperty<ImageViewWithCheckMarkLinearLayout, Int> {
        /**
         * This holds the last resource id, 0 until set. Unlike the URL delegate, it loads with no
         * activity check.
         */
        private var resource: Int = 0

        override fun getValue(thisRef: ImageViewWithCheckMarkLinearLayout, property: KProperty<*>): Int {
            return resource
        }

        override fun setValue(thisRef: ImageViewWithCheckMarkLinearLayout, property: KProperty<*>, value: Int) {
            resource = value
            thisRef.image?.let { dest ->
                Glide.with(context)
                    .load(resource)
                    .into(dest)
            }
        }
    }
}
