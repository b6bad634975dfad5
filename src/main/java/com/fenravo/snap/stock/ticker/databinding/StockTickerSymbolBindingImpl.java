package com.fenravo.snap.stock.ticker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenravo.snap.stock.ticker.Data;
import com.fenravo.snap.stock.ticker.R;

public class StockTickerSymbolBindingImpl extends StockTickerSymbolBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes;
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.stockTickerSymbolTitle, 1);
    sViewsWithIds.put(R.id.stockTickerSymbolValue, 2);
  }
  // dirty flag
  public long mDirtyFlags = -1L;

  public StockTickerSymbolBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private StockTickerSymbolBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        );
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout's one variable is set through setData; no BR ids are generated for this module.
    return false;
  }

  @Override
  public void setData(Data data) {
    this.mData = data;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Data data = mData;
    if ((dirtyFlags & 0x3L) != 0) {
      String title = null;
      String value = null;
      int color = R.color.stock_ticker_value_zero;
      if (data != null) {
        title = data.getTitle();
        value = data.displayValue(getRoot().getContext());
        if (data.isNegative() && !data.isZero()) {
          color = R.color.stock_ticker_value_negative;
        } else if (!data.isUndef() && !data.isZero()) {
          color = R.color.stock_ticker_value_positive;
        }
      }
      stockTickerSymbolTitle.setText(title);
      stockTickerSymbolValue.setText(value);
      stockTickerSymbolValue.setTextColor(ContextCompat.getColor(getRoot().getContext(), color));
    }
  }
}
