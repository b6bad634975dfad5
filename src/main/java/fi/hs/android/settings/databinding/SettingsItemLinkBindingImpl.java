/*
 * Binds a LinkData to a LinearLayout holding two TextViews. setData stores the object and sets bit
 * 1; data.text, an ObservableInt, is registered as local field 0 and changes reported under
 * BR._all set bit 0; invalidateAll sets bit 2. executeBindings recomputes the description only
 * under mask 0x6, so a text change alone skips it, and sets the title text under 0x7.
 */
package fi.hs.android.settings.databinding;

import android.view.View;

import com.fenravo.android.extensions.ContextExtensionsKt;

import fi.hs.android.settings.BR;
import fi.hs.android.settings.LinkData;

public class SettingsItemLinkBindingImpl extends SettingsItemLinkBinding  {

  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  public static final android.util.SparseIntArray sViewsWithIds = null;
  // views
  public final android.widget.LinearLayout mboundView0;
  public final android.widget.TextView mboundView1;
  public final android.widget.TextView mboundView2;

  public SettingsItemLinkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  public SettingsItemLinkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field, slot 0, for the data.text observable.
    super(bindingComponent, root, 1
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // Overwrites the all-ones start value of mDirtyFlags, set before this body runs, with the
    // rebind-all bit 0x4.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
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
          setData((LinkData) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeDataText((androidx.databinding.ObservableInt) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeDataText(androidx.databinding.ObservableInt Data_Text, int fieldId) {
    // Only a change reported with BR._all marks bit 0 and returns true, so the binding asks for a
    // rebind.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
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
    int dataTextGet = 0;
    java.lang.Integer dataDescription = null;
    androidx.databinding.ObservableInt dataText = null;
    fi.hs.android.settings.LinkData data = mData;
    java.lang.String textViewBoundviewV2ContextStringDataDescriptionOpt = null;

    if ((dirtyFlags & 0x7L) != 0) {


        // Example: after data.text changes the flags are 0x1, 0x1 & 0x6 is 0, so the description
        // string is not reloaded, while 0x1 & 0x7 still updates the title.
        if ((dirtyFlags & 0x6L) != 0) {
            if (data != null) {
                // read data.description
                dataDescription = data.getDescription();
            }


                // A null description id, or null data, still goes through optStringOpt as null.
                textViewBoundviewV2ContextStringDataDescriptionOpt = ContextExtensionsKt.optStringOpt(getRoot().getContext(), dataDescription);
        }
        if ((dirtyFlags & 0x7L) != 0) {



                if (data != null) {
                    // read data.text
                    dataText = data.getText();
                }
                // Passing null when data or data.text is null removes the slot 0 listener left
                // from a previous LinkData.
                updateRegistration(0, dataText);


                if (dataText != null) {
                    // read data.text.get()
                    dataTextGet = dataText.get();
                }
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {
        // The int goes to TextView.setText(int) as a string resource id, so data.text must hold a
        // valid id when a pass runs; with null data or text the value is 0.
        this.mboundView1.setText(dataTextGet);
    }
    if ((dirtyFlags & 0x6L) != 0) {
        fi.hs.android.common.databinding.BindingUtilsKt.textOrGone(this.mboundView2, textViewBoundviewV2ContextStringDataDescriptionOpt);
    }
  }
  @Override
  public void setData(LinkData Data) {
    this.mData = Data;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.data);
    super.requestRebind();
  }
  // dirty flag: bit 0 data.text, bit 1 data, bit 2 rebind all
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
