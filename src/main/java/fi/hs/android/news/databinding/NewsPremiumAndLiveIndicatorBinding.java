/*
 * Declares the views and variables of the premium and live indicator layout: a container, an icon,
 * a live text and a text, plus a showDiamond flag and the row data. Subclasses store the variables
 * in mShowDiamond and mData through the abstract setters, and the getters only return those
 * fields.
 */
package fi.hs.android.news.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView;
import fi.hs.android.news.segment.GenericListItemDelegate;

public abstract class NewsPremiumAndLiveIndicatorBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout hardpaywallLive;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final ExtendedAppearanceTextView liveText;
    @NonNull
    public final ExtendedAppearanceTextView text;
    /**
     * Holds the last value passed to setShowDiamond; it stays false until a value is set.
     */
    public boolean mShowDiamond;
    /**
     * Holds the last row data passed to setData; it may be null.
     */
    public GenericListItemDelegate.Data mData;

    public NewsPremiumAndLiveIndicatorBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout hardpaywallLive, ImageView icon, ExtendedAppearanceTextView liveText, ExtendedAppearanceTextView text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hardpaywallLive = hardpaywallLive;
        this.icon = icon;
        this.liveText = liveText;
        this.text = text;
    }

    public abstract void setShowDiamond(boolean showDiamond);

    @Nullable
    public boolean getShowDiamond() {
      return mShowDiamond;
    }

    public abstract void setData(@Nullable GenericListItemDelegate.Data data);

    @Nullable
    public GenericListItemDelegate.Data getData() {
      return mData;
    }

}
