/*
 * Declares the typed view fields of the terms-of-use onboarding layout and a deprecated inflate
 * entry point. A concrete subclass supplies the views to the constructor, which stores each one in
 * a final field.
 */
package fi.hs.android.onboarding.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fi.hs.android.onboarding.R;

@SuppressWarnings("unchecked, deprecation")
public abstract class OnboardingTermsOfUseBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.ImageView backgroundImage;
    @NonNull
    public final android.widget.ImageView logo;
    @NonNull
    public final android.widget.LinearLayout welcomeContent;
    @NonNull
    public final fi.hs.android.common.ui.CustomStateLinearLayout welcomeText;
    @NonNull
    public final android.widget.FrameLayout welcomeView;

    /**
     * Takes the five views in this fixed order; the subclass must pass each from its matching
     * binding slot.
     */
    public OnboardingTermsOfUseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView backgroundImage
        , android.widget.ImageView logo
        , android.widget.LinearLayout welcomeContent
        , fi.hs.android.common.ui.CustomStateLinearLayout welcomeText
        , android.widget.FrameLayout welcomeView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundImage = backgroundImage;
        this.logo = logo;
        this.welcomeContent = welcomeContent;
        this.welcomeText = welcomeText;
        this.welcomeView = welcomeView;
    }

    @NonNull
    @Deprecated
    public static OnboardingTermsOfUseBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
        // Inflates R.layout.onboarding_terms_of_use through the given component; the cast throws
        // ClassCastException if the runtime returns a binding of another type.
        return (OnboardingTermsOfUseBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.onboarding_terms_of_use, root, attachToRoot, component);
    }
}
