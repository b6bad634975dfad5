/*
 * Declares the binding for the interests container layout, whose root LinearLayout is exposed as
 * interestViewContainer. Only the four-argument inflate exists here, so callers pass the component
 * explicitly.
 */
package fi.hs.android.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.personal.R;

public abstract class PersonalInterestsContainerBinding extends ViewDataBinding {

    /**
     * Container view that callers fill with child views.
     */
    public final LinearLayout interestViewContainer;

    public PersonalInterestsContainerBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout interestViewContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.interestViewContainer = interestViewContainer;
    }
    @Deprecated
    @NonNull
    public static PersonalInterestsContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.personal_interests_container; with attachToRoot true the result is
        // added to root.
        return ViewDataBinding.<PersonalInterestsContainerBinding>inflateInternal(inflater, R.layout.personal_interests_container, root, attachToRoot, component);
    }
}
