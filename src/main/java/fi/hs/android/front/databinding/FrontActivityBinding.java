/*
 * Declares the binding for the front activity layout: non-null references to its views and
 * included layouts, three bindable variables with getters, and static inflate methods. The setters
 * are abstract. FrontActivityBindingImpl implements them by storing the value, marking it dirty
 * and requesting a rebind, so values reach the views only on the next binding pass.
 */
package fi.hs.android.front.databinding;

import fi.hs.android.front.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;

import fi.hs.android.bottomnavigation.BottomNavigationView;
import fi.hs.android.fronttopcenterwidget.FrontTopCenterWidgetData;
import fi.hs.android.fronttopcenterwidget.databinding.FrontTopCenterWidgetBinding;

public abstract class FrontActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * Boxed and may be null; the implementation unboxes null as false, which hides the short logo.
   */
  @Bindable
  public Boolean mShowShortToolbarLogo;

  /**
   * Observable, so flipping its value later updates the logos without calling the setter again.
   */
  @Bindable
  public ObservableBoolean mShowLongToolbarLogo;

  /**
   * Forwarded to the included top-center widget binding through its setData.
   */
  @Bindable
  public FrontTopCenterWidgetData mSubscribeButtonData;

  /**
   * Binding of the included front_top_center_widget layout, not a plain view.
   */
  @NonNull
  public final FrontTopCenterWidgetBinding frontTopCenterWidget;

  @NonNull
  public final FrameLayout libraryLayout;

  /**
   * Binding of the included side_menu layout.
   */
  @NonNull
  public final SideMenuBinding right;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarApplogo;

  @NonNull
  public final ImageView toolbarApplogoLong;

  @NonNull
  public final LinearLayout toolbarItemContainer;

  /**
   * _localFieldCount is how many observables the binding tracks; the implementation passes 3.
   */
  public FrontActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, BottomNavigationView bottomNavigation, FrameLayout contentLayout,
      DrawerLayout drawerLayout, FrontTopCenterWidgetBinding frontTopCenterWidget,
      FrameLayout libraryLayout, SideMenuBinding right, Toolbar toolbar, ImageView toolbarApplogo,
      ImageView toolbarApplogoLong, LinearLayout toolbarItemContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.bottomNavigation = bottomNavigation;
    this.contentLayout = contentLayout;
    this.drawerLayout = drawerLayout;
    this.frontTopCenterWidget = frontTopCenterWidget;
    this.libraryLayout = libraryLayout;
    this.right = right;
    this.toolbar = toolbar;
    this.toolbarApplogo = toolbarApplogo;
    this.toolbarApplogoLong = toolbarApplogoLong;
    this.toolbarItemContainer = toolbarItemContainer;
  }

  public abstract void setShowShortToolbarLogo(@Nullable Boolean showShortToolbarLogo);

  @Nullable
  public Boolean getShowShortToolbarLogo() {
    return mShowShortToolbarLogo;
  }

  public abstract void setShowLongToolbarLogo(@Nullable ObservableBoolean showLongToolbarLogo);

  @Nullable
  public ObservableBoolean getShowLongToolbarLogo() {
    return mShowLongToolbarLogo;
  }

  public abstract void setSubscribeButtonData(@Nullable FrontTopCenterWidgetData subscribeButtonData);

  @Nullable
  public FrontTopCenterWidgetData getSubscribeButtonData() {
    return mSubscribeButtonData;
  }

  @NonNull
  public static FrontActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrontActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds because the mapper builds a FrontActivityBindingImpl for this layout's root
    // tag and throws on any other tag.
    return (FrontActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.front_activity, root, attachToRoot, component);
  }
}
