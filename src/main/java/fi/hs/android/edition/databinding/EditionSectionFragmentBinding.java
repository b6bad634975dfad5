/*
 * Typed handle for the section fragment layout: a LinearLayout root, a RecyclerView for the
 * section's news, and a TextView. It declares no bindable variables, so callers use it only to
 * reach these views. inflate creates it through ViewDataBinding.inflateInternal with
 * R.layout.edition_section_fragment.
 */
package fi.hs.android.edition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fi.hs.android.edition.R;

public abstract class EditionSectionFragmentBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout section;
  @NonNull
  public final RecyclerView sectionNews;
  @NonNull
  public final TextView text;

  /**
   * Keeps the three views that the subclass resolved. They are final fields, so the same views
   * stay in place for the binding's lifetime.
   */
  public EditionSectionFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                          LinearLayout section, RecyclerView sectionNews, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.section = section;
    this.sectionNews = sectionNews;
    this.text = text;
  }

  @NonNull
  @Deprecated
  public static EditionSectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.edition_section_fragment under root and passes component through as the
    // DataBindingComponent.
    return ViewDataBinding.<EditionSectionFragmentBinding>inflateInternal(inflater, R.layout.edition_section_fragment, root, attachToRoot, component);
  }
}
