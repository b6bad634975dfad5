/*
 * Typed handle for a magazine tab: a FrameLayout root and two TextViews, one for the selected look
 * and one for the unselected, both driven by a bindable MagazineTabState. It has two inflate
 * forms. The three-argument form passes DataBindingUtil.getDefaultComponent() to the four-argument
 * form, which inflates R.layout.edition_tab through ViewDataBinding.inflateInternal.
 */
package fi.hs.android.edition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.edition.MagazineTabState;
import fi.hs.android.edition.R;

public abstract class EditionTabBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout tab;
  @NonNull
  public final TextView textSelected;
  @NonNull
  public final TextView textUnselected;

  /**
   * Holds the current tab state, which may be null; the subclass watches its text and selected
   * observables.
   */
  @Bindable
  public MagazineTabState mState;

  public EditionTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              FrameLayout tab, TextView textSelected, TextView textUnselected) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tab = tab;
    this.textSelected = textSelected;
    this.textUnselected = textUnselected;
  }

  public abstract void setState(@Nullable MagazineTabState state);

  @NonNull
  public static EditionTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditionTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EditionTabBinding>inflateInternal(inflater, R.layout.edition_tab, root, attachToRoot, component);
  }
}
