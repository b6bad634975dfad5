/*
 * Binds a FrontTopCenterWidgetData object to the widget's root frame, text view, subscribe button
 * and three logo image views. Writes set bits in mDirtyFlags: setData sets 0x40, invalidateAll
 * sets 0x80, and each observable field of the data sets its own bit, 0x1 to 0x20, through
 * onFieldChange. executeBindings takes and clears those bits, re-reads only the inputs whose masks
 * match, re-registers the observables it read, and then pushes the values into the views. The
 * methods here touch mDirtyFlags only inside synchronized(this).
 */
package fi.hs.android.fronttopcenterwidget.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fi.hs.android.fronttopcenterwidget.BR;

public class FrontTopCenterWidgetBindingImpl extends FrontTopCenterWidgetBinding {

  /**
   * Both are null and are passed to mapBindings by the first constructor.
   */
  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  // views
  @NonNull
  public final android.widget.FrameLayout mboundView0;

  @NonNull
  public final android.widget.TextView mboundView1;

  @NonNull
  public final com.fenravo.snap.button.SnapButton mboundView2;

  // state
  public long mDirtyFlags = -1L;

  public FrontTopCenterWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings collects the six views, indices 0 to 5, into the array that the next constructor
    // casts.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  public FrontTopCenterWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {

    // Here 6 is the count of observable slots, ids 0 to 5 in onFieldChange. Binding indices 4, 5
    // and 3 go to the Nyt, premium and Visio logos, in the order of the base constructor's
    // parameters.
    super(bindingComponent, root, 6
      , (android.widget.ImageView) bindings[4], (android.widget.ImageView) bindings[5]
      , (android.widget.ImageView) bindings[3]
      );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Each mapped view's tag is cleared, and setRootTag then attaches this binding to the root.
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (com.fenravo.snap.button.SnapButton) bindings[2];
    this.mboundView2.setTag(null);
    this.toolbarNytLogo.setTag(null);
    this.toolbarPremiumLogo.setTag(null);
    this.toolbarVisioLogo.setTag(null);
    setRootTag(root);
    // Every mask in executeBindings includes 0x80, so the first pass refreshes all views.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // mDirtyFlags starts at -1 from its initializer; this assigns rather than ORs, because 0x80
      // alone already selects every block.
      mDirtyFlags = 0x80L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Stays true from any mark until executeBindings clears the flags.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only BR.data (73) is handled; any other id returns false and leaves the binding unchanged,
    // and a value of the wrong type fails the cast.
    if (BR.data == variableId) {
      setData((fi.hs.android.fronttopcenterwidget.FrontTopCenterWidgetData) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setData(@Nullable fi.hs.android.fronttopcenterwidget.FrontTopCenterWidgetData Data) {
    this.mData = Data;
    synchronized(this) {
      // 0x40 is in every mask, so a new data object re-reads all six observables and the click
      // listener, and re-registers the slots on its fields.
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(BR.data);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local ids match the updateRegistration calls: 0 showText, 1 Nyt logo, 2 premium logo, 3
    // text, 4 subscribe button, 5 Visio logo; the handler's result is returned to the caller.
    switch (localFieldId) {
      case 0 :
        return onChangeDataShowText((androidx.databinding.ObservableBoolean) object, fieldId);
      case 1 :
        return onChangeDataShowHsNytLogo((androidx.databinding.ObservableBoolean) object, fieldId);
      case 2 :
        return onChangeDataShowHsPremiumLogo((androidx.databinding.ObservableBoolean) object, fieldId);
      case 3 :
        return onChangeDataText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 4 :
        return onChangeDataShowSubscribeButton((androidx.databinding.ObservableBoolean) object, fieldId);
      case 5 :
        return onChangeDataShowHsVisioLogo((androidx.databinding.ObservableBoolean) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeDataShowText(androidx.databinding.ObservableBoolean Data, int fieldId) {
    // Only a change reported with BR._all (0) sets bit 0x1; any other property id returns false
    // and leaves the flags untouched. The five handlers below follow the same rule for bits 0x2 to
    // 0x20.
    if (fieldId == fi.hs.android.fronttopcenterwidget.BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeDataShowHsNytLogo(androidx.databinding.ObservableBoolean Data, int fieldId) {
    if (fieldId == fi.hs.android.fronttopcenterwidget.BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeDataShowHsPremiumLogo(androidx.databinding.ObservableBoolean Data, int fieldId) {
    if (fieldId == fi.hs.android.fronttopcenterwidget.BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDataText(androidx.databinding.ObservableField<java.lang.String> Data, int fieldId) {
    if (fieldId == fi.hs.android.fronttopcenterwidget.BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeDataShowSubscribeButton(androidx.databinding.ObservableBoolean Data, int fieldId) {
    if (fieldId == fi.hs.android.fronttopcenterwidget.BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeDataShowHsVisioLogo(androidx.databinding.ObservableBoolean Data, int fieldId) {
    if (fieldId == fi.hs.android.fronttopcenterwidget.BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    // The flags are read and zeroed in one locked step, so marks set during this pass survive for
    // the next one.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // These defaults apply when data or an observable is null: false flags, null text and a null
    // click listener.
    boolean dataShowText = false;
    boolean dataShowHsNytLogo = false;
    java.lang.String dataText = null;
    View.OnClickListener dataClickListener = null;
    boolean dataShowHsPremiumLogo = false;
    fi.hs.android.fronttopcenterwidget.FrontTopCenterWidgetData data = mData;
    boolean dataShowSubscribeButton = false;
    boolean dataShowHsVisioLogo = false;
    androidx.databinding.ObservableBoolean dataShowText1 = null;
    androidx.databinding.ObservableBoolean dataShowHsNytLogo1 = null;
    androidx.databinding.ObservableBoolean dataShowSubscribeButton1 = null;
    androidx.databinding.ObservableField<java.lang.String> dataText1 = null;
    androidx.databinding.ObservableBoolean dataShowHsPremiumLogo1 = null;
    androidx.databinding.ObservableBoolean dataShowHsVisioLogo1 = null;

    // 0xc0 means the data was replaced (0x40) or fully invalidated (0x80). The click listener is
    // read straight from data with no observable, so only those bits re-read it.
    if ((dirtyFlags & 0xc0L) != 0) {


      if (data != null) {
        // read data.clickListener
        dataClickListener = data.getClickListener();
      }
    }
    // 0xe0 adds 0x20 to 0xc0, so a Visio logo change alone (flags 0x20) re-reads only this block
    // and updates only toolbarVisioLogo below.
    if ((dirtyFlags & 0xe0L) != 0) {

        if (data != null) {
          // read data.showHsVisioLogo
          dataShowHsVisioLogo1 = data.getShowHsVisioLogo();
        }
        // Registers this observable in slot 5 so its changes reach onFieldChange case 5; the call
        // also runs with null, as when data is null.
        updateRegistration(5, dataShowHsVisioLogo1);


        if (dataShowHsVisioLogo1 != null) {
          // read data.showHsVisioLogo.get()
          dataShowHsVisioLogo = dataShowHsVisioLogo1.get();
        }
    }
    if ((dirtyFlags & 0xc1L) != 0) {

        if (data != null) {
          // read data.showText
          dataShowText1 = data.getShowText();
        }
        // Slot 0 matches bit 0x1 and mask 0xc1.
        updateRegistration(0, dataShowText1);


        if (dataShowText1 != null) {
          // read data.showText.get()
          dataShowText = dataShowText1.get();
        }
    }
    if ((dirtyFlags & 0xc2L) != 0) {

        if (data != null) {
          // read data.showHsNytLogo
          dataShowHsNytLogo1 = data.getShowHsNytLogo();
        }
        updateRegistration(1, dataShowHsNytLogo1);


        if (dataShowHsNytLogo1 != null) {
          // read data.showHsNytLogo.get()
          dataShowHsNytLogo = dataShowHsNytLogo1.get();
        }
    }
    if ((dirtyFlags & 0xc8L) != 0) {

        if (data != null) {
          // read data.text
          dataText1 = data.getText();
        }
        // Slot 3 matches bit 0x8; dataText stays null when data or the field is null.
        updateRegistration(3, dataText1);


        if (dataText1 != null) {
          // read data.text.get()
          dataText = dataText1.get();
        }
    }
    if ((dirtyFlags & 0xd0L) != 0) {

        if (data != null) {
          // read data.showSubscribeButton
          dataShowSubscribeButton1 = data.getShowSubscribeButton();
        }
        updateRegistration(4, dataShowSubscribeButton1);


        if (dataShowSubscribeButton1 != null) {
          // read data.showSubscribeButton.get()
          dataShowSubscribeButton = dataShowSubscribeButton1.get();
        }
    }
    if ((dirtyFlags & 0xc4L) != 0) {

        if (data != null) {
          // read data.showHsPremiumLogo
          dataShowHsPremiumLogo1 = data.getShowHsPremiumLogo();
        }
        updateRegistration(2, dataShowHsPremiumLogo1);


        if (dataShowHsPremiumLogo1 != null) {
          // read data.showHsPremiumLogo.get()
          dataShowHsPremiumLogo = dataShowHsPremiumLogo1.get();
        }
    }
    // batch finished
    if ((dirtyFlags & 0xc8L) != 0) {

      // Each view update uses the same mask as the read of its input, so a view is written only
      // when that input was re-read in this pass.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataText);
    }
    if ((dirtyFlags & 0xc1L) != 0) {

      fi.hs.android.common.databinding.BindingUtilsKt.viewVisibleIf(this.mboundView1, dataShowText);
    }
    if ((dirtyFlags & 0xc0L) != 0) {

      // A null data object sets a null listener here.
      this.mboundView2.setOnClickListener(dataClickListener);
    }
    if ((dirtyFlags & 0xd0L) != 0) {

      fi.hs.android.common.databinding.BindingUtilsKt.viewVisibleIf(this.mboundView2, dataShowSubscribeButton);
    }
    if ((dirtyFlags & 0xc2L) != 0) {

      fi.hs.android.common.databinding.BindingUtilsKt.viewVisibleIf(this.toolbarNytLogo, dataShowHsNytLogo);
    }
    if ((dirtyFlags & 0xc4L) != 0) {

      fi.hs.android.common.databinding.BindingUtilsKt.viewVisibleIf(this.toolbarPremiumLogo, dataShowHsPremiumLogo);
    }
    if ((dirtyFlags & 0xe0L) != 0) {

      // The visibility follows the value read under mask 0xe0, which is false when data or the
      // observable is null.
      fi.hs.android.common.databinding.BindingUtilsKt.viewVisibleIf(this.toolbarVisioLogo, dataShowHsVisioLogo);
    }
  }
}
