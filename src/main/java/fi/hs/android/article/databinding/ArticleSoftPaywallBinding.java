/*
 * Abstract binding type for the soft paywall layout. It exposes the two buttons, the LinearLayout
 * that holds them, a close button, a gradient view and the title-and-description container, plus
 * an ArticleSoftPaywallHandler variable. Concrete subclasses implement setHandlers to store the
 * handler and schedule a rebind; getHandlers returns the stored value.
 */
package fi.hs.android.article.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.fenravo.snap.button.SnapButton;

import fi.hs.android.article.ArticleSoftPaywallHandler;

public abstract class ArticleSoftPaywallBinding extends ViewDataBinding {
  @NonNull
  public final SnapButton buttonLeft;

  @NonNull
  public final SnapButton buttonRight;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final View gradient;

  @NonNull
  public final LinearLayout titleAndDescriptionContainer;

  @Bindable
  public ArticleSoftPaywallHandler mHandlers;

  /**
   * Each view argument comes from the concrete binding's mapped views and is stored in a final
   * field.
   */
  public ArticleSoftPaywallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SnapButton buttonLeft, SnapButton buttonRight, LinearLayout buttons, ImageButton closeButton,
      View gradient, LinearLayout titleAndDescriptionContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonLeft = buttonLeft;
    this.buttonRight = buttonRight;
    this.buttons = buttons;
    this.closeButton = closeButton;
    this.gradient = gradient;
    this.titleAndDescriptionContainer = titleAndDescriptionContainer;
  }

  /**
   * Implementations store the value in mHandlers and request a rebind.
   */
  public abstract void setHandlers(@Nullable ArticleSoftPaywallHandler handlers);

  @Nullable
  public ArticleSoftPaywallHandler getHandlers() {
    return mHandlers;
  }
}
