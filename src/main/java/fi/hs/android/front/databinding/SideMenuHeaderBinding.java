package fi.hs.android.front.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.front.R;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

/**
 * The side menu's header: the user's name or the login link, and the settings icon.
 */
public abstract class SideMenuHeaderBinding extends ViewDataBinding {
    @NonNull
    public final TextView emailText;
    @NonNull
    public final TextView login;
    @NonNull
    public final LinearLayout loginContainer;
    @NonNull
    public final ImageView settingsIcon;
    @Bindable
    public ObservableField<String> mEmail;
    @Bindable
    public ObservableBoolean mLoggedIn;

    public SideMenuHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView emailText
        , TextView login
        , LinearLayout loginContainer
        , ImageView settingsIcon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emailText = emailText;
        this.login = login;
        this.loginContainer = loginContainer;
        this.settingsIcon = settingsIcon;
    }

    public abstract void setEmail(@Nullable ObservableField<String> email);

    @Nullable
    public ObservableField<String> getEmail() {
        return mEmail;
    }

    public abstract void setLoggedIn(@Nullable ObservableBoolean loggedIn);

    @Nullable
    public ObservableBoolean getLoggedIn() {
        return mLoggedIn;
    }

    @NonNull
    public static SideMenuHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SideMenuHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SideMenuHeaderBinding>inflateInternal(inflater, R.layout.side_menu_header, root, attachToRoot, component);
    }
}
