package com.fenravo.snap.stock.ticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenravo.snap.stock.ticker.Data;
import com.fenravo.snap.stock.ticker.R;

/**
 * Binding for stock_ticker_symbol: one symbol's title and its change, from the data variable.
 */
public abstract class StockTickerSymbolBinding extends ViewDataBinding {
  public final TextView stockTickerSymbolTitle;

  public final TextView stockTickerSymbolValue;

  public Data mData;

  public StockTickerSymbolBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView stockTickerSymbolTitle, TextView stockTickerSymbolValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stockTickerSymbolTitle = stockTickerSymbolTitle;
    this.stockTickerSymbolValue = stockTickerSymbolValue;
  }

  public abstract void setData(Data data);

  public Data getData() {
    return mData;
  }

  public static StockTickerSymbolBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, DataBindingComponent component) {
    return new StockTickerSymbolBindingImpl(component,
        inflater.inflate(R.layout.stock_ticker_symbol, root, attachToRoot));
  }
}
