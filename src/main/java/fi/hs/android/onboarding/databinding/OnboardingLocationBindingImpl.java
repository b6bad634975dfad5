/*
 * Binds the location onboarding screen by taking views and the included header and footer bindings
 * from the array that layout mapping fills. It then pushes two click listeners and fixed string
 * resources into those child bindings. Each setter sets a bit in mDirtyFlags and requests a
 * rebind. executeBindings then snapshots and clears the bits under the object lock and applies
 * only the flagged parts before running the children. Because the constructor calls invalidateAll,
 * the first pass writes every value.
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

import com.fenravo.snap.button.SnapButton;

import fi.hs.android.onboarding.BR;
import fi.hs.android.onboarding.R;

public class OnboardingLocationBindingImpl extends OnboardingLocationBinding {

  /**
   * Eight binding slots: the root view at index 0 holds the footer include, stored in slot 3, and
   * the view at index 1 holds the header include, stored in slot 2.
   */
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(0, new String[] {"onboarding_component_footer"}, new int[] {3}, new int[] {R.layout.onboarding_component_footer});
    sIncludes.setIncludes(1, new String[] {"onboarding_component_header"}, new int[] {2}, new int[] {R.layout.onboarding_component_header});
    // Views that have ids but no expressions are mapped to slots 4–7 so that mapBindings can still
    // find them.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.scrollView, 4);
    sViewsWithIds.put(R.id.moreInfo, 5);
    sViewsWithIds.put(R.id.topShadow, 6);
    sViewsWithIds.put(R.id.bottomShadow, 7);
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
   * Bit 0x1 means accept changed, 0x2 means complete changed and 0x4 means a full rebind; the
   * constructor's invalidateAll replaces the starting -1.
   */
  public long mDirtyFlags = -1L;

  public OnboardingLocationBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  public OnboardingLocationBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 0 means no observable fields are watched; the slots are cast in
    // superclass order: 7 bottom shadow, 5 moreInfo, 4 scroll view, 6 top shadow.
    super(bindingComponent, root, 0
        , (ImageView) bindings[7]
        , (SnapButton) bindings[5]
        , (ScrollView) bindings[4]
        , (ImageView) bindings[6]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the tag that layout mapping left on the view.
    this.mboundView0.setTag(null);
    this.mboundView01 = (OnboardingComponentFooterBinding) bindings[3];
    // Registers the footer as a child of this binding; the header gets the same treatment below.
    setContainedBinding(this.mboundView01);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView11 = (OnboardingComponentHeaderBinding) bindings[2];
    setContainedBinding(this.mboundView11);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning instead of ORing loses nothing, because 0x4 falls inside both the 0x5 and 0x6
        // masks used in executeBindings.
        mDirtyFlags = 0x4L;
    }
    // The children are invalidated too, so their fixed values and actions are rewritten.
    mboundView11.invalidateAll();
    mboundView01.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Returns true if this binding or either included child still has changes that have not
        // been applied.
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
    // Returns false for ids other than accept and complete; a value that is not a listener fails
    // the cast with ClassCastException.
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
    synchronized(this) {
        // Synchronized because executeBindings reads and clears the same field on another pass.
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
    // Reading and zeroing in one locked step means a setter that runs during the pass sets a fresh
    // bit and schedules another pass, so its change is not lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.view.View.OnClickListener accept = mAccept;
    android.view.View.OnClickListener complete = mComplete;
    // 0x5 means the accept bit or a full rebind. For example, setAccept right after construction
    // leaves 0x4|0x1 = 0x5, so both masks are nonzero and every footer and header value is written
    // once.
    long dirtyFlagsAndAccept = dirtyFlags & 0x5L;
    long dirtyFlagsAndComplete = dirtyFlags & 0x6L;

    if (dirtyFlagsAndComplete != 0) {
      this.mboundView01.setCancelAction(complete);
    }
    if ((dirtyFlags & 0x4L) != 0) {
      // The fixed strings are written only on a full rebind, never when only a listener changes.
      this.mboundView01.setCancelText(getRoot().getResources().getString(R.string.onboarding_footer_cancel));
      this.mboundView01.setOkText(getRoot().getResources().getString(R.string.onboarding_location_ok_text));
      this.mboundView11.setText(getRoot().getResources().getString(R.string.onboarding_location_text));
      this.mboundView11.setTitle(getRoot().getResources().getString(R.string.onboarding_location_title));
    }
    if (dirtyFlagsAndAccept != 0) {
      this.mboundView01.setOkAction(accept);
    }
    // The children run last so that the values just set on them take effect in this same pass.
    executeBindingsOn(mboundView11);
    executeBindingsOn(mboundView01);
  }
}
