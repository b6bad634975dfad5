package fi.hs.android.issues.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.issues.R;

/**
 * Binding for issues_no_content_title: the heading above the no-content line of an archive tab.
 */
public abstract class IssuesNoContentTitleBinding extends ViewDataBinding {
    @Nullable
    public String mTitle;

    public IssuesNoContentTitleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setTitle(@Nullable String title);

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    @NonNull
    @Deprecated
    public static IssuesNoContentTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<IssuesNoContentTitleBinding>inflateInternal(inflater, R.layout.issues_no_content_title, root, attachToRoot, component);
    }
}
