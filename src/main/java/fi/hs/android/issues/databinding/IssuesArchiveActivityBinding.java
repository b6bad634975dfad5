/*
 * Gives typed access to the data binding for the issues archive activity layout. The static
 * inflate methods pass the layout resource to ViewDataBinding.inflateInternal and cast the binding
 * it builds to this type.
 */
package fi.hs.android.issues.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.issues.R;


public abstract class IssuesArchiveActivityBinding extends ViewDataBinding {

    public IssuesArchiveActivityBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static IssuesArchiveActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the process-wide default binding component, so the result matches the
        // four-argument form called with that component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static IssuesArchiveActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ((IssuesArchiveActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.issues_archive_activity, root, attachToRoot, component));
    }
}
