/*
 * Declares the binding for a single interests item layout, exposing its root
 * PersonalInterestsItemView. inflate builds it from R.layout.personal_interests_item; the
 * three-argument form passes the default binding component into the deprecated four-argument one.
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
import fi.hs.android.personal.interest.PersonalInterestsItemView;

public abstract class PersonalInterestsItemBinding extends ViewDataBinding {

    /**
     * The item view itself; no variable setters are declared here, so callers set it up directly.
     */
    public final PersonalInterestsItemView personalInterestsItemView;

    public PersonalInterestsItemBinding(Object _bindingComponent, View _root, int _localFieldCount, PersonalInterestsItemView personalInterestsItemView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.personalInterestsItemView = personalInterestsItemView;
    }
    @NonNull
    public static PersonalInterestsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PersonalInterestsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the item is added to root; otherwise the caller attaches it, for
        // example when adding it to a container.
        return ViewDataBinding.<PersonalInterestsItemBinding>inflateInternal(inflater, R.layout.personal_interests_item, root, attachToRoot, component);
    }
}
