package fi.hs.android.consent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.consent.R;

/**
 * Binding for edit_consent_activity: the full-screen host of the privacy manager, with a progress bar while it loads.
 */
public abstract class EditConsentActivityBinding extends ViewDataBinding {
  public final android.widget.ProgressBar progressBar;

  public EditConsentActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
  }

  public static EditConsentActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    View view = inflater.inflate(R.layout.edit_consent_activity, root, false);
    if (attachToRoot && root != null) {
      root.addView(view);
    }
    return new EditConsentActivityBindingImpl(DataBindingUtil.getDefaultComponent(), view);
  }
}
