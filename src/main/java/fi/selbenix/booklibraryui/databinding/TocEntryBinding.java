package fi.selbenix.booklibraryui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.selbenix.booklibraryui.R;

/**
 * Binding for the toc_entry layout. One table of contents row: title and page number. The constructor takes the views in the order of their field
 * names, as TocEntryBindingImpl passes them.
 */
public abstract class TocEntryBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tocEntryPageNumberLabel;

  @NonNull
  public final android.widget.TextView tocEntryTitleLabel;

  public TocEntryBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      android.widget.TextView tocEntryPageNumberLabel,
      android.widget.TextView tocEntryTitleLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tocEntryPageNumberLabel = tocEntryPageNumberLabel;
    this.tocEntryTitleLabel = tocEntryTitleLabel;
  }

  @NonNull
  public static TocEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TocEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TocEntryBinding>inflateInternal(inflater, R.layout.toc_entry, root, attachToRoot, component);
  }

  @NonNull
  public static TocEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TocEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TocEntryBinding>inflateInternal(inflater, R.layout.toc_entry, null, false, component);
  }

  public static TocEntryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TocEntryBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (TocEntryBinding)bind(component, view, R.layout.toc_entry);
  }
}
