package fi.hs.android.issues.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fi.hs.android.issues.PaperData;
import fi.hs.android.issues.R;

/**
 * Binding for papers_lane_layout: one paper's title, its "show all" link and the horizontal lane
 * of its issues.
 */
public abstract class PapersLaneLayoutBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView showAll;

    @NonNull
    public final TextView title;

    @Nullable
    public PaperData mData;

    public PapersLaneLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView recyclerView, TextView showAll, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.showAll = showAll;
        this.title = title;
    }

    public abstract void setData(@Nullable PaperData data);

    @Nullable
    public PaperData getData() {
        return mData;
    }

    @NonNull
    @Deprecated
    public static PapersLaneLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PapersLaneLayoutBinding>inflateInternal(inflater, R.layout.papers_lane_layout, root, attachToRoot, component);
    }
}
