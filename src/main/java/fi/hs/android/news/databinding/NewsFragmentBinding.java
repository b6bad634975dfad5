/*
 * Holds typed references to the news fragment layout's views: a LinearLayout, the RecyclerView,
 * the SwipeRefreshLayout and a RecyclerViewTouchDelegate. The constructor assigns each one once.
 * The binding declares no variables, so callers use it only to reach those views. Two inflate
 * overloads build it from the layout resource, and the three-argument one supplies the default
 * DataBindingComponent.
 */
package fi.hs.android.news.databinding;

import fi.hs.android.news.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenravo.android.ui.RecyclerViewTouchDelegate;


public abstract class NewsFragmentBinding extends ViewDataBinding {
  public final LinearLayout frameInternalLayout;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout swipeRefresh;

  public final RecyclerViewTouchDelegate swipeRefreshContent;

  /**
   * The subclass supplies the views from its mapped array. The fields are final, so each reference
   * is fixed for the life of the binding.
   */
  public NewsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout frameInternalLayout, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh,
      RecyclerViewTouchDelegate swipeRefreshContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameInternalLayout = frameInternalLayout;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.swipeRefreshContent = swipeRefreshContent;
  }

  @Deprecated
  public static NewsFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<NewsFragmentBinding>inflateInternal(inflater, R.layout.news_fragment, root, attachToRoot, component);
  }

  public static NewsFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Passes DataBindingUtil.getDefaultComponent(), so binding adapters come from whatever
    // component has been set globally.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
