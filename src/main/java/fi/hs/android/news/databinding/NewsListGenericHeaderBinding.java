/*
 * Binding surface for the generic list header layout. It exposes the content ConstraintLayout and
 * one nullable title string. Callers read the title through getTitle and write it only through the
 * abstract setTitle, which a concrete subclass implements. inflate builds the binding from the
 * layout resource.
 */
package fi.hs.android.news.databinding;

import androidx.annotation.Nullable;

import fi.hs.android.news.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;


public abstract class NewsListGenericHeaderBinding extends ViewDataBinding {
  public final ConstraintLayout content;

  public String mTitle;

  public NewsListGenericHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
  }

  public abstract void setTitle(String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @Deprecated
  public static NewsListGenericHeaderBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<NewsListGenericHeaderBinding>inflateInternal(inflater, R.layout.news_list_generic_header, root, attachToRoot, component);
  }
}
