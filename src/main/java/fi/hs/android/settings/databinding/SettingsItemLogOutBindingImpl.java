/*
 * Binds a LogOutData to a LinearLayout with one TextView. setData stores the object and sets bit
 * 1; the data's value, an ObservableField of String, is registered as local field 0 and changes
 * reported under BR._all set bit 0; invalidateAll sets bit 2. Any of the three bits, mask 0x7,
 * triggers one pass that reads the current string and hands it to textOrGone.
 */
package fi.hs.android.settings.databinding;

import android.view.View;

import fi.hs.android.settings.BR;
import fi.hs.android.settings.LogOutData;

public class SettingsItemLogOutBindingImpl extends SettingsItemLogOutBinding  {

  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  public static final android.util.SparseIntArray sViewsWithIds = null;
  // views
  public final android.widget.LinearLayout mboundView0;
  public final android.widget.TextView mboundView1;

  public SettingsItemLogOutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  public SettingsItemLogOutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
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
          // The cast accepts null but throws for any other type.
          setData((LogOutData) variable);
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
            return onChangeDataValue((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
    }
    return false;
  }
  /**
   * Reached from onFieldChange only for slot 0; only a BR._all change marks bit 0 and returns
   * true, which asks for a rebind.
   */
  private boolean onChangeDataValue(androidx.databinding.ObservableField<java.lang.String> Data_Value, int fieldId) {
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
    java.lang.String dataValueGet = null;
    fi.hs.android.settings.LogOutData data = mData;
    androidx.databinding.ObservableField<java.lang.String> dataValue = null;

    if ((dirtyFlags & 0x7L) != 0) {


            if (data != null) {
                // read data.value
                dataValue = data.getValue();
            }
            // A null value observable unregisters slot 0, so a LogOutData replaced by setData
            // stops feeding changes into this binding.
            updateRegistration(0, dataValue);


            if (dataValue != null) {
                // read data.value.get()
                dataValueGet = dataValue.get();
            }
    }
    if ((dirtyFlags & 0x7L) != 0) {
        // With null data or a null value the string passed is null.
        fi.hs.android.common.databinding.BindingUtilsKt.textOrGone(this.mboundView1, dataValueGet);
    }
  }
  @Override
  public void setData(LogOutData Data) {
    this.mData = Data;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.data);
    super.requestRebind();
  }
  // dirty flag: bit 0 data.value, bit 1 data, bit 2 rebind all
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
