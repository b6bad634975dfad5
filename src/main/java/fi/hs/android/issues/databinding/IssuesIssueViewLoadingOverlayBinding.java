package fi.hs.android.issues.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.common.api.issue.IssueLayoutData;

/**
 * Binding for the issue_view_loading_overlay include: the download progress drawn over a cover
 * while its issue loads or opens.
 */
public abstract class IssuesIssueViewLoadingOverlayBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final TextView progressText;

    @Nullable
    public IssueLayoutData mData;

    public IssuesIssueViewLoadingOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ProgressBar progress, TextView progressText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progress = progress;
        this.progressText = progressText;
    }

    public abstract void setData(@Nullable IssueLayoutData data);

    @Nullable
    public IssueLayoutData getData() {
        return mData;
    }
}
