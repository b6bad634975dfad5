/*
 * Typed handle for the section-title layout. It exposes no view fields and carries one bindable
 * EditionSection, whose title the subclass writes into its root TextView. inflate uses
 * R.layout.edition_section_title.
 */
package fi.hs.android.edition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.database.boa.EditionSection;
import fi.hs.android.edition.R;

public abstract class EditionSectionTitleBinding extends ViewDataBinding {

  /**
   * Holds the last section set, which may be null; the subclass reads it on each rebind.
   */
  @Bindable
  public EditionSection mSection;

  public EditionSectionTitleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setSection(@Nullable EditionSection section);

  @NonNull
  @Deprecated
  public static EditionSectionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.edition_section_title and passes component through as the
    // DataBindingComponent.
    return ViewDataBinding.<EditionSectionTitleBinding>inflateInternal(inflater, R.layout.edition_section_title, root, attachToRoot, component);
  }
}
