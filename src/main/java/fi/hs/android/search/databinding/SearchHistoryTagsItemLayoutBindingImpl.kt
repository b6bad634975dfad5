/*
 * Binds one TextView to a text string and to the colour chosen from a view model's observable
 * search state. Each input that changes sets its own bit in mDirtyFlags: 0x1 when the observed
 * state fires, 0x2 for a new view model, 0x4 for new text and 0x8 for a full invalidation. Each
 * setter sets its bit and asks for a rebind. executeBindings then takes and clears the flags in
 * one step and rewrites only the view properties whose inputs are dirty.
 */
package fi.hs.android.search.databinding

import android.view.View
import android.widget.TextView

import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter

import com.fenravo.android.colorFromAttr
import com.fenravo.android.getColorCompat

import fi.hs.android.search.BR
import fi.hs.android.search.R
import fi.hs.android.search.SearchFragment

class SearchHistoryTagsItemLayoutBindingImpl : SearchHistoryTagsItemLayoutBinding {

    @JvmField
    var mDirtyFlags: Long = -1

    constructor(
        bindingComponent: DataBindingComponent?,
        root: View,
    ) : super(
        bindingComponent,
        root,
        1,
        ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0] as TextView,
    ) {
        this.searchText.tag = null
        // Stores this binding in the root view's tag so the binding can later be looked up from
        // the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this)
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean =
        synchronized(this) { mDirtyFlags != 0L }

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x8 }
        requestRebind()
    }

    /**
     * Local field id 0 is the state object registered by updateRegistration(0, ...) in
     * executeBindings; any other id causes no rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = when (localFieldId) {
        0 -> onChangeViewModelState(`object` as ObservableField<*>?, fieldId)
        else -> false
    }

    private fun onChangeViewModelState(viewModelState: ObservableField<*>?, fieldId: Int): Boolean {
        // Only a whole-object change notification (field id 0) marks bit 0x1; other field ids
        // return false and trigger nothing.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    override fun executeBindings() {
        val dirtyFlags: Long
        // Reading and clearing under the lock means that a setter running at the same time either
        // lands in this pass or leaves its bit for the next one.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0
        }
        val viewModel = this.mViewModel
        val text = this.mText
        var textColor = 0
        // Mask 0xb covers state, view model and full invalidation; for example, after only setText
        // the flags are 0x4, so 0x4 and 0xb is 0 and the colour is skipped while 0x4 and 0xc is 4
        // and the text is written.
        if ((dirtyFlags and 0xbL) != 0L) {
            val viewModelState = viewModel?.state
            // Re-registering on each pass keeps the listener on the current view model's state, so
            // replacing the view model stops updates from the old state.
            this.updateRegistration(0, viewModelState)

            val searchMode = viewModelState?.get()
            val context = this.root.context
            // Only the search mode with ordinal 2 uses the tag item colour; every other mode uses the brand colour.
            textColor = if (searchMode == null || searchMode.ordinal != 2) {
                context.colorFromAttr(R.attr.snap_color_brand_2)
            } else {
                context.getColorCompat(R.color.search_tag_item_text)
            }
        }
        if ((dirtyFlags and 0xcL) != 0L) {
            TextViewBindingAdapter.setText(searchText, text)
        }
        // The same 0xb mask guarantees textColor was computed above rather than left at its
        // initial 0.
        if ((dirtyFlags and 0xbL) != 0L) {
            searchText.setTextColor(textColor)
        }
    }

    /**
     * Returns true only for the two variable ids this layout declares, after storing the value
     * through the matching setter.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = when (variableId) {
        BR.text -> true.also { setText(variable as String?) }
        BR.viewModel -> true.also { setViewModel(variable as SearchFragment.ViewModel?) }
        else -> false
    }

    override fun setText(text: String?) {
        this.mText = text
        synchronized(this) {
            this.mDirtyFlags = this.mDirtyFlags or 0x4L
        }
        notifyPropertyChanged(BR.text)
        super.requestRebind()
    }

    override fun setViewModel(viewModel: SearchFragment.ViewModel?) {
        this.mViewModel = viewModel
        synchronized(this) {
            this.mDirtyFlags = this.mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(BR.viewModel)
        super.requestRebind()
    }
}
