/*
 * Declares the typed handle for the editorial-board info layout. It exposes six TextViews, one
 * LinearLayout container and a bindable EditorialBoardInfo field that a concrete subclass turns
 * into text. Callers get an instance from inflate, which goes through
 * ViewDataBinding.inflateInternal with R.layout.edition_editorial_board_info, and then give it
 * data through setEditorialBoardInfo.
 */
package fi.hs.android.edition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.database.boa.EditorialBoardInfo;
import fi.hs.android.edition.R;

public abstract class EditionEditorialBoardInfoBinding extends ViewDataBinding {

  /**
   * Holds the last value passed to setEditorialBoardInfo and may be null. In that case the
   * subclass hands null text to each of the six TextViews.
   */
  @Bindable
  public EditorialBoardInfo mEditorialBoardInfo;
  @NonNull
  public final TextView editorInChiefNames;
  @NonNull
  public final TextView editorInChiefTitle;
  @NonNull
  public final TextView managingEditorsNames;
  @NonNull
  public final TextView managingEditorsTitle;
  @NonNull
  public final LinearLayout sectionEditorBox;
  @NonNull
  public final TextView seniorEditorInChiefNames;
  @NonNull
  public final TextView seniorEditorInChiefTitle;

  /**
   * Stores the views that the subclass resolved from the layout. _localFieldCount goes straight to
   * ViewDataBinding as the number of observable fields the binding may watch.
   */
  public EditionEditorialBoardInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                             TextView editorInChiefNames, TextView editorInChiefTitle,
                                             TextView managingEditorsNames, TextView managingEditorsTitle,
                                             LinearLayout sectionEditorBox, TextView seniorEditorInChiefNames,
                                             TextView seniorEditorInChiefTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editorInChiefNames = editorInChiefNames;
    this.editorInChiefTitle = editorInChiefTitle;
    this.managingEditorsNames = managingEditorsNames;
    this.managingEditorsTitle = managingEditorsTitle;
    this.sectionEditorBox = sectionEditorBox;
    this.seniorEditorInChiefNames = seniorEditorInChiefNames;
    this.seniorEditorInChiefTitle = seniorEditorInChiefTitle;
  }

  /**
   * Implementations store the value, mark it dirty and schedule a rebind. Null is accepted.
   */
  public abstract void setEditorialBoardInfo(@Nullable EditorialBoardInfo editorialBoardInfo);

  @NonNull
  @Deprecated
  public static EditionEditorialBoardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.edition_editorial_board_info under root, attaching it only when
    // attachToRoot is true. It returns the binding the data-binding library creates for that
    // layout, using component as the DataBindingComponent.
    return ViewDataBinding.<EditionEditorialBoardInfoBinding>inflateInternal(inflater, R.layout.edition_editorial_board_info, root, attachToRoot, component);
  }
}
