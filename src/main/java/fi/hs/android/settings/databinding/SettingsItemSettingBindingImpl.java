/*
 * Fills a settings row with a label, a value, a description and a link from a SettingData, and
 * shows or hides the row from its visible flag. setData and the observable callbacks each OR a bit
 * into mDirtyFlags and ask for a rebind; executeBindings later takes and clears those bits under
 * the lock and refreshes only the views whose inputs changed. While rebinding it also re-registers
 * the visible, description and value observables in slots 0 to 2, so their later changes come back
 * through onFieldChange.
 */
package fi.hs.android.settings.databinding;

import android.view.View;

import fi.hs.android.settings.BR;

public class SettingsItemSettingBindingImpl extends SettingsItemSettingBinding  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    public final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView mboundView1;
    public final android.widget.TextView mboundView2;
    public final android.widget.TextView mboundView3;
    public final fi.hs.android.common.ui.textviews.LinkTextView mboundView4;

    public SettingsItemSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five views, indices 0 to 4, are pulled from the layout, and the second constructor casts
        // each one by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public SettingsItemSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields match the three observable slots used by updateRegistration and
        // onFieldChange.
        super(bindingComponent, root, 3
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (fi.hs.android.common.ui.textviews.LinkTextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // The field initializer has already set mDirtyFlags to all ones by this point, and
        // invalidateAll overwrites that with 0x10, which every mask includes, so the first rebind
        // binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask in executeBindings, so it forces every view to
                // refresh.
                mDirtyFlags = 0x10L;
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
        // Only the data variable is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (BR.data == variableId) {
            setData((fi.hs.android.settings.SettingData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(fi.hs.android.settings.SettingData Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x8 sits in every inner mask (0x18, 0x19, 0x1a, 0x1c), so a new SettingData
            // refreshes all views and re-registers all three observables.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is visible, 1 is description and
        // 2 is value. A true result makes the framework schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeDataVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeDataDescription((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeDataValue((androidx.databinding.ObservableField<kotlin.jvm.functions.Function1<android.content.Context,java.lang.String>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataVisible(androidx.databinding.ObservableBoolean Data, int fieldId) {
        // BR._all means the whole observable changed, as happens when its value is set; any other
        // field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeDataDescription(androidx.databinding.ObservableField<java.lang.Integer> Data, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataValue(androidx.databinding.ObservableField<kotlin.jvm.functions.Function1<android.content.Context,java.lang.String>> Data, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change that arrives mid-rebind
            // sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer dataDescriptionExtraText = null;
        int dataDescriptionLabel = 0;
        java.lang.Integer dataDescriptionGet = null;
        java.lang.String dataDescriptionDescriptionOptStringDataDescription = null;
        java.lang.String dataDescriptionExtraTextOptStringDataDescriptionExtraText = null;
        java.lang.String dataDescriptionLabelOptStringDataDescriptionLabel = null;
        boolean dataVisibleGet = false;
        java.lang.String dataValueInvokeString = null;
        fi.hs.android.settings.SettingData data = mData;
        java.lang.Integer dataDescriptionExtraHref = null;
        androidx.databinding.ObservableBoolean dataVisible = null;
        java.lang.String dataExtraHrefOptStringDataDescriptionExtraHref = null;
        kotlin.jvm.functions.Function1<android.content.Context,java.lang.String> dataValueGet = null;
        androidx.databinding.ObservableField<java.lang.Integer> dataDescription = null;
        androidx.databinding.ObservableField<kotlin.jvm.functions.Function1<android.content.Context,java.lang.String>> dataValue = null;

        // 0x1f covers all five flags; when none is set, nothing is read.
        if ((dirtyFlags & 0x1fL) != 0) {

            // Example: after setData alone the flags are 0x8, and 0x8 & 0x18 is non-zero, so
            // label, extra text and extra link are re-read; when data is null they stay null or 0
            // and are still passed to optStringOpt.
            if ((dirtyFlags & 0x18L) != 0) {

                if (data != null) {
                    // read data.extraText
                    dataDescriptionExtraText = data.getExtraText();
                    // read data.label
                    dataDescriptionLabel = data.getLabel();
                    // read data.extraHref
                    dataDescriptionExtraHref = data.getExtraHref();
                }


                // read ContextExtensionsKt.optStringOpt(root.getContext(),data.extraText)
                dataDescriptionExtraTextOptStringDataDescriptionExtraText = com.fenravo.android.extensions.ContextExtensionsKt.optStringOpt(getRoot().getContext(), dataDescriptionExtraText);
                // read ContextExtensionsKt.optStringOpt(root.getContext(),data.label)
                dataDescriptionLabelOptStringDataDescriptionLabel = com.fenravo.android.extensions.ContextExtensionsKt.optStringOpt(getRoot().getContext(), dataDescriptionLabel);
                // read ContextExtensionsKt.optStringOpt(root.getContext(),data.extraHref)
                dataExtraHrefOptStringDataDescriptionExtraHref = com.fenravo.android.extensions.ContextExtensionsKt.optStringOpt(getRoot().getContext(), dataDescriptionExtraHref);
            }
            // Visibility depends on the visible observable (0x1) as well as on the data bit and
            // full refresh.
            if ((dirtyFlags & 0x19L) != 0) {

                if (data != null) {
                    // read data.visible
                    dataVisible = data.getVisible();
                }
                // Points slot 0 at the current visible observable, replacing any earlier one, so
                // later set() calls on it arrive in onFieldChange as slot 0; the value is null
                // when data or its visible is null.
                updateRegistration(0, dataVisible);

                if (dataVisible != null) {
                    // read data.visible.get()
                    dataVisibleGet = dataVisible.get();
                }
            }
            // Example: a set() on the description observable leaves only 0x2; 0x2 & 0x1a is
            // non-zero while 0x2 & 0x18, 0x19 and 0x1c are zero, so only the description text is
            // recomputed and only mboundView3 is updated.
            if ((dirtyFlags & 0x1aL) != 0) {

                if (data != null) {
                    // read data.description
                    dataDescription = data.getDescription();
                }
                updateRegistration(1, dataDescription);

                if (dataDescription != null) {
                    // read data.description.get()
                    dataDescriptionGet = dataDescription.get();
                }
                // read ContextExtensionsKt.optStringOpt(root.getContext(),data.description.get())
                dataDescriptionDescriptionOptStringDataDescription = com.fenravo.android.extensions.ContextExtensionsKt.optStringOpt(getRoot().getContext(), dataDescriptionGet);
            }
            // The value is a function of Context. It is invoked with the root view's context only
            // when both the observable and its content are non-null; otherwise the text stays
            // null.
            if ((dirtyFlags & 0x1cL) != 0) {

                if (data != null) {
                    // read data.value
                    dataValue = data.getValue();
                }
                updateRegistration(2, dataValue);

                if (dataValue != null) {
                    // read data.value.get()
                    dataValueGet = dataValue.get();
                }
                if (dataValueGet != null) {
                    // read data.value.get().invoke(root.getContext())
                    dataValueInvokeString = dataValueGet.invoke(getRoot().getContext());
                }
            }
        }
        // The view writes use the same masks as the reads, so each view is touched only when the
        // values it receives were recomputed above.
        if ((dirtyFlags & 0x19L) != 0) {
            fi.hs.android.common.databinding.BindingUtilsKt.recyclerViewVisibleIf(this.mboundView0, dataVisibleGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            fi.hs.android.common.databinding.BindingUtilsKt.textOrGone(this.mboundView1, dataDescriptionLabelOptStringDataDescriptionLabel);
            // The link target and link text both come from the data bits, so they are updated
            // together.
            this.mboundView4.setHrefOpt(dataExtraHrefOptStringDataDescriptionExtraHref);
            this.mboundView4.setTextOpt(dataDescriptionExtraTextOptStringDataDescriptionExtraText);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            fi.hs.android.common.databinding.BindingUtilsKt.textOrGone(this.mboundView2, dataValueInvokeString);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            fi.hs.android.common.databinding.BindingUtilsKt.textOrGone(this.mboundView3, dataDescriptionDescriptionOptStringDataDescription);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data.visible
        flag 1 (0x2L): data.description
        flag 2 (0x4L): data.value
        flag 3 (0x8L): data
        flag 4 (0x10L): null
    flag mapping end*/
}
