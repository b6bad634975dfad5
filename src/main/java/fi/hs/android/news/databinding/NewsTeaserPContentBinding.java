/*
 * Base binding for the teaser content layout. It holds final references to the title, the ingress
 * text, the ingress frame and the hard paywall row with its icon and text, plus the bound Data.
 * Implementations override setData to store the value and schedule a rebind, while getData returns
 * the stored value, which stays null until set.
 */
package fi.hs.android.news.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView;
import fi.hs.android.common.ui.textviews.MultiAppearanceTextView;
import fi.hs.android.news.NewsSegment;

public abstract class NewsTeaserPContentBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout hardpaywall;
    @NonNull
    public final ImageView hardpaywallIcon;
    @NonNull
    public final ExtendedAppearanceTextView hardpaywallText;
    @NonNull
    public final ExtendedAppearanceTextView ingress;
    @NonNull
    public final FrameLayout ingressIFrame;
    @NonNull
    public final MultiAppearanceTextView title;

    /**
     * Marked Bindable, so notifyPropertyChanged(BR.data) in an implementation's setData refers to
     * this property.
     */
    @Bindable
    public NewsSegment.Data mData;

    public NewsTeaserPContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout hardpaywall, ImageView hardpaywallIcon,
            ExtendedAppearanceTextView hardpaywallText, ExtendedAppearanceTextView ingress,
            FrameLayout ingressIFrame, MultiAppearanceTextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hardpaywall = hardpaywall;
        this.hardpaywallIcon = hardpaywallIcon;
        this.hardpaywallText = hardpaywallText;
        this.ingress = ingress;
        this.ingressIFrame = ingressIFrame;
        this.title = title;
    }

    /**
     * An implementation must store the argument in mData, because getData and the bindings read it
     * from there.
     */
    public abstract void setData(@Nullable NewsSegment.Data Data);

    @Nullable
    public NewsSegment.Data getData() {
      return mData;
    }
}
