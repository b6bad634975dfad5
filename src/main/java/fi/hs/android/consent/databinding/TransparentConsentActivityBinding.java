package fi.hs.android.consent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.consent.R;

/**
 * Binding for transparent_consent_activity: a see-through screen with a progress bar while the consent message loads.
 */
public abstract class TransparentConsentActivityBinding extends ViewDataBinding {
  public final android.widget.ProgressBar progressBar;

  public TransparentConsentActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
  }

  public static TransparentConsentActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    View view = inflater.inflate(R.layout.transparent_consent_activity, root, false);
    if (attachToRoot && root != null) {
      root.addView(view);
    }
    return new TransparentConsentActivityBindingImpl(DataBindingUtil.getDefaultComponent(), view);
  }
}
