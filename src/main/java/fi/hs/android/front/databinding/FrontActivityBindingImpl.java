/*
 * Implements the front activity binding by tracking changes as bits in mDirtyFlags and applying
 * them in executeBindings. Setters and observable callbacks set bits under the object's lock and
 * request a rebind. executeBindings takes and clears the flags, derives logo visibilities and
 * widget data only for the bits that are set, then runs the two included bindings. Invalidation,
 * pending state and lifecycle owner are passed on to those included bindings as well.
 */
package fi.hs.android.front.databinding;

import fi.hs.android.front.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.appbar.AppBarLayout;

import fi.hs.android.bottomnavigation.BottomNavigationView;
import fi.hs.android.front.BR;
import fi.hs.android.fronttopcenterwidget.FrontTopCenterWidgetData;
import fi.hs.android.fronttopcenterwidget.databinding.FrontTopCenterWidgetBinding;

public class FrontActivityBindingImpl extends FrontActivityBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Twelve slots in the bindings array: the view in slot 1 includes side_menu into slot 6, and
    // the one in slot 2 includes front_top_center_widget into slot 5.
    sIncludes = new ViewDataBinding.IncludedLayouts(12);
    sIncludes.setIncludes(1, 
        new String[] {"side_menu"},
        new int[] {6},
        new int[] {R.layout.side_menu});
    sIncludes.setIncludes(2, 
        new String[] {"front_top_center_widget"},
        new int[] {5},
        new int[] {fi.hs.android.fronttopcenterwidget.R.layout.front_top_center_widget});
    // Views found by id rather than by tag, with their slot numbers 7 to 11.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.appBarLayout, 7);
    sViewsWithIds.put(R.id.toolbarItemContainer, 8);
    sViewsWithIds.put(R.id.libraryLayout, 9);
    sViewsWithIds.put(R.id.contentLayout, 10);
    sViewsWithIds.put(R.id.bottomNavigation, 11);
  }

  /**
   * Bits: 0x1 side menu changed, 0x2 long logo, 0x4 widget, 0x8 short logo, 0x10 subscribe data,
   * 0x20 rebind everything; starting at -1 keeps every bit set until invalidateAll runs. Bits 0x40
   * to 0x2000 appear only in the local copy inside executeBindings.
   */
  public long mDirtyFlags = -1L;
  // views
  @NonNull
  public final LinearLayout mboundView0;

  public FrontActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the inflated tree and fills the 12 slots used by the other constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  public FrontActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 3 is the number of observed local fields: 0 side menu, 1 long logo observable, 2 widget, as
    // dispatched in onFieldChange.
    super(bindingComponent, root, 3
      , (AppBarLayout) bindings[7]
      , (BottomNavigationView) bindings[11]
      , (FrameLayout) bindings[10]
      , (DrawerLayout) bindings[1]
      , (FrontTopCenterWidgetBinding) bindings[5]
      , (FrameLayout) bindings[9]
      , (SideMenuBinding) bindings[6]
      , (Toolbar) bindings[2]
      , (ImageView) bindings[3]
      , (ImageView) bindings[4]
      , (LinearLayout) bindings[8]
      );
    // Once views are held in fields their tags are cleared, and setRootTag then ties the root view
    // to this binding.
    this.drawerLayout.setTag(null);
    setContainedBinding(this.frontTopCenterWidget);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setContainedBinding(this.right);
    this.toolbar.setTag(null);
    this.toolbarApplogo.setTag(null);
    this.toolbarApplogoLong.setTag(null);
    setRootTag(root);
    // Forces a full first bind, including both included bindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs: 0x20 alone means recompute everything, so older bits add
        // nothing.
        mDirtyFlags = 0x20L;
    }
    frontTopCenterWidget.invalidateAll();
    right.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Pending if this binding or either included binding has dirty state.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (frontTopCenterWidget.hasPendingBindings()) {
        return true;
    }
    if (right.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  /**
   * Returns false for ids this layout does not declare, for example BR.email; a value of the wrong
   * type throws ClassCastException.
   */
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.showShortToolbarLogo == variableId) {
      setShowShortToolbarLogo((Boolean) variable);
    }
    else if (BR.showLongToolbarLogo == variableId) {
      setShowLongToolbarLogo((ObservableBoolean) variable);
    }
    else if (BR.subscribeButtonData == variableId) {
      setSubscribeButtonData((FrontTopCenterWidgetData) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setShowShortToolbarLogo(@Nullable Boolean ShowShortToolbarLogo) {
    this.mShowShortToolbarLogo = ShowShortToolbarLogo;
    synchronized(this) {
        // Only the flag changes here; the views change in executeBindings after the requested
        // rebind.
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.showShortToolbarLogo);
    super.requestRebind();
  }
  @Override
  public void setShowLongToolbarLogo(@Nullable ObservableBoolean ShowLongToolbarLogo) {
    // Moves the change listener at local field 1 to the new observable, so a later set on it
    // reaches onFieldChange and sets 0x2 again.
    updateRegistration(1, ShowLongToolbarLogo);
    this.mShowLongToolbarLogo = ShowLongToolbarLogo;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.showLongToolbarLogo);
    super.requestRebind();
  }
  @Override
  public void setSubscribeButtonData(@Nullable FrontTopCenterWidgetData SubscribeButtonData) {
    this.mSubscribeButtonData = SubscribeButtonData;
    synchronized(this) {
        mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.subscribeButtonData);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // Included bindings get the same owner so they follow the same lifecycle.
    super.setLifecycleOwner(lifecycleOwner);
    frontTopCenterWidget.setLifecycleOwner(lifecycleOwner);
    right.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning true tells the base class the change needs a rebind; unknown ids return false.
    switch (localFieldId) {
      case 0 :
        return onChangeRight((SideMenuBinding) object, fieldId);
      case 1 :
        return onChangeShowLongToolbarLogo((ObservableBoolean) object, fieldId);
      case 2 :
        return onChangeFrontTopCenterWidget((FrontTopCenterWidgetBinding) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeRight(SideMenuBinding object, int fieldId) {
    // Only a whole-object change counts; ObservableBoolean reports set with id 0, matching
    // BR._all.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeShowLongToolbarLogo(ObservableBoolean object, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeFrontTopCenterWidget(FrontTopCenterWidgetBinding object, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear under the lock, so a setter running during binding marks new work instead
    // of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Boolean showShortToolbarLogo = mShowShortToolbarLogo;
    ObservableBoolean showLongToolbarLogo = mShowLongToolbarLogo;
    FrontTopCenterWidgetData subscribeButtonData = mSubscribeButtonData;
    boolean androidxDatabindingViewDataBindingSafeUnboxShowShortToolbarLogo = false;
    boolean showLongToolbarLogoGet = false;
    boolean showLongToolbarLogoGetNot = false;
    int showLongToolbarLogoViewVISIBLEViewGONE = 0;
    int showLongToolbarLogoViewGONEViewVISIBLE = 0;
    boolean showShortAndNotLongToolbarLogo = false;
    int showShortAndNotLongToolbarLogoViewVISIBLEViewGONE = 0;

    // 0x2a combines 0x20, 0x8 and 0x2, because the short-logo expression depends on both logo
    // flags.
    if ((dirtyFlags & 0x2aL) != 0) {

            // read androidx.databinding.ViewDataBinding.safeUnbox(showShortToolbarLogo)
            androidxDatabindingViewDataBindingSafeUnboxShowShortToolbarLogo = ViewDataBinding.safeUnbox(showShortToolbarLogo);
        // 0x2000 marks short logo true, which later forces the long observable to be read.
        if((dirtyFlags & 0x2aL) != 0) {
            if(androidxDatabindingViewDataBindingSafeUnboxShowShortToolbarLogo) {
                    dirtyFlags |= 0x2000L;
            }
            else {
                    dirtyFlags |= 0x1000L;
            }
        }
    }
    // 0x22 is rebind everything or long logo changed; a null observable leaves get() false.
    if ((dirtyFlags & 0x22L) != 0) {

        if (showLongToolbarLogo != null) {
            // read showLongToolbarLogo.get()
            showLongToolbarLogoGet = showLongToolbarLogo.get();
        }
        if((dirtyFlags & 0x22L) != 0) {
            if(showLongToolbarLogoGet) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
        }

            // read !(showLongToolbarLogo.get())
            showLongToolbarLogoGetNot = !showLongToolbarLogoGet;
        if((dirtyFlags & 0x22L) != 0) {
            if(showLongToolbarLogoGetNot) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }
        }
            // read showLongToolbarLogo.get() ? View.VISIBLE : View.GONE
            showLongToolbarLogoViewVISIBLEViewGONE = ((showLongToolbarLogoGet) ? (View.VISIBLE) : (View.GONE));
            // read !(showLongToolbarLogo.get()) ? View.VISIBLE : View.GONE
            showLongToolbarLogoViewGONEViewVISIBLE = ((showLongToolbarLogoGetNot) ? (View.VISIBLE) : (View.GONE));
    }
    // When only the short flag changed, 0x22 is clear and the long value would stay false; reading
    // it here when short is true keeps the combined expression correct.
    if ((dirtyFlags & 0x2000L) != 0) {

        if (showLongToolbarLogo != null) {
            // read showLongToolbarLogo.get()
            showLongToolbarLogoGet = showLongToolbarLogo.get();
        }
        if((dirtyFlags & 0x22L) != 0) {
            if(showLongToolbarLogoGet) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
        }

            // read !(showLongToolbarLogo.get())
            showLongToolbarLogoGetNot = !showLongToolbarLogoGet;
        if((dirtyFlags & 0x22L) != 0) {
            if(showLongToolbarLogoGetNot) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }
        }
    }
    // The short logo shows only when short is true and long is false: true and false gives
    // VISIBLE, true and true gives GONE, and a null short unboxes to false and gives GONE.
    if ((dirtyFlags & 0x2aL) != 0) {

            // read safeUnbox(showShortToolbarLogo) ? !(showLongToolbarLogo.get()) : false
            showShortAndNotLongToolbarLogo = ((androidxDatabindingViewDataBindingSafeUnboxShowShortToolbarLogo) ? (showLongToolbarLogoGetNot) : (false));
        if((dirtyFlags & 0x2aL) != 0) {
            if(showShortAndNotLongToolbarLogo) {
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x400L;
            }
        }
            showShortAndNotLongToolbarLogoViewVISIBLEViewGONE = ((showShortAndNotLongToolbarLogo) ? (View.VISIBLE) : (View.GONE));
    }
    // Long logo and top-center widget swap places: get() true shows toolbarApplogoLong and hides
    // the widget root, and false does the reverse.
    if ((dirtyFlags & 0x22L) != 0) {
            this.frontTopCenterWidget.getRoot().setVisibility(showLongToolbarLogoViewGONEViewVISIBLE);
            this.toolbarApplogoLong.setVisibility(showLongToolbarLogoViewVISIBLEViewGONE);
    }
    // 0x30 is rebind everything or new subscribe data; null data is passed on as is.
    if ((dirtyFlags & 0x30L) != 0) {
            this.frontTopCenterWidget.setData(subscribeButtonData);
    }
    if ((dirtyFlags & 0x2aL) != 0) {
            this.toolbarApplogo.setVisibility(showShortAndNotLongToolbarLogoViewVISIBLEViewGONE);
    }
        // Included bindings run after this binding's own view updates, on every pass.
        executeBindingsOn(frontTopCenterWidget);
        executeBindingsOn(right);
  }
}
