/*
 * Declares the binding for the interests fragment layout, exposing two included layouts as child
 * bindings: the item container and the buttons. The inflate overloads inflate
 * R.layout.personal_interests_fragment, and the three-argument form supplies the default binding
 * component.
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

public abstract class PersonalInterestsFragmentBinding extends ViewDataBinding {

    /**
     * Binding of the included buttons layout; readyButton and skipButton are reached through it.
     */
    public final PersonalInterestsButtonsBinding buttons;
    /**
     * Binding of the included item container layout.
     */
    public final PersonalInterestsItemContainerBinding itemContainer;

    public PersonalInterestsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, PersonalInterestsButtonsBinding buttons, PersonalInterestsItemContainerBinding itemContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttons = buttons;
        this.itemContainer = itemContainer;
    }
    @NonNull
    public static PersonalInterestsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PersonalInterestsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated layout is added to root.
        return ViewDataBinding.<PersonalInterestsFragmentBinding>inflateInternal(inflater, R.layout.personal_interests_fragment, root, attachToRoot, component);
    }
}
