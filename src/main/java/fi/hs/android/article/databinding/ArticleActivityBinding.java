package fi.hs.android.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.ArticleSoftPaywallHandler;
import fi.hs.android.article.R$layout;
import fi.hs.android.article.ui.TransparentStatusBarCoordinatorLayout;
import fi.hs.android.common.ui.StatusBarBackgroundView;
import fi.hs.android.fronttopcenterwidget.FrontTopCenterWidgetData;
import fi.hs.android.fronttopcenterwidget.databinding.FrontTopCenterWidgetBinding;

/**
 * Views and variables shared by both article screen layouts. Which concrete class is returned
 * depends on the layout variant the inflater resolves, such as the sw600dp one on wide screens.
 */
public abstract class ArticleActivityBinding extends ViewDataBinding {
  public ArticleSoftPaywallHandler mArticleSoftPaywallHandlers;

  /**
   * This type has no setter for this field. Set it through setVariable with
   * BR.subscribeButtonData, or on the concrete class.
   */
  public FrontTopCenterWidgetData mSubscribeButtonData;

  @NonNull
  public final View appBarLayout;

  @NonNull
  public final StatusBarBackgroundView articleStatusBarBackground;

  @NonNull
  public final ArticleBackButtonBinding backButtonLayout;

  @NonNull
  public final ArticleActivityContentBinding content;

  /**
   * Null when inflated from the sw600dp layout, which has no such view. The same holds for
   * layoutFrame.
   */
  @NonNull
  public final FrameLayout contentWrapper;

  @NonNull
  public final TransparentStatusBarCoordinatorLayout layoutFrame;

  @NonNull
  public final ArticleSoftPaywallBinding softPaywall;

  @NonNull
  public final FrontTopCenterWidgetBinding subscribeButtonLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ArticleToolbarItemsBinding toolbarItemLayout;

  public ArticleActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View appBarLayout, StatusBarBackgroundView articleStatusBarBackground,
      ArticleBackButtonBinding backButtonLayout, ArticleActivityContentBinding content,
      FrameLayout contentWrapper, TransparentStatusBarCoordinatorLayout layoutFrame,
      ArticleSoftPaywallBinding softPaywall, FrontTopCenterWidgetBinding subscribeButtonLayout,
      Toolbar toolbar, ArticleToolbarItemsBinding toolbarItemLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.articleStatusBarBackground = articleStatusBarBackground;
    this.backButtonLayout = backButtonLayout;
    this.content = content;
    this.contentWrapper = contentWrapper;
    this.layoutFrame = layoutFrame;
    this.softPaywall = softPaywall;
    this.subscribeButtonLayout = subscribeButtonLayout;
    this.toolbar = toolbar;
    this.toolbarItemLayout = toolbarItemLayout;
  }

  public abstract void setArticleSoftPaywallHandlers(
      @Nullable ArticleSoftPaywallHandler articleSoftPaywallHandlers);

  @NonNull
  public static ArticleActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ArticleActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout is looked up by resource id, so the subclass returned follows the current
    // configuration.
    return ViewDataBinding.<ArticleActivityBinding>inflateInternal(inflater, R$layout.article_activity, root, attachToRoot, component);
  }

  @Nullable
  public ArticleSoftPaywallHandler getArticleSoftPaywallHandlers() {
    return mArticleSoftPaywallHandlers;
  }
}
