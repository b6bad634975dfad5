/*
 * Typed handle for the toolbar title layout that exposes its single TextView as title; it declares
 * no bindable variables.
 */
package fi.hs.android.edition.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class EditionToolbarTitleBinding extends ViewDataBinding {

  @NonNull
  public final TextView title;

  public EditionToolbarTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    // Stores the view; it is final, so it stays the same for the binding's lifetime.
    this.title = title;
  }
}
