package fi.hs.android.front.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.front.R;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The side menu: the list that SideMenuSegment fills.
 */
public abstract class SideMenuBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView menuList;

    public SideMenuBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView menuList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.menuList = menuList;
    }

    @NonNull
    public static SideMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SideMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SideMenuBinding>inflateInternal(inflater, R.layout.side_menu, root, attachToRoot, component);
    }
}
