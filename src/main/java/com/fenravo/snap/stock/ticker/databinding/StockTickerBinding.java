package com.fenravo.snap.stock.ticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenravo.snap.stock.ticker.R;

/**
 * Binding for stock_ticker: the scrolling list of symbols and the view over it that takes the
 * clicks. Declares no variables.
 */
public abstract class StockTickerBinding extends ViewDataBinding {
  public final View clicker;

  public final RecyclerView recycler;

  public StockTickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View clicker, RecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clicker = clicker;
    this.recycler = recycler;
  }

  public static StockTickerBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, DataBindingComponent component) {
    return new StockTickerBindingImpl(component,
        inflater.inflate(R.layout.stock_ticker, root, attachToRoot));
  }
}
