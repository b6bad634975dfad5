/*
 * Declares the binding surface for the edition cover subtitle layout. It holds one nullable
 * subtitle string in mSubtitle, which callers read through getSubtitle and write only through the
 * abstract setSubtitle that a concrete subclass implements. The static inflate builds the binding
 * from the layout resource.
 */
package fi.hs.android.news.databinding;

import androidx.annotation.Nullable;

import fi.hs.android.news.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;


public abstract class NewsEditionCoverSubtitleBinding extends ViewDataBinding {
  public String mSubtitle;

  public NewsEditionCoverSubtitleBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setSubtitle(String subtitle);

  @Nullable
  public String getSubtitle() {
    return mSubtitle;
  }

  @Deprecated
  public static NewsEditionCoverSubtitleBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // Hands view creation and binding lookup to ViewDataBinding.inflateInternal with the given
    // component, then returns the result as this abstract type.
    return ViewDataBinding.<NewsEditionCoverSubtitleBinding>inflateInternal(inflater, R.layout.news_edition_cover_subtitle, root, attachToRoot, component);
  }
}
