/*
 * Binds the settings_item_empty layout, whose only mapped view is held in mboundView0. setVariable
 * routes the empty id to setEmpty, which just stores the int, and a rebind pass writes nothing to
 * the view but clears the dirty flags.
 */
package fi.hs.android.settings.databinding;

import android.view.View;

import fi.hs.android.settings.BR;

public class SettingsItemEmptyBindingImpl extends SettingsItemEmptyBinding  {

  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  public static final android.util.SparseIntArray sViewsWithIds = null;
  // views
  public final android.view.View mboundView0;

  public SettingsItemEmptyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  public SettingsItemEmptyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (android.view.View) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // The mDirtyFlags initializer runs after super returns but before this body, so this call
    // replaces its all-ones start value with the single bit 0x2.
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
      if (BR.empty == variableId) {
          // The cast unboxes the Object, so a null or non-Integer value throws instead of being
          // stored.
          setEmpty((int) variable);
      }
      else {
          // Any other id is reported as not handled, telling the caller this layout has no such
          // variable.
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
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  public void setEmpty(int Empty) {
    this.mEmpty = Empty;
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
