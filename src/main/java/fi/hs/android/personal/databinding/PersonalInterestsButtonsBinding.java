/*
 * Declares the binding for the interests buttons layout, exposing the ready and skip SnapButton
 * views so callers reach them without searching the view tree.
 */
package fi.hs.android.personal.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fenravo.snap.button.SnapButton;

public abstract class PersonalInterestsButtonsBinding extends ViewDataBinding {

    public final SnapButton readyButton;
    public final SnapButton skipButton;

    public PersonalInterestsButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount, SnapButton readyButton, SnapButton skipButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.readyButton = readyButton;
        this.skipButton = skipButton;
    }
}
