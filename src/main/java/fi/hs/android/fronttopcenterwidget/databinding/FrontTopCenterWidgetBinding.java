/*
 * Abstract binding that holds the layout's three logo image views and the current data object, and
 * leaves setData to the subclass.
 */
package fi.hs.android.fronttopcenterwidget.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import fi.hs.android.fronttopcenterwidget.FrontTopCenterWidgetData;

public abstract class FrontTopCenterWidgetBinding extends ViewDataBinding {
  public final ImageView toolbarNytLogo;

  public final ImageView toolbarPremiumLogo;

  public final ImageView toolbarVisioLogo;

  /**
   * Set by setData in FrontTopCenterWidgetBindingImpl and read on each executeBindings pass; it
   * may be null.
   */
  public FrontTopCenterWidgetData mData;

  public FrontTopCenterWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView toolbarNytLogo, ImageView toolbarPremiumLogo, ImageView toolbarVisioLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarNytLogo = toolbarNytLogo;
    this.toolbarPremiumLogo = toolbarPremiumLogo;
    this.toolbarVisioLogo = toolbarVisioLogo;
  }

  public abstract void setData(FrontTopCenterWidgetData data);

}
