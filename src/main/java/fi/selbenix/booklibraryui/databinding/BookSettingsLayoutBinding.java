/*
 * Gives typed access to the five child views of the book settings layout under its LinearLayout
 * root: the font size and theme button rows and their labels. inflate creates the view tree and
 * hands it to bind. bind resolves each child by id and builds the holder only if all five are
 * present.
 */
package fi.selbenix.booklibraryui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fi.selbenix.booklibraryui.R;

public final class BookSettingsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fontSizeButtonContainer;

  @NonNull
  public final HorizontalScrollView fontSizeButtonScrollView;

  @NonNull
  public final TextView fontSizeLabel;

  @NonNull
  public final LinearLayout themeButtonContainer;

  @NonNull
  public final TextView themesLabel;

  private BookSettingsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fontSizeButtonContainer,
      @NonNull HorizontalScrollView fontSizeButtonScrollView, @NonNull TextView fontSizeLabel,
      @NonNull LinearLayout themeButtonContainer, @NonNull TextView themesLabel) {
    this.rootView = rootView;
    this.fontSizeButtonContainer = fontSizeButtonContainer;
    this.fontSizeButtonScrollView = fontSizeButtonScrollView;
    this.fontSizeLabel = fontSizeLabel;
    this.themeButtonContainer = themeButtonContainer;
    this.themesLabel = themesLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards keeps root as the inflated
    // layout rather than the parent, which LayoutInflater would return otherwise. For the same
    // reason, attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.book_settings_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookSettingsLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path, with id still
    // naming the view that was missing. Views are checked in a fixed order, so only the first
    // missing one is reported. For example, if fontSizeLabel is absent, the first two lookups
    // succeed and the exception names that id.
    missingId: {
      id = R.id.fontSizeButtonContainer;
      LinearLayout fontSizeButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (fontSizeButtonContainer == null) {
        break missingId;
      }

      id = R.id.fontSizeButtonScrollView;
      HorizontalScrollView fontSizeButtonScrollView = ViewBindings.findChildViewById(rootView, id);
      if (fontSizeButtonScrollView == null) {
        break missingId;
      }

      id = R.id.fontSizeLabel;
      TextView fontSizeLabel = ViewBindings.findChildViewById(rootView, id);
      if (fontSizeLabel == null) {
        break missingId;
      }

      id = R.id.themeButtonContainer;
      LinearLayout themeButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (themeButtonContainer == null) {
        break missingId;
      }

      id = R.id.themesLabel;
      TextView themesLabel = ViewBindings.findChildViewById(rootView, id);
      if (themesLabel == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new BookSettingsLayoutBinding((LinearLayout) rootView, fontSizeButtonContainer,
          fontSizeButtonScrollView, fontSizeLabel, themeButtonContainer, themesLabel);
    }
    // getResourceName returns the full package:type/entry name, so the message identifies the
    // missing id without ambiguity.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
