/*
 * Binds the notifications onboarding screen. Layout mapping yields the root and inner layouts, the
 * included header and footer bindings, and three plain views. The accept and complete listeners go
 * to the footer's OK and cancel actions, and fixed texts for this screen go to both children.
 * Setters set dirty bits and request a rebind. executeBindings takes and zeros the bits under
 * lock, applies the flagged parts and then runs the children.
 */
package fi.hs.android.onboarding.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import fi.hs.android.onboarding.BR;
import fi.hs.android.onboarding.R;

public class OnboardingNotificationsBindingImpl extends OnboardingNotificationsBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  static {
    // Seven slots: the footer include is stored in slot 3 under the root, and the header include
    // in slot 2 under the view at index 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(0, new String[] {"onboarding_component_footer"}, new int[] {3}, new int[] {R.layout.onboarding_component_footer});
    sIncludes.setIncludes(1, new String[] {"onboarding_component_header"}, new int[] {2}, new int[] {R.layout.onboarding_component_header});
    // Plain views with ids go in slots 4–6 so that mapBindings can locate them.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.scrollView, 4);
    sViewsWithIds.put(R.id.topShadow, 5);
    sViewsWithIds.put(R.id.bottomShadow, 6);
  }

  @NonNull
  public final LinearLayout mboundView0;

  @Nullable
  public final OnboardingComponentFooterBinding mboundView01;

  @NonNull
  public final LinearLayout mboundView1;

  @Nullable
  public final OnboardingComponentHeaderBinding mboundView11;

  /**
   * Bit 0x1 means accept, 0x2 means complete and 0x4 means a full rebind; the initial -1 is
   * replaced when the constructor calls invalidateAll.
   */
  public long mDirtyFlags = -1L;

  public OnboardingNotificationsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  public OnboardingNotificationsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // No observable fields are watched, hence 0; the casts follow superclass order: slot 6 bottom
    // shadow, 4 scroll view, 5 top shadow.
    super(bindingComponent, root, 0
        , (ImageView) bindings[6]
        , (ScrollView) bindings[4]
        , (ImageView) bindings[5]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView01 = (OnboardingComponentFooterBinding) bindings[3];
    // Makes the footer a contained binding of this one; the header is registered the same way
    // below.
    setContainedBinding(this.mboundView01);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView11 = (OnboardingComponentHeaderBinding) bindings[2];
    setContainedBinding(this.mboundView11);
    setRootTag(root);
    // Marks everything dirty so the first executeBindings writes all texts and actions.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 lies in both the 0x5 and 0x6 masks, so overwriting any pending bits still applies
        // them.
        mDirtyFlags = 0x4L;
    }
    mboundView11.invalidateAll();
    mboundView01.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Checks its own bits first, then asks the header and footer.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (mboundView11.hasPendingBindings()) {
        return true;
    }
    if (mboundView01.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Unknown ids leave the state untouched and return false.
    boolean variableSet = true;
    if (BR.accept == variableId) {
      setAccept((View.OnClickListener) variable);
    }
    else if (BR.complete == variableId) {
      setComplete((View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setAccept(@Nullable View.OnClickListener Accept) {
    this.mAccept = Accept;
    // Locked because executeBindings reads and resets this field.
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.accept);
    super.requestRebind();
  }

  public void setComplete(@Nullable View.OnClickListener Complete) {
    this.mComplete = Complete;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.complete);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    mboundView11.setLifecycleOwner(lifecycleOwner);
    mboundView01.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Any bit set after this point survives for the rebind that the setter requests.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.view.View.OnClickListener accept = mAccept;
    android.view.View.OnClickListener complete = mComplete;
    // Example: after setComplete alone, the flags are 0x2, so 0x2 & 0x6 is nonzero and 0x2 & 0x5
    // is zero; only the cancel action is rewritten.
    long dirtyFlagsAndAccept = dirtyFlags & 0x5L;
    long dirtyFlagsAndComplete = dirtyFlags & 0x6L;

    if (dirtyFlagsAndComplete != 0) {
      this.mboundView01.setCancelAction(complete);
    }
    if ((dirtyFlags & 0x4L) != 0) {
      // These resource texts are loaded only when 0x4 is set.
      this.mboundView01.setCancelText(getRoot().getResources().getString(R.string.onboarding_footer_cancel));
      this.mboundView01.setOkText(getRoot().getResources().getString(R.string.onboarding_notifications_ok_text));
      this.mboundView11.setText(getRoot().getResources().getString(R.string.onboarding_notifications_text));
      this.mboundView11.setTitle(getRoot().getResources().getString(R.string.onboarding_notifications_title));
    }
    if (dirtyFlagsAndAccept != 0) {
      this.mboundView01.setOkAction(accept);
    }
    // The children execute after receiving their new values, so one pass finishes the screen.
    executeBindingsOn(mboundView11);
    executeBindingsOn(mboundView01);
  }
}
