/*
 * A selectable interest tile with an image, a label and a check mark. The delegated text, imageUrl
 * and imageResource properties write straight into the child views, and Glide loads either a
 * remote URL or a drawable resource into the image. Setting isChecked or showCheck re-runs update.
 * The check mark shows, and the image is selected, only when both are true. A tap on the image
 * toggles isChecked first and then notifies the listener, so the listener reads the new state.
 */
package fi.hs.android.personal.interest

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.fenravo.android.extensions.view
import fi.hs.android.personal.R
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class PersonalInterestsItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val checkedImageViewCheck by view<ImageView>(R.id.checkedImageViewCheck)
    private val interestItemImage by view<ImageView>(R.id.interestItemImage)
    private val interestItemLabel by view<TextView>(R.id.interestItemLabel)

    var text: String by TextDelegate()
    var imageUrl: String by RemoteImageDelegate()
    var imageResource: Int by ResourceImageDelegate()

    /**
     * The setter re-applies the check state right away, so programmatic changes show at once.
     */
    var isChecked: Boolean = false
        set(value) {
            field = value
            update()
        }

    /**
     * Setting this to false hides the check and deselects the image even while isChecked stays
     * true.
     */
    var showCheck: Boolean = true
        set(value) {
            field = value
            update()
        }

    var listener: Listener? = null

    fun update() {
        updateCheck()
    }

    /**
     * The click handler is set here because the child views are looked up by id and exist only
     * once inflation has finished.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        gravity = Gravity.CENTER
        interestItemImage.setOnClickListener {
            // The toggle runs before the callback, so onInterestItemClick sees the updated
            // isChecked.
            this.isChecked = !isChecked
            this.listener?.onInterestItemClick(this)
        }
        // Applies the isChecked and showCheck values held before inflation to the newly found
        // child views.
        update()
    }

    fun updateCheck() {
        // INVISIBLE rather than GONE keeps the check mark's space, so the layout does not shift
        // when it toggles.
        checkedImageViewCheck.visibility = if (showCheck && isChecked) View.VISIBLE else View.INVISIBLE
        // The selected state follows the same condition, so state-dependent drawables on the image
        // match the check mark.
        interestItemImage.isSelected = showCheck && isChecked
    }

    /**
     * Item click listener interface
     */
    interface Listener {
        /**
         * This method will be invoked when an item in the PersonalInterests is clicked.
         * @param view The view that was clicked
         */
        fun onInterestItemClick(view: PersonalInterestsItemView)
    }

    /**
     * [ReadWriteProperty] which maps to a [TextView]
     */
    class TextDelegate : ReadWriteProperty<PersonalInterestsItemView, String> {

        /**
         * The getter reads back from the TextView, so the label itself is the only storage for
         * this value.
         */
        override fun getValue(thisRef: PersonalInterestsItemView, property: KProperty<*>): String =
            thisRef.interestItemLabel.text.toString()

        override fun setValue(thisRef: PersonalInterestsItemView, property: KProperty<*>, value: String) {
            thisRef.interestItemLabel.text = value
        }
    }

    /**
     * [ReadWriteProperty] which maps to a remote [ImageView]
     */
    inner class RemoteImageDelegate : ReadWriteProperty<PersonalInterestsItemView, String> {
        /**
         * Reading imageUrl before it is first set throws UninitializedPropertyAccessException.
         */
        lateinit var imageUrl: String
        override fun getValue(thisRef: PersonalInterestsItemView, property: KProperty<*>): String =
            imageUrl

        override fun setValue(thisRef: PersonalInterestsItemView, property: KProperty<*>, value: String) {
            imageUrl = value
            // The placeholder appears while loading and also replaces the image when the load
            // fails.
            Glide
                .with(context)
                .load(value)
                .apply(
                    RequestOptions()
                        .placeholder(R.drawable.personal_interests_placeholder)
                        .error(R.drawable.personal_interests_placeholder)
                )
                .into(thisRef.interestItemImage)
        }
    }

    /**
     * [ReadWriteProperty] which maps to a resource [ImageView]
     */
    inner class ResourceImageDelegate : ReadWriteProperty<PersonalInterestsItemView, Int> {
        /**
         * Stays 0 until set, and reading 0 loads nothing into the image.
         */
        var resource = 0
        override fun getValue(thisRef: PersonalInterestsItemView, property: KProperty<*>): Int =
            resource

        override fun setValue(thisRef: PersonalInterestsItemView, property: KProperty<*>, value: Int) {
            resource = value
            // No placeholder or error drawable is applied here, unlike the remote delegate.
            Glide
                .with(context)
                .load(value)
                .into(thisRef.interestItemImage)
        }
    }
}
