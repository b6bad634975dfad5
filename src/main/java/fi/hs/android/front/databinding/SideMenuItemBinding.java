package fi.hs.android.front.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.front.R;
import android.widget.LinearLayout;
import android.widget.TextView;
import fi.hs.android.common.api.config.RemoteConfig;

/**
 * A page of the side menu, shown by its name.
 */
public abstract class SideMenuItemBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout layout;
    @NonNull
    public final TextView title;
    @Bindable
    public RemoteConfig.Page mPage;

    public SideMenuItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout layout
        , TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layout = layout;
        this.title = title;
    }

    public abstract void setPage(@Nullable RemoteConfig.Page page);

    @Nullable
    public RemoteConfig.Page getPage() {
        return mPage;
    }

    @NonNull
    public static SideMenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SideMenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SideMenuItemBinding>inflateInternal(inflater, R.layout.side_menu_item, root, attachToRoot, component);
    }
}
