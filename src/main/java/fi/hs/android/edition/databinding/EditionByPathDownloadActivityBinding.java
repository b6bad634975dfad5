package fi.hs.android.edition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for edition_by_path_download_activity, an empty screen under the download dialog.
 */
public abstract class EditionByPathDownloadActivityBinding extends ViewDataBinding {

  public EditionByPathDownloadActivityBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
