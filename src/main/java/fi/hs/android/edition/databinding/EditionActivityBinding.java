package fi.hs.android.edition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import fi.hs.android.article.databinding.ArticleBackButtonBinding;
import fi.hs.android.edition.R;

/**
 * Binding for edition_activity: the section pager under a control panel of toolbar and section tabs.
 */
public abstract class EditionActivityBinding extends ViewDataBinding {

  @NonNull
  public final ArticleBackButtonBinding backButton;

  @NonNull
  public final LinearLayout controlPanel;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EditionToolbarTitleBinding toolbarTitle;

  public EditionActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ArticleBackButtonBinding backButton, LinearLayout controlPanel, ViewPager pager, TabLayout tabs,
      Toolbar toolbar, EditionToolbarTitleBinding toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.controlPanel = controlPanel;
    this.pager = pager;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public static EditionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EditionActivityBinding>inflateInternal(inflater, R.layout.edition_activity, root, attachToRoot, component);
  }
}
