package fi.hs.android.localnews.databinding;

import fi.hs.android.localnews.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.localnews.LocalNewsSegment;

/**
 * The local news header: the logo, the title and the spinner of the available areas.
 */
public abstract class LocalnewsHeaderBinding extends ViewDataBinding {
    @NonNull
    public final Spinner availableAreas;
    @NonNull
    public final ImageView logo;
    @NonNull
    public final TextView title;
    @Bindable
    public LocalNewsSegment.HeaderData mData;

    public LocalnewsHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Spinner availableAreas
        , ImageView logo
        , TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.availableAreas = availableAreas;
        this.logo = logo;
        this.title = title;
    }

    public abstract void setData(@Nullable LocalNewsSegment.HeaderData data);

    @Nullable
    public LocalNewsSegment.HeaderData getData() {
        return mData;
    }

    @Deprecated
    public static LocalnewsHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (LocalnewsHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.localnews_header, root, attachToRoot, component);
    }
}
