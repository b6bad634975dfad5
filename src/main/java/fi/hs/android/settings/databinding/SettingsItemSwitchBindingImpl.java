/*
 * Fills a switch row from a SwitchData: label, description and link from the data itself, the
 * row's visibility from its visible observable, and the switch's checked state from its value
 * observable. Changes set bits in mDirtyFlags through setData, invalidateAll or onFieldChange;
 * executeBindings takes and clears them under the lock, re-registers the two observables in slots
 * 0 and 1, and rewrites only the views whose inputs changed.
 */
package fi.hs.android.settings.databinding;

import android.view.View;

import fi.hs.android.settings.BR;

public class SettingsItemSwitchBindingImpl extends SettingsItemSwitchBinding  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    public final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView mboundView1;
    public final android.widget.TextView mboundView3;
    public final fi.hs.android.common.ui.textviews.LinkTextView mboundView4;

    public SettingsItemSwitchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five view slots are mapped; slot 2 is the switch, which goes to the superclass field
        // rather than an mboundView field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public SettingsItemSwitchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, one for each observable slot.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (fi.hs.android.common.ui.textviews.LinkTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.switchSetting.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in every mask of executeBindings, so a full invalidation rebinds every
                // view.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((fi.hs.android.settings.SwitchData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(fi.hs.android.settings.SwitchData Data) {
        this.mData = Data;
        synchronized(this) {
            // Data bit 0x4 appears in masks 0xc, 0xd and 0xe, so a new SwitchData refreshes texts,
            // visibility and checked state alike.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the visible observable and slot 1 the value observable, matching the
        // updateRegistration calls; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeDataVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeDataValue((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataVisible(androidx.databinding.ObservableBoolean Data, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeDataValue(androidx.databinding.ObservableBoolean Data, int fieldId) {
        // Only BR._all, meaning the whole boolean changed, marks the checked state dirty.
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
            // Taking and zeroing the flags under the lock lets a change that arrives during the
            // rebind set new bits and schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer dataDescriptionExtraText = null;
        java.lang.Integer dataDescriptionDescription = null;
        int dataDescriptionLabel = 0;
        java.lang.String dataDescriptionDescriptionOptStringDataDescription = null;
        java.lang.String dataDescriptionExtraTextOptStringDataDescriptionExtraText = null;
        com.fenravo.android.StringDelegate dataDescriptionExtraHref = null;
        boolean dataValueGet = false;
        fi.hs.android.settings.SwitchData data = mData;
        boolean dataVisibleGet = false;
        java.lang.String dataDescriptionExtraHrefValueDataDescriptionContextValue = null;
        androidx.databinding.ObservableBoolean dataVisible = null;
        androidx.databinding.ObservableBoolean dataValue = null;

        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xcL) != 0) {

                // Unlike the setting row, the description here is a plain resource Integer on the
                // data, not an observable, so it refreshes only with a new data object or a full
                // invalidation.
                if (data != null) {
                    // read data.extraText
                    dataDescriptionExtraText = data.getExtraText();
                    // read data.label
                    dataDescriptionLabel = data.getLabel();
                    // read data.description
                    dataDescriptionDescription = data.getDescription();
                    // read data.extraHref
                    dataDescriptionExtraHref = data.getExtraHref();
                }


                // read ContextExtensionsKt.optStringOpt(root.getContext(),data.extraText)
                dataDescriptionExtraTextOptStringDataDescriptionExtraText = com.fenravo.android.extensions.ContextExtensionsKt.optStringOpt(getRoot().getContext(), dataDescriptionExtraText);
                // read ContextExtensionsKt.optStringOpt(root.getContext(),data.description)
                dataDescriptionDescriptionOptStringDataDescription = com.fenravo.android.extensions.ContextExtensionsKt.optStringOpt(getRoot().getContext(), dataDescriptionDescription);
                // The link comes from a StringDelegate evaluated with the root context; a null
                // delegate leaves the link string null.
                if (dataDescriptionExtraHref != null) {
                    // read data.extraHref.value(root.getContext())
                    dataDescriptionExtraHrefValueDataDescriptionContextValue = dataDescriptionExtraHref.value(getRoot().getContext());
                }
            }
            if ((dirtyFlags & 0xdL) != 0) {

                if (data != null) {
                    // read data.visible
                    dataVisible = data.getVisible();
                }
                // Slot 0 now watches the current visible observable, so its later changes re-enter
                // through onFieldChange with id 0.
                updateRegistration(0, dataVisible);

                if (dataVisible != null) {
                    // read data.visible.get()
                    dataVisibleGet = dataVisible.get();
                }
            }
            // Example: toggling the value observable sets only 0x2; 0x2 & 0xe is non-zero but 0x2
            // & 0xc and 0x2 & 0xd are zero, so only the switch is updated.
            if ((dirtyFlags & 0xeL) != 0) {

                if (data != null) {
                    // read data.value
                    dataValue = data.getValue();
                }
                // With data or its value null, slot 1 holds null and the switch is set unchecked,
                // since dataValueGet stays false.
                updateRegistration(1, dataValue);

                if (dataValue != null) {
                    // read data.value.get()
                    dataValueGet = dataValue.get();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            fi.hs.android.common.databinding.BindingUtilsKt.recyclerViewVisibleIf(this.mboundView0, dataVisibleGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The label is passed as a resource id straight to setText, not through optStringOpt
            // as in the setting row; with null data it is 0.
            this.mboundView1.setText(dataDescriptionLabel);
            fi.hs.android.common.databinding.BindingUtilsKt.textOrGone(this.mboundView3, dataDescriptionDescriptionOptStringDataDescription);
            this.mboundView4.setHrefOpt(dataDescriptionExtraHrefValueDataDescriptionContextValue);
            this.mboundView4.setTextOpt(dataDescriptionExtraTextOptStringDataDescriptionExtraText);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // CompoundButtonBindingAdapter.setChecked leaves the switch alone when it already
            // shows that state.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchSetting, dataValueGet);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data.visible
        flag 1 (0x2L): data.value
        flag 2 (0x4L): data
        flag 3 (0x8L): null
    flag mapping end*/
}
