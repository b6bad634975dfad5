/*
 * Binds a MagazineTabState to the tab: its observable text goes into both TextViews, and its
 * observable selected flag drives a visibility helper on each. The dirty mask uses four bits: 0x1
 * means text changed, 0x2 means selected changed, 0x4 means a new state object and 0x8 means a
 * full invalidate. setState and invalidateAll set bits and request a rebind, and onFieldChange
 * sets a bit when a watched observable fires. executeBindings works from a cleared snapshot of the
 * mask, re-registers the observables and updates only the views whose inputs changed.
 */
package fi.hs.android.edition.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.edition.BR;
import fi.hs.android.edition.MagazineTabState;

public class EditionTabBindingImpl extends EditionTabBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public EditionTabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three tag-bound views: the root at slot 0, the unselected text at slot 1 and the
        // selected text at slot 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public EditionTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 watches state.text and slot 1 watches state.selected. These
        // match the ids used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.tab.setTag(null);
        this.textSelected.setTag(null);
        this.textUnselected.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The 0x8 bit lies in both 0xd and 0xe, so invalidateAll refreshes text and
                // visibility together.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.state is accepted; other ids return false.
        if (BR.state == variableId) {
            setState((MagazineTabState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setState(@Nullable MagazineTabState State) {
        this.mState = State;
        synchronized(this) {
            // Setting 0x4 alone makes executeBindings redo both halves, because 0x4 lies in both
            // 0xd and 0xe. That also moves the observable registrations to the new state's fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.state);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeStateText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeStateSelected((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeStateText(androidx.databinding.ObservableField<java.lang.String> StateText, int fieldId) {
        // Only BR._all marks the text bit; any other field id returns false and schedules nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeStateSelected(androidx.databinding.ObservableBoolean StateSelected, int fieldId) {
        // The same rule applies for the selected observable, which marks bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so bits set during the update start another pass
            // and are not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean stateSelected = false;
        androidx.databinding.ObservableField<java.lang.String> stateText = null;
        java.lang.String stateTextGet = null;
        androidx.databinding.ObservableBoolean stateSelected_Observable = null;
        fi.hs.android.edition.MagazineTabState state = mState;

        // 0xf is the union of all four bits, 0xd (0x1|0x4|0x8) gates the text path and 0xe
        // (0x2|0x4|0x8) gates the selected path. For example, when the selected observable fires
        // the mask is 0x2; 0x2 & 0xd = 0, so text is skipped, while 0x2 & 0xe = 2, so visibility
        // is redone.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (state != null) {
                        // read state.text
                        stateText = state.getText();
                    }
                    // Registration runs even when stateText is null, which removes the listener
                    // left on a previous state's field. When the field is non-null, the listener
                    // moves to that field.
                    updateRegistration(0, stateText);


                // With no state or no text field, both TextViews get null text.
                if (stateText != null) {
                    // read state.text.get()
                    stateTextGet = stateText.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (state != null) {
                        // read state.selected
                        stateSelected_Observable = state.getSelected();
                    }
                    // Slot 1 is re-registered the same way for the selected observable, including
                    // when it is null.
                    updateRegistration(1, stateSelected_Observable);


                // A missing state or selected field leaves stateSelected at false, and that false
                // is what both visibility helpers then receive.
                if (stateSelected_Observable != null) {
                    // read state.selected.get()
                    stateSelected = stateSelected_Observable.get();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Both views get the same string; the selected flag below decides how each is shown.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textSelected, stateTextGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textUnselected, stateTextGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Both helpers take the same stateSelected value in the same pass, so the two views
            // are always updated together.
            fi.hs.android.common.databinding.BindingUtilsKt.viewInvisibleUnless(this.textSelected, stateSelected);
            fi.hs.android.common.databinding.BindingUtilsKt.viewInvisibleIf(this.textUnselected, stateSelected);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): state.text
        flag 1 (0x2L): state.selected
        flag 2 (0x4L): state
        flag 3 (0x8L): null
    flag mapping end*/
}
