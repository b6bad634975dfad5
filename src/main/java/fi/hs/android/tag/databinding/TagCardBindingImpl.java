/*
 * Concrete binding for tag_card that writes the card's title into tagTitle and passes the checked
 * image state to the included follow button. Setters and observed-field changes set bits in
 * mDirtyFlags and request a rebind. executeBindings takes and clears those bits under the lock,
 * then updates only the views whose inputs changed. The title is an ObservableField inside the
 * data, so it is registered as local field 1 and its changes come back through onFieldChange.
 */
package fi.hs.android.tag.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.fenravo.snap.checkedimageview.CheckedImageViewData;
import com.fenravo.snap.checkedimageview.R;
import com.fenravo.snap.checkedimageview.databinding.FollowButtonBinding;

import fi.hs.android.common.api.onboarding.OnboardingCard;
import fi.hs.android.tag.BR;

public class TagCardBindingImpl extends TagCardBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // The root at index 0 includes follow_button at bindings index 2, leaving index 1 for
    // tagTitle, for 3 slots in all.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0
        , new String[] {"follow_button"}
        , new int[] {2}
        , new int[] {R.layout.follow_button});
    sViewsWithIds = null;
  }

  @NonNull
  public final ConstraintLayout mboundView0;

  /**
   * Bits: 0x1 follow button, 0x2 data.title, 0x4 checkedImageViewData, 0x8 data, and 0x10, which
   * invalidateAll sets to force every binding.
   */
  public long mDirtyFlags = -1L;

  public TagCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public TagCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 2
        , (FollowButtonBinding) bindings[2]
        , (TextView) bindings[1]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Registers the included binding as a child of this one, so its rebinds are driven through
    // this binding.
    setContainedBinding(this.tagFollowButton);
    this.tagTitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 16L;
    }
    // The included follow button is invalidated as well, and hasPendingBindings below also checks
    // it.
    tagFollowButton.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (tagFollowButton.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.checkedImageViewData == variableId) {
      setCheckedImageViewData((CheckedImageViewData) variable);
    }
    else if (BR.data == variableId) {
      setData((OnboardingCard.Data) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setCheckedImageViewData(@Nullable CheckedImageViewData CheckedImageViewData) {
    this.mCheckedImageViewData = CheckedImageViewData;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.checkedImageViewData);
    super.requestRebind();
  }
  public void setData(@Nullable OnboardingCard.Data Data) {
    this.mData = Data;
    synchronized(this) {
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.data);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    tagFollowButton.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the included button and 1 is the observed title; each reports a change only
    // for BR._all, the whole-object notification.
    switch (localFieldId) {
      case 0 :
        return onChangeTagFollowButton((FollowButtonBinding) object, fieldId);
      case 1 :
        return onChangeDataTitle((ObservableField<String>) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeTagFollowButton(FollowButtonBinding TagFollowButton, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDataTitle(ObservableField<String> Data, int fieldId) {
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
      mDirtyFlags = 0;
    }
    CheckedImageViewData checkedImageViewData = mCheckedImageViewData;
    java.lang.String dataTitle = null;
    OnboardingCard.Data data = mData;
    ObservableField<String> dataTitle1 = null;

    // Mask 0x1a covers data.title, data or invalidate-all; e.g. a new data object sets 0x8, so the
    // title is read again and the registration moves to the new ObservableField.
    if ((dirtyFlags & 0x1aL) != 0) {
        if (data != null) {
          // read data.title
          dataTitle1 = data.getTitle();
        }
        // Called even when the title field is null, so that an earlier title registration is
        // replaced.
        updateRegistration(1, dataTitle1);

        if (dataTitle1 != null) {
          // read data.title.get()
          dataTitle = dataTitle1.get();
        }
    }
    // Mask 0x14 covers checkedImageViewData or invalidate-all, so changes to the title bits leave
    // the button alone.
    if ((dirtyFlags & 0x14L) != 0) {
      this.tagFollowButton.setData(checkedImageViewData);
    }
    if ((dirtyFlags & 0x1aL) != 0) {
      TextViewBindingAdapter.setText(this.tagTitle, dataTitle);
    }
    // Runs the included binding's pending work after this binding has pushed its values into it.
    executeBindingsOn(tagFollowButton);
  }
}
