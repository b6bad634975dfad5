package com.fenravo.snap.stock.ticker;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.Collections;
import java.util.List;

import com.fenravo.snap.stock.ticker.databinding.StockTickerBindingImpl;
import com.fenravo.snap.stock.ticker.databinding.StockTickerSymbolBindingImpl;

/**
 * The data binding mapper of this module: it maps its layouts, stock_ticker and stock_ticker_symbol, and leads on to the
 * mappers it depends on.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Object tag = view.getTag();
    if (layoutId == R.layout.stock_ticker) {
      if ("layout/stock_ticker_0".equals(tag)) {
        return new StockTickerBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for stock_ticker is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.stock_ticker_symbol) {
      if ("layout/stock_ticker_symbol_0".equals(tag)) {
        return new StockTickerSymbolBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for stock_ticker_symbol is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/stock_ticker_0".equals(tag)) {
      return R.layout.stock_ticker;
    }
    if ("layout/stock_ticker_symbol_0".equals(tag)) {
      return R.layout.stock_ticker_symbol;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    return Collections.singletonList(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
  }
}
