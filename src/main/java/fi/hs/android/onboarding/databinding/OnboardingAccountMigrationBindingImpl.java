/*
 * Binds the account migration screen: a scroll view root, a layout inside it, a button, and an
 * included header binding. setOkAction stores the listener, sets dirty bit 0x1 and requests a
 * rebind. executeBindings reads and clears the dirty bits under the object's lock and attaches the
 * listener to the button. On a full refresh (bit 0x2) it also loads the migration title and
 * description strings into the header. It then runs the header's pending bindings through
 * executeBindingsOn, so both update in one pass.
 */
package fi.hs.android.onboarding.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.onboarding.BR;
import fi.hs.android.onboarding.R;

public class OnboardingAccountMigrationBindingImpl extends OnboardingAccountMigrationBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  static {
    // Four binding slots. Slot 1, the linear layout, contains the header layout included at slot
    // 3, which mapBindings fills with that layout's binding rather than a plain view.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(1, 
            new String[] {"onboarding_component_header"},
            new int[] {3},
            new int[] {R.layout.onboarding_component_header});
    sViewsWithIds = null;
  }
  // views
  @NonNull
  public final android.widget.ScrollView mboundView0;
  @NonNull
  public final fi.hs.android.common.ui.CustomStateLinearLayout mboundView1;
  @NonNull
  public final com.fenravo.snap.button.SnapButton mboundView2;
  @NonNull
  public final fi.hs.android.onboarding.databinding.OnboardingComponentHeaderBinding mboundView11;

  public OnboardingAccountMigrationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The count of 4 covers slots 0 to 3, which the next constructor casts.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  public OnboardingAccountMigrationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields means no observable objects are watched, so onFieldChange has nothing to
    // handle and returns false.
    super(bindingComponent, root, 0
      );
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
    // The tags only located views while mapping, and each is cleared once its view is stored.
    this.mboundView0.setTag(null);
    this.mboundView1 = (fi.hs.android.common.ui.CustomStateLinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView11 = (fi.hs.android.onboarding.databinding.OnboardingComponentHeaderBinding) bindings[3];
    setContainedBinding(this.mboundView11);
    this.mboundView2 = (com.fenravo.snap.button.SnapButton) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // Must run after mboundView11 is assigned, because invalidateAll calls
    // mboundView11.invalidateAll() and would otherwise throw NullPointerException.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the full-refresh bit. It makes executeBindings reload both strings and, through
        // mask 0x3, reapply the listener as well.
        mDirtyFlags = 0x2L;
    }
    // Passes the invalidation to the included header so its views are rebound too.
    mboundView11.invalidateAll();
    requestRebind();
  }

  /**
   * Returns true if either this binding or the included header has changes not yet applied.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (mboundView11.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  /**
   * Only BR.okAction is accepted; any other id returns false and leaves state unchanged. A value
   * that is not an OnClickListener throws ClassCastException.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.okAction == variableId) {
      setOkAction((android.view.View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * OR-ing 0x1 keeps any pending full refresh (0x2). Passing null removes the listener on the next
   * bind.
   */
  public void setOkAction(@Nullable android.view.View.OnClickListener OkAction) {
    this.mOkAction = OkAction;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.okAction);
    super.requestRebind();
  }

  /**
   * Forwarded so the included header uses the same lifecycle owner as this binding.
   */
  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    mboundView11.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Taking and clearing the flags under the lock means a setter running during this pass sets
    // fresh bits and schedules another pass, so the change is not lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // localize variables for thread safety
    java.lang.String androidRootResourcesStringMigrationDescription = null;
    java.lang.String androidRootResourcesStringMigrationTitle = null;
    android.view.View.OnClickListener okAction = mOkAction;

    // Example: after setOkAction alone the flags are 0x1. Then 0x1 & 0x2 is 0, the strings are not
    // reloaded, and only the listener block runs.
    if ((dirtyFlags & 0x2L) != 0) {
        // Get String Resource
        androidRootResourcesStringMigrationDescription = getRoot().getResources().getString(R.string.onboarding_account_migration_description);
        androidRootResourcesStringMigrationTitle = getRoot().getResources().getString(R.string.onboarding_account_migration_title);
    }
    if ((dirtyFlags & 0x3L) != 0) {
        this.mboundView2.setOnClickListener(okAction);
    }
    if ((dirtyFlags & 0x2L) != 0) {
        this.mboundView11.setText(androidRootResourcesStringMigrationDescription);
        this.mboundView11.setTitle(androidRootResourcesStringMigrationTitle);
    }
    // Runs the header's own executeBindings, applying the title and text set just above in the
    // same pass.
    executeBindingsOn(mboundView11);
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): okAction
      flag 1 (0x2L): null
    flag mapping end*/
}
