/*
 * Binds an InfoData to three TextViews and a LinkTextView inside a LinearLayout. setData stores
 * the object and sets bit 2, while the data's visible and value observables are registered as
 * local fields 0 and 1, and changes reported under BR._all set bits 0 and 1 through onFieldChange.
 * executeBindings snapshots the flags and uses three masks so each group of views is recomputed
 * only when its inputs changed: 0xc for the resource-based texts, 0xd for the flag given to
 * recyclerViewVisibleIf and 0xe for the value text. Bit 3, set by invalidateAll, falls inside
 * every mask.
 */
package fi.hs.android.settings.databinding;

import android.view.View;

import com.fenravo.android.extensions.ContextExtensionsKt;

import fi.hs.android.settings.BR;
import fi.hs.android.settings.InfoData;

public class SettingsItemInfoBindingImpl extends SettingsItemInfoBinding  {

  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  public static final android.util.SparseIntArray sViewsWithIds = null;
  // views
  public final android.widget.LinearLayout mboundView0;
  public final android.widget.TextView mboundView1;
  public final android.widget.TextView mboundView2;
  public final android.widget.TextView mboundView3;
  public final fi.hs.android.common.ui.textviews.LinkTextView mboundView4;

  public SettingsItemInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  public SettingsItemInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local fields: slot 0 for data.visible and slot 1 for data.value, the ids used by
    // updateRegistration and onFieldChange below.
    super(bindingComponent, root, 2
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
    // Replaces the all-ones start value of mDirtyFlags, whose initializer runs before this body,
    // with the rebind-all bit 0x8.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
          // The cast accepts null but throws for any other type.
          setData((InfoData) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration, so 0 is the visible observable and 1
    // the value observable; other ids are not handled.
    switch (localFieldId) {
        case 0 :
            return onChangeDataVisible((androidx.databinding.ObservableBoolean) object, fieldId);
        case 1 :
            return onChangeDataValue((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeDataVisible(androidx.databinding.ObservableBoolean Data_Visible, int fieldId) {
    // Only a change reported with the BR._all id marks bit 0 and returns true, which makes the
    // binding ask for a rebind; any other property id returns false.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeDataValue(androidx.databinding.ObservableField<java.lang.String> Data_Value, int fieldId) {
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
      dirtyFlags = mDirtyFlags;
      // Copy-and-clear under the lock keeps a flag raised during this pass for the next one.
      mDirtyFlags = 0;
    }
    java.lang.Integer dataExtraText = null;
    int dataLabel = 0;
    java.lang.Integer dataDescription = null;
    java.lang.String textViewBoundviewV1CdR1OptString = null;
    fi.hs.android.settings.InfoData data = mData;
    java.lang.String textViewBoundviewV3ContextStringDataDescriptionOpt = null;
    java.lang.String dataValueGet = null;
    java.lang.String textViewBoundviewV2ContextStringDataLabelOpt = null;
    androidx.databinding.ObservableBoolean dataVisible = null;
    java.lang.Integer dataExtraHref = null;
    java.lang.String textViewBoundviewV4DataExtraHrefContextStringDataExtraHrefOpt = null;
    java.lang.String dataExtraTextContextStringDataExtraTextOpt = null;
    boolean dataVisibleGet = false;
    androidx.databinding.ObservableField<java.lang.String> dataValue = null;

    if ((dirtyFlags & 0xfL) != 0) {


        // Example: a visible change alone leaves 0x1, and 0x1 & 0xc is 0, so the four resource
        // strings are not reloaded; setData leaves 0x4, which passes all three masks.
        if ((dirtyFlags & 0xcL) != 0) {
            if (data != null) {
                // read data.extraText
                dataExtraText = data.getExtraText();
                // read data.label
                dataLabel = data.getLabel();
                // read data.description
                dataDescription = data.getDescription();
                // read data.extraHref
                dataExtraHref = data.getExtraHref();
            }


                // Each id is turned into a string with the root view's Context; when data is null
                // the three Integer ids stay null while the int label goes in as 0.
                textViewBoundviewV1CdR1OptString = ContextExtensionsKt.optStringOpt(getRoot().getContext(), dataExtraText);
                textViewBoundviewV2ContextStringDataLabelOpt = ContextExtensionsKt.optStringOpt(getRoot().getContext(), dataLabel);
                textViewBoundviewV3ContextStringDataDescriptionOpt = ContextExtensionsKt.optStringOpt(getRoot().getContext(), dataDescription);
                textViewBoundviewV4DataExtraHrefContextStringDataExtraHrefOpt = ContextExtensionsKt.optStringOpt(getRoot().getContext(), dataExtraHref);


                dataExtraTextContextStringDataExtraTextOpt = textViewBoundviewV1CdR1OptString;
        }
        if ((dirtyFlags & 0xdL) != 0) {



                if (data != null) {
                    // read data.visible
                    dataVisible = data.getVisible();
                }
                // Registering even a null dataVisible drops the listener on whatever slot 0 held
                // before, so a replaced InfoData no longer marks this binding dirty.
                updateRegistration(0, dataVisible);


                if (dataVisible != null) {
                    // read data.visible.get()
                    dataVisibleGet = dataVisible.get();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {



                if (data != null) {
                    // read data.value
                    dataValue = data.getValue();
                }
                // Same for slot 1: the listener follows the current data.value.
                updateRegistration(1, dataValue);


                if (dataValue != null) {
                    // read data.value.get()
                    dataValueGet = dataValue.get();
                }
        }
    }
    if ((dirtyFlags & 0xdL) != 0) {
        // When data or its visible observable is null, false is passed.
        fi.hs.android.common.databinding.BindingUtilsKt.recyclerViewVisibleIf(this.mboundView0, dataVisibleGet);
    }
    if ((dirtyFlags & 0xcL) != 0) {
        fi.hs.android.common.databinding.BindingUtilsKt.textOrGone(this.mboundView1, textViewBoundviewV2ContextStringDataLabelOpt);
        fi.hs.android.common.databinding.BindingUtilsKt.textOrGone(this.mboundView3, textViewBoundviewV3ContextStringDataDescriptionOpt);
        // The href and text of the link view both come from the 0xc pass, so they always change
        // together.
        this.mboundView4.setHrefOpt(textViewBoundviewV4DataExtraHrefContextStringDataExtraHrefOpt);
        this.mboundView4.setTextOpt(dataExtraTextContextStringDataExtraTextOpt);
    }
    if ((dirtyFlags & 0xeL) != 0) {
        // Only bits 1, 2 or 3 reach here, so a visibility change alone does not rewrite the value
        // text.
        fi.hs.android.common.databinding.BindingUtilsKt.textOrGone(this.mboundView2, dataValueGet);
    }
  }
  @Override
  public void setData(InfoData Data) {
    this.mData = Data;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.data);
    super.requestRebind();
  }
  // dirty flag: bit 0 data.visible, bit 1 data.value, bit 2 data, bit 3 rebind all
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
