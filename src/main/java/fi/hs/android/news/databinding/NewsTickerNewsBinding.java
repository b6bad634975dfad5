/*
 * Declares the binding contract for the regular news ticker layout: one MultiAppearanceTextView
 * and a TickersSegment.Data variable, while the implementing class maps the view and derives the
 * text and margins from the data.
 */
package fi.hs.android.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.common.ui.textviews.MultiAppearanceTextView;
import fi.hs.android.news.R;
import fi.hs.android.news.segment.TickersSegment;

public abstract class NewsTickerNewsBinding extends ViewDataBinding {
  @NonNull
  public final MultiAppearanceTextView text;

  public TickersSegment.Data mData;

  public NewsTickerNewsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MultiAppearanceTextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text = text;
  }

  /**
   * Implementations store the value in mData and schedule a rebind; getData only returns that
   * field.
   */
  public abstract void setData(@Nullable TickersSegment.Data data);

  @Nullable
  public TickersSegment.Data getData() {
    return mData;
  }

  /**
   * Inflates the news_ticker_news layout through inflateInternal with the given component.
   */
  @NonNull
  @Deprecated
  public static NewsTickerNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewsTickerNewsBinding>inflateInternal(inflater, R.layout.news_ticker_news, root, attachToRoot, component);
  }
}
