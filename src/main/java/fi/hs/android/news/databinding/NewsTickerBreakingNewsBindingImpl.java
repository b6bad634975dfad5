/*
 * Binds a TickersSegment.Data ticker item to a single MultiAppearanceTextView in the breaking-news
 * layout. setData and invalidateAll mark bits in mDirtyFlags and request a rebind. executeBindings
 * takes and clears those bits, derives the vertical margins from the item's place in its group,
 * and builds the text from the ticker's story logo, a separator and its main header. Bit 0x1 marks
 * new data and 0x2 a full refresh, and both lead to the same rebind.
 */
package fi.hs.android.news.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.news.BR;
import fi.hs.android.news.R;

public class NewsTickerBreakingNewsBindingImpl extends NewsTickerBreakingNewsBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public NewsTickerBreakingNewsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout has one tagged view, the text at slot 0, so a one-entry array is mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public NewsTickerBreakingNewsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (fi.hs.android.common.ui.textviews.MultiAppearanceTextView) bindings[0]
            );
        this.text.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 replaces older bits, since 0x2 alone already rebinds everything.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false without changing state.
        if (BR.data == variableId) {
            setData((fi.hs.android.news.segment.TickersSegment.Data) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable fi.hs.android.news.segment.TickersSegment.Data Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits are taken and cleared under the lock, so a change made during binding schedules
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        boolean isEmptyStoryLogo = false;
        fi.hs.android.common.api.model.Ticker ticker = null;
        boolean groupHead = false;
        java.lang.String lane3Header = null;
        float marginBottom = 0;
        fi.hs.android.news.segment.TickersSegment.Data data = mData;
        java.lang.String lane1Text = null;
        float marginTop = 0;
        boolean groupTail = false;
        java.lang.String lane2Text = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // Null data leaves ticker null and both group flags false. The text then gets no
                // logo, no header, an empty separator, news_zero above and news_ticker_spacing
                // below.
                if (data != null) {
                    // read data.ticker
                    ticker = data.getTicker();
                    // read data.isGroupHead
                    groupHead = data.isGroupHead();
                    // read data.isGroupTail
                    groupTail = data.isGroupTail();
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(groupHead) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(groupTail) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                if (ticker != null) {
                    // read data.ticker.storyLogo
                    lane1Text = ticker.getStoryLogo();
                    // read data.ticker.mainHeader
                    lane3Header = ticker.getMainHeader();
                }


                // read data.isGroupHead ? @dimen/news_teaser_spacing_half : @dimen/news_zero
                marginTop = text.getResources().getDimension(groupHead ? R.dimen.news_teaser_spacing_half : R.dimen.news_zero);
                // read data.isGroupTail ? @dimen/news_teaser_spacing_half : @dimen/news_ticker_spacing
                if( groupTail ) {
                    marginBottom = text.getResources().getDimension(R.dimen.news_teaser_spacing_half);
                }
                else {
                    marginBottom = text.getResources().getDimension(R.dimen.news_ticker_spacing);
                }


                // read TextUtils.isEmpty(data.ticker.storyLogo)
                isEmptyStoryLogo = android.text.TextUtils.isEmpty(lane1Text);
            if((dirtyFlags & 0x3L) != 0) {
                if(isEmptyStoryLogo) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read TextUtils.isEmpty(data.ticker.storyLogo) ? "" : @string/news_ticker_separator
                lane2Text = ((isEmptyStoryLogo) ? ("") : (text.getResources().getString(R.string.news_ticker_separator)));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Margins are the float pixel values returned by getDimension.
            fi.hs.android.common.databinding.BindingUtilsKt.setLayoutMarginTop(this.text, marginTop);
            fi.hs.android.common.databinding.BindingUtilsKt.setLayoutMarginBottom(this.text, marginBottom);
            // The three text parts go out in order: logo, separator, header.
            this.text.setText1(lane1Text);
            this.text.setText2(lane2Text);
            this.text.setText3(lane3Header);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
