/*
 * Binding surface for the list footer layout. It exposes the wrapper LinearLayout and the
 * SnapButton, plus one nullable ListFooterDelegateData variable. Callers read the variable through
 * getData and write it only through the abstract setData. inflate builds the binding from the
 * layout resource with the given component.
 */
package fi.hs.android.news.databinding;

import androidx.annotation.Nullable;

import fi.hs.android.news.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.fenravo.snap.button.SnapButton;

import fi.hs.android.news.ListFooterDelegateData;

public abstract class NewsListFooterBinding extends ViewDataBinding {
  public final LinearLayout layoutWrapper;

  public final SnapButton listButton;

  /**
   * The concrete setData only stores this value. It neither marks a dirty bit nor requests a
   * rebind.
   */
  public ListFooterDelegateData mData;

  public NewsListFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutWrapper, SnapButton listButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutWrapper = layoutWrapper;
    this.listButton = listButton;
  }

  public abstract void setData(ListFooterDelegateData data);

  @Nullable
  public ListFooterDelegateData getData() {
    return mData;
  }

  @Deprecated
  public static NewsListFooterBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<NewsListFooterBinding>inflateInternal(inflater, R.layout.news_list_footer, root, attachToRoot, component);
  }
}
