/*
 * Binds the login onboarding screen from a single Data object. Click listeners for login, order
 * and skip are read from it, and its observable ordersEnabled flag sets the visibility of the
 * order button and label through BindingUtilsKt.viewVisibleIf. The flag is watched as local field
 * 0, so when only the flag changes a rebind is marked but the listeners are not read again.
 * executeBindings snapshots and clears the dirty bits, and the included header gets a fixed title
 * before its own bindings run.
 */
package fi.hs.android.onboarding.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fenravo.snap.button.SnapButton;

import fi.hs.android.common.databinding.BindingUtilsKt;
import fi.hs.android.onboarding.BR;
import fi.hs.android.onboarding.R;
import fi.hs.android.onboarding.fragments.OnboardingLoginFragment;

public class OnboardingLoginBindingImpl extends OnboardingLoginBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  static {
    // Eleven slots: the view at index 1 holds the header include, stored in slot 6.
    sIncludes = new ViewDataBinding.IncludedLayouts(11);
    sIncludes.setIncludes(1, new String[] {"onboarding_component_header"}, new int[] {6}, new int[] {R.layout.onboarding_component_header});
    // Views that have ids only occupy slots 7–10.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.scrollView, 7);
    sViewsWithIds.put(R.id.devicesImage, 8);
    sViewsWithIds.put(R.id.topShadow, 9);
    sViewsWithIds.put(R.id.bottomShadow, 10);
  }

  @NonNull
  public final FrameLayout mboundView0;

  @NonNull
  public final LinearLayout mboundView1;

  @Nullable
  public final OnboardingComponentHeaderBinding mboundView11;

  /**
   * Bit 0x1 means ordersEnabled changed, 0x2 means data was replaced and 0x4 means a full rebind;
   * invalidateAll overwrites the -1 during construction.
   */
  public long mDirtyFlags = -1L;

  public OnboardingLoginBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  public OnboardingLoginBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 1 reserves the observer slot for ordersEnabled; slot 2 is login, 4 is
    // order, 3 is orderLabel and 5 is skip.
    super(bindingComponent, root, 1
        , (ImageView) bindings[10]
        , (ImageView) bindings[8]
        , (SnapButton) bindings[2]
        , (SnapButton) bindings[4]
        , (TextView) bindings[3]
        , (ScrollView) bindings[7]
        , (SnapButton) bindings[5]
        , (ImageView) bindings[9]
        );
    this.login.setTag(null);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView11 = (OnboardingComponentHeaderBinding) bindings[6];
    setContainedBinding(this.mboundView11);
    this.order.setTag(null);
    this.orderLabel.setTag(null);
    this.skip.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 falls inside every mask used in executeBindings, so assigning instead of ORing still
        // triggers every update.
        mDirtyFlags = 0x4L;
    }
    mboundView11.invalidateAll();
    requestRebind();
  }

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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.data == variableId) {
      setData((OnboardingLoginFragment.Data) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Only 0x2 is set here; it still lies within the 0x7 mask, so the new object's ordersEnabled
   * gets registered and read.
   */
  public void setData(@Nullable OnboardingLoginFragment.Data Data) {
    this.mData = Data;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.data);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    mboundView11.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the only watched field; a true result tells the library that the change needs a
    // rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeDataOrdersEnabled((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeDataOrdersEnabled(ObservableBoolean DataOrdersEnabled, int fieldId) {
    // Only a whole-object notification, BR._all, sets the bit; any other field id returns false.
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
      mDirtyFlags = 0;
    }
    boolean dataOrdersEnabledGet = false;
    fi.hs.android.onboarding.fragments.OnboardingLoginFragment.Data data = mData;
    android.view.View.OnClickListener dataTrailClick = null;
    android.view.View.OnClickListener dataLoginClick = null;
    android.view.View.OnClickListener dataSkipClick = null;
    androidx.databinding.ObservableBoolean dataOrdersEnabled = null;
    // 0x7 covers every bit, so any change reads the flag again.
    long dirtyFlagsAndData = dirtyFlags & 0x7L;

    if (dirtyFlagsAndData != 0) {

      if (data != null) {
        dataOrdersEnabled = data.getOrdersEnabled();
      }
      // Attaches the observer slot to the current ObservableBoolean, passing null when data is
      // null.
      updateRegistration(0, dataOrdersEnabled);


      // With no data or no flag, the value stays false.
      if (dataOrdersEnabled != null) {
        // read data.ordersEnabled.get()
        dataOrdersEnabledGet = dataOrdersEnabled.get();
      }
      // Listeners are read only when the data or everything changed; a lone 0x1 skips this step.
      if (((dirtyFlags & 0x6L) != 0)) {
        if (data != null) {
          // read data.trailClick
          dataTrailClick = data.getTrailClick();
          // read data.loginClick
          dataLoginClick = data.getLoginClick();
          // read data.skipClick
          dataSkipClick = data.getSkipClick();
        }
      }
    }
    // Null data installs null listeners; with flags of 0x1 after the flag toggles, this block is
    // skipped and the existing listeners stay in place.
    if ((dirtyFlags & 0x6L) != 0) {
      this.login.setOnClickListener(dataLoginClick);
      this.order.setOnClickListener(dataTrailClick);
      this.skip.setOnClickListener(dataSkipClick);
    }
    if ((dirtyFlags & 0x4L) != 0) {
      // The title string is written only on a full rebind.
      this.mboundView11.setTitle(getRoot().getResources().getString(R.string.onboarding_login_title));
    }
    if (dirtyFlagsAndData != 0) {
      // Runs on any dirty bit, so visibility follows each toggle of the flag.
      BindingUtilsKt.viewVisibleIf(this.order, dataOrdersEnabledGet);
      BindingUtilsKt.viewVisibleIf(this.orderLabel, dataOrdersEnabledGet);
    }
    executeBindingsOn(mboundView11);
  }
}
