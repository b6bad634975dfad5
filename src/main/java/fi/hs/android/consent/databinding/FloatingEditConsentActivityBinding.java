package fi.hs.android.consent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.consent.R;

/**
 * Binding for floating_edit_consent_activity: the floating host of the privacy manager, with a progress bar while it loads.
 */
public abstract class FloatingEditConsentActivityBinding extends ViewDataBinding {
  public final android.widget.ProgressBar progressBar;

  public FloatingEditConsentActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
  }

  public static FloatingEditConsentActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    View view = inflater.inflate(R.layout.floating_edit_consent_activity, root, false);
    if (attachToRoot && root != null) {
      root.addView(view);
    }
    return new FloatingEditConsentActivityBindingImpl(DataBindingUtil.getDefaultComponent(), view);
  }
}
