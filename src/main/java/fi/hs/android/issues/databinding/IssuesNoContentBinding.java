package fi.hs.android.issues.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.issues.R;

/**
 * Binding for issues_no_content: one line telling that a tab of the archive has nothing to show.
 */
public abstract class IssuesNoContentBinding extends ViewDataBinding {
    @Nullable
    public String mMessage;

    public IssuesNoContentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setMessage(@Nullable String message);

    @Nullable
    public String getMessage() {
        return mMessage;
    }

    @NonNull
    @Deprecated
    public static IssuesNoContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<IssuesNoContentBinding>inflateInternal(inflater, R.layout.issues_no_content, root, attachToRoot, component);
    }
}
