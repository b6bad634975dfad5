/*
 * Binds an OnboardingCard.Data to the onboarding card views: the title, the body text and its
 * container, the body text weight, the accept button text and the close button visibility. Every
 * change is recorded as a bit in mDirtyFlags. setData sets the data bit, invalidateAll sets the
 * full-refresh bit, and each of the five observed ObservableField properties sets its own bit
 * through onFieldChange. executeBindings then takes and clears those bits, rereads only the
 * affected properties, re-registers listeners on them and writes only to the matching views. Every
 * read or write of mDirtyFlags happens while holding this binding's lock.
 */
package fi.hs.android.cards.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenravo.snap.button.SnapButton;

import fi.hs.android.cards.BR;
import fi.hs.android.cards.R;
import fi.hs.android.common.api.onboarding.OnboardingCard;
import fi.hs.android.common.databinding.BindingUtilsKt;

public class CardsOnboardingBindingImpl extends CardsOnboardingBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = null;

  /* flag mapping
      flag 0 (0x1L): data.title
      flag 1 (0x2L): data.text
      flag 2 (0x4L): data.acceptButtonText
      flag 3 (0x8L): data.closeButtonVisible
      flag 4 (0x10L): data.textWidthPercentage
      flag 5 (0x20L): data
      flag 6 (0x40L): null
      flag 7 (0x80L): data.textWidthPercentage.get() is set
      flag 8 (0x100L): data.textWidthPercentage.get() is null
    flag mapping end*/
  public long mDirtyFlags = -1L;

  /**
   * Title text view, taken from bindings[1], which receives data.title.
   */
  @NonNull
  public final TextView mboundView1;

  /**
   * Container whose visibility follows whether data.text is empty; it receives no text of its own.
   */
  @NonNull
  public final LinearLayout mboundView2;

  /**
   * Body text view, which receives data.text and the layout weight derived from
   * data.textWidthPercentage.
   */
  @NonNull
  public final TextView mboundView3;

  public CardsOnboardingBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the inflated layout and collects its 6 views into an array, which the
    // second constructor unpacks by index.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  public CardsOnboardingBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 5 is the number of observable fields this binding can listen to, matching registration slots
    // 0 to 4 in executeBindings; bindings[0] is the content frame, [4] the accept button and [5]
    // the close button.
    super(bindingComponent, root, 5
        , (SnapButton) bindings[4]
        , (FrameLayout) bindings[5]
        , (FrameLayout) bindings[0]
        );
    this.mboundView1 = (TextView) bindings[1];
    // Tags are needed only to find views during mapping, so each one is cleared once its view is
    // held in a field.
    this.mboundView1.setTag(null);
    this.mboundView2 = (LinearLayout) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.onboardingCardAcceptButton.setTag(null);
    this.onboardingCardCloseButton.setTag(null);
    this.onboardingCardContent.setTag(null);
    // setRootTag links the root view back to this binding, and invalidateAll then schedules the
    // first full bind.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning instead of OR-ing loses nothing, because 0x40 alone passes every mask in
        // executeBindings and so rewrites all views.
        mDirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit, including the refresh bit from the constructor, means executeBindings still
      // has work to do.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only the data variable is known: any other id returns false, and a value of the wrong type
    // fails the cast with ClassCastException.
    if (BR.data == variableId) {
      setData((OnboardingCard.Data) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setData(@Nullable OnboardingCard.Data Data) {
    this.mData = Data;
    synchronized(this) {
      // Bit 0x20 forces every property to be reread from the new object on the next pass, even
      // when the same object is set again.
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.data);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration: 0 title, 1 text, 2 accept button text,
    // 3 close button visibility, 4 text width percentage. Returning true makes the base class
    // schedule a rebind, and unknown slots return false.
    switch (localFieldId) {
      case 0 :
        return onChangeDataTitle((ObservableField<String>) object, fieldId);
      case 1 :
        return onChangeDataText((ObservableField<String>) object, fieldId);
      case 2 :
        return onChangeDataAcceptButtonText((ObservableField<String>) object, fieldId);
      case 3 :
        return onChangeDataCloseButtonVisible((ObservableField<Boolean>) object, fieldId);
      case 4 :
        return onChangeDataTextWidthPercentage((ObservableField<Float>) object, fieldId);
    }
    return false;
  }

  public final boolean onChangeDataTitle(ObservableField<String> Data, int fieldId) {
    // An ObservableField reports a set value with BR._all. Any other property id is ignored and
    // leaves the flags unchanged.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  public final boolean onChangeDataText(ObservableField<String> Data, int fieldId) {
    // Same rule as for the title, marking bit 0x2 for the body text.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  public final boolean onChangeDataAcceptButtonText(ObservableField<String> Data, int fieldId) {
    // Same rule, marking bit 0x4 for the accept button text.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  public final boolean onChangeDataCloseButtonVisible(ObservableField<Boolean> Data, int fieldId) {
    // Same rule, marking bit 0x8 for close button visibility.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  public final boolean onChangeDataTextWidthPercentage(ObservableField<Float> Data, int fieldId) {
    // Same rule, marking bit 0x10 for the text width percentage.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and cleared under the lock, so a change that arrives while views are
      // being written sets fresh bits for another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    OnboardingCard.Data data = mData;
    ObservableField<String> dataTitle = null;
    String dataTitleGet = null;
    boolean dataTitleGetIsEmpty = false;
    ObservableField<String> dataText = null;
    String dataTextGet = null;
    boolean dataTextGetIsEmpty = false;
    ObservableField<String> dataAcceptButtonText = null;
    String dataAcceptButtonTextGet = null;
    boolean dataAcceptButtonTextGetIsEmpty = false;
    ObservableField<Boolean> dataCloseButtonVisible = null;
    boolean dataCloseButtonVisibleGet = false;
    ObservableField<Float> dataTextWidthPercentage = null;
    Float dataTextWidthPercentageGet = null;
    boolean dataTextWidthPercentageGetIsNull = false;

    // 0x7f covers bits 0 to 6. Each inner mask joins one property bit with 0x20 and 0x40. For
    // example, setData alone gives 0x20, which passes all five checks, while a title-only change
    // gives 0x1 and passes only 0x61.
    if ((dirtyFlags & 0x7fL) != 0) {

        if ((dirtyFlags & 0x61L) != 0) {
            // read data != null ? data.title : null
            dataTitle = (data != null) ? data.getTitle() : null;
            // Re-registering slot 0 moves the listener to the current title field, or drops it
            // when that field is null, so a replaced data object stops driving this view.
            updateRegistration(0, dataTitle);
            // read data.title.get()
            dataTitleGet = (dataTitle != null) ? dataTitle.get() : null;

            // read android.text.TextUtils.isEmpty(data.title.get())
            dataTitleGetIsEmpty = TextUtils.isEmpty(dataTitleGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // read data != null ? data.text : null
            dataText = (data != null) ? data.getText() : null;
            // Same pattern for slot 1; a null data object or field gives null text, for which
            // TextUtils.isEmpty is true.
            updateRegistration(1, dataText);
            // read data.text.get()
            dataTextGet = (dataText != null) ? dataText.get() : null;

            // read android.text.TextUtils.isEmpty(data.text.get())
            dataTextGetIsEmpty = TextUtils.isEmpty(dataTextGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // read data != null ? data.acceptButtonText : null
            dataAcceptButtonText = (data != null) ? data.getAcceptButtonText() : null;
            // Same pattern for slot 2 and the accept button text.
            updateRegistration(2, dataAcceptButtonText);
            // read data.acceptButtonText.get()
            dataAcceptButtonTextGet = (dataAcceptButtonText != null) ? dataAcceptButtonText.get() : null;

            // read android.text.TextUtils.isEmpty(data.acceptButtonText.get())
            dataAcceptButtonTextGetIsEmpty = TextUtils.isEmpty(dataAcceptButtonTextGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // read data != null ? data.closeButtonVisible : null
            dataCloseButtonVisible = (data != null) ? data.getCloseButtonVisible() : null;
            // Slot 3. safeUnbox turns a null Boolean into false, so a missing data object or field
            // counts as false for the close button.
            updateRegistration(3, dataCloseButtonVisible);

            // read androidx.databinding.ViewDataBinding.safeUnbox(data.closeButtonVisible.get())
            dataCloseButtonVisibleGet = ViewDataBinding.safeUnbox((dataCloseButtonVisible != null) ? dataCloseButtonVisible.get() : null);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // read data != null ? data.textWidthPercentage : null
            dataTextWidthPercentage = (data != null) ? data.getTextWidthPercentage() : null;
            // Slot 4; the float stays boxed so that a missing value can be told apart from zero.
            updateRegistration(4, dataTextWidthPercentage);
            // read data.textWidthPercentage.get()
            dataTextWidthPercentageGet = (dataTextWidthPercentage != null) ? dataTextWidthPercentage.get() : null;

            // True for a null data object, a null field, or a field holding null.
            dataTextWidthPercentageGetIsNull = (dataTextWidthPercentageGet) == (null);
            if ((dirtyFlags & 0x70L) != 0) {
                if (dataTextWidthPercentageGetIsNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
    }
    float mboundView3LayoutWeight = 0f;
    // For a stored 0.6f the weight is 0.6f.
    if ((dirtyFlags & 0x70L) != 0) {
        // without a width percentage the default text weight dimension is used
        mboundView3LayoutWeight = dataTextWidthPercentageGetIsNull
            ? this.mboundView3.getResources().getDimension(R.dimen.onboarding_card_text_weight)
            : dataTextWidthPercentageGet.floatValue();
    }
    if ((dirtyFlags & 0x61L) != 0) {
        // Title text and title visibility are updated together, and only when bit 0x1, 0x20 or
        // 0x40 is set.
        TextViewBindingAdapter.setText(this.mboundView1, dataTitleGet);
        BindingUtilsKt.viewVisibleUnless(this.mboundView1, dataTitleGetIsEmpty);
    }
    if ((dirtyFlags & 0x62L) != 0) {
        // The container's visibility follows whether the body text is empty, while the text itself
        // goes into mboundView3.
        BindingUtilsKt.viewVisibleUnless(this.mboundView2, dataTextGetIsEmpty);
        TextViewBindingAdapter.setText(this.mboundView3, dataTextGet);
    }
    if ((dirtyFlags & 0x70L) != 0) {
        // The weight is applied only when bit 0x10, 0x20 or 0x40 is set, the same condition under
        // which it was computed.
        BindingUtilsKt.setLayoutWeight(this.mboundView3, mboundView3LayoutWeight);
    }
    if ((dirtyFlags & 0x64L) != 0) {
        // Accept button text and the emptiness check on that text change together under mask 0x64.
        TextViewBindingAdapter.setText(this.onboardingCardAcceptButton, dataAcceptButtonTextGet);
        BindingUtilsKt.viewVisibleUnless(this.onboardingCardAcceptButton, dataAcceptButtonTextGetIsEmpty);
    }
    if ((dirtyFlags & 0x68L) != 0) {
        // A false that comes from a null field is passed exactly like an explicit false.
        BindingUtilsKt.viewVisibleIf(this.onboardingCardCloseButton, dataCloseButtonVisibleGet);
    }
  }
}
