package fi.hs.android.front.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.front.R;
import android.widget.TextView;

/**
 * A text link in the front toolbar (the archive, the stock markets).
 */
public abstract class FrontToolbarTextLinkBinding extends ViewDataBinding {
    @NonNull
    public final TextView link;
    @Bindable
    public String mText;
    @Bindable
    public View.OnClickListener mOnClick;

    public FrontToolbarTextLinkBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView link
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.link = link;
    }

    public abstract void setText(@Nullable String text);

    @Nullable
    public String getText() {
        return mText;
    }

    public abstract void setOnClick(@Nullable View.OnClickListener onClick);

    @Nullable
    public View.OnClickListener getOnClick() {
        return mOnClick;
    }

    @NonNull
    public static FrontToolbarTextLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FrontToolbarTextLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FrontToolbarTextLinkBinding>inflateInternal(inflater, R.layout.front_toolbar_text_link, root, attachToRoot, component);
    }
}
