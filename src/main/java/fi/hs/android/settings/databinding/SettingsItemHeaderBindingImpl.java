/*
 * Shows a header on the single TextView of the settings_item_header layout. setHeader stores the
 * int, sets bit 0 and asks for a rebind; executeBindings then passes mHeader to the TextView when
 * bit 0 or the rebind-all bit 1 is set.
 */
package fi.hs.android.settings.databinding;

import android.view.View;

import fi.hs.android.settings.BR;

public class SettingsItemHeaderBindingImpl extends SettingsItemHeaderBinding  {

  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  public static final android.util.SparseIntArray sViewsWithIds = null;
  // views
  public final android.widget.TextView mboundView0;

  public SettingsItemHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  public SettingsItemHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (android.widget.TextView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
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
      if (BR.header == variableId) {
          setHeader((int) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Flags are copied and cleared under the lock, so a setHeader that lands during this pass
      // sets its bit for the next pass instead of being wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int headerGet = mHeader;
    if ((dirtyFlags & 0x3L) != 0) {
      // setText(int) resolves a string resource, so mHeader must hold a valid id when a pass runs;
      // after invalidateAll the flags are 0x2, 0x2 & 0x3 is non-zero, and the stored id is looked
      // up.
      this.mboundView0.setText(headerGet);
    }
  }
  @Override
  public void setHeader(int Header) {
    this.mHeader = Header;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.header);
    super.requestRebind();
  }
  // dirty flag: bit 0 header, bit 1 rebind all
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
