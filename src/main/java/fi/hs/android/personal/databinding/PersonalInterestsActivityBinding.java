/*
 * Declares the binding for the interests activity layout, which exposes no named views or
 * variables. The two inflate overloads differ only in how the binding component is supplied: the
 * three-argument form passes the default one. Both inflate R.layout.personal_interests_activity
 * into the given parent.
 */
package fi.hs.android.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.personal.R;

public abstract class PersonalInterestsActivityBinding extends ViewDataBinding {

    public PersonalInterestsActivityBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    @NonNull
    public static PersonalInterestsActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PersonalInterestsActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated layout is added to root; otherwise root can only
        // serve as a parent reference and the view stays detached.
        return ViewDataBinding.<PersonalInterestsActivityBinding>inflateInternal(inflater, R.layout.personal_interests_activity, root, attachToRoot, component);
    }
}
