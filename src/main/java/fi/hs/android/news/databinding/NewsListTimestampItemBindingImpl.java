/*
 * Binds one news-list row that shows a teaser's publish date and time beside a title made of story
 * logo, separator and main header. It also passes the same row data to the included premium and
 * live indicator binding. Callers hand in a GenericListItemDelegate.Data through setData or
 * setVariable, which sets a dirty bit and requests a rebind. executeBindings later reads those
 * bits, pulls fields from data.teaser and pushes them into the views. The included binding's
 * invalidation, pending state, lifecycle owner and execution are all driven from here, so both
 * layouts update together.
 */
package fi.hs.android.news.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.fenravo.android.time.Timestamp;

import fi.hs.android.common.api.model.Teaser;
import fi.hs.android.common.databinding.BindingUtilsKt;
import fi.hs.android.common.ui.constantWidthViews.DateView;
import fi.hs.android.common.ui.constantWidthViews.TimeView;
import fi.hs.android.common.ui.textviews.MultiAppearanceTextView;
import fi.hs.android.news.BR;
import fi.hs.android.news.R;
import fi.hs.android.news.segment.GenericListItemDelegate;

public class NewsListTimestampItemBindingImpl extends NewsListTimestampItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // The table has 9 slots, matching the count passed to mapBindings. Slot 5, inside the
        // linear layout at index 3, is filled by the premium and live indicator layout, and
        // indices 6 to 8 are views looked up by id rather than bound by expression.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(3, new String[]{"news_premium_and_live_indicator"}, new int[]{5}, new int[]{R.layout.news_premium_and_live_indicator});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutWrapper, 6);
        sViewsWithIds.put(R.id.time, 7);
        sViewsWithIds.put(R.id.content, 8);
    }

    @NonNull
    public final FrameLayout mboundView0;
    @NonNull
    public final DateView mboundView1;
    @NonNull
    public final TimeView mboundView2;
    @NonNull
    public final LinearLayout mboundView3;
    @NonNull
    public final NewsPremiumAndLiveIndicatorBinding mboundView31;
    public long mDirtyFlags;

    public NewsListTimestampItemBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Maps the 9 view slots from the inflated root and hands them to the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public NewsListTimestampItemBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, @NonNull final Object[] bindings) {
        // Slots 8, 6, 7 and 4 become the superclass's content, layoutWrapper, time and title
        // views. The 0 means no observable fields are tracked, which is why onFieldChange returns
        // false.
        super(bindingComponent, root, 0, (LinearLayout) bindings[8], (ConstraintLayout) bindings[6], (LinearLayout) bindings[7], (MultiAppearanceTextView) bindings[4]);
        // Starting with every bit set keeps hasPendingBindings true until the first
        // executeBindings, even before invalidateAll narrows the flags.
        mDirtyFlags = -1L;
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (DateView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TimeView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView31 = (NewsPremiumAndLiveIndicatorBinding) bindings[5];
        // Registering the included binding makes it part of this one, so the two are handled
        // together.
        setContainedBinding(this.mboundView31);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 forces a full pass, including the date and time format strings. Only this
            // bit refreshes them, so bit 0x1 from setData alone does not reload them.
            mDirtyFlags = 2L;
        }
        // The included binding is invalidated as well, so a full refresh also reaches the
        // indicator views.
        mboundView31.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // The row counts as pending while the included binding still has work, since its views are
        // part of this row.
        if (mboundView31.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Only the data variable is known here; any other id returns false so the caller can tell
        // it was not applied.
        if (BR.data == variableId) {
            setData((GenericListItemDelegate.Data) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable GenericListItemDelegate.Data Data) {
        this.mData = Data;
        synchronized (this) {
            // Bit 0x1 marks the data as changed. Or-ing keeps any bit already waiting, such as 0x2
            // from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so both follow one lifecycle.
        mboundView31.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared under the lock. A setData arriving during the rest of
            // this method sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GenericListItemDelegate.Data data = mData;
        boolean isDataTeaserStoryLogoBlank = false;
        java.lang.String dataTeaserAbsoluteTimeToStringDate = null;
        java.lang.String beTitleAndTeaserStoryLogo = null;
        Teaser dataTeaser = null;
        java.lang.String datePublishedFormat = null;
        java.lang.String timePublishedFormat = null;
        java.lang.String dataTeaserMainHeader = null;
        java.lang.String beTitleAndTeaserStoryLogoTitleSeparator = null;
        java.lang.String dataTeaserAbsoluteTimeToStringTime = null;
        boolean isDataTeaserShowDiamond = false;
        Timestamp.AbsoluteTime dataTeaserAbsoluteTime = null;
        boolean dataTeaserAbsoluteTimeBeforeToday = false;
        // Mask 0x3 means new data or a full invalidation. Each read below tolerates a null data,
        // teaser or absoluteTime by leaving the local at its null or false default.
        if ((dirtyFlags & 0x3L) != 0) {
            if (data != null) {
                // read data.teaser
                dataTeaser = data.getTeaser();
            }
            if (dataTeaser != null) {
                // read data.teaser.absoluteTime
                dataTeaserAbsoluteTime = dataTeaser.getAbsoluteTime();
                // read data.teaser.storyLogo
                beTitleAndTeaserStoryLogo = dataTeaser.getStoryLogo();
                // read data.teaser.showDiamond
                isDataTeaserShowDiamond = dataTeaser.getShowDiamond();
                // read data.teaser.mainHeader
                dataTeaserMainHeader = dataTeaser.getMainHeader();
            }
            // The date and time strings are built with the root's context and format strings from
            // resources. With a null absoluteTime both stay null and beforeToday stays false,
            // which keeps the date view hidden.
            if (dataTeaserAbsoluteTime != null) {
                // read data.teaser.absoluteTime.toString(context, @string/news_list_date_format)
                dataTeaserAbsoluteTimeToStringDate = dataTeaserAbsoluteTime.toString(getRoot().getContext(), mboundView1.getResources().getString(R.string.news_list_date_format));
                // read data.teaser.absoluteTime.toString(context, @string/news_list_timestamp_format)
                dataTeaserAbsoluteTimeToStringTime = dataTeaserAbsoluteTime.toString(getRoot().getContext(), mboundView2.getResources().getString(R.string.news_list_timestamp_format));
                // read data.teaser.absoluteTime.beforeToday
                dataTeaserAbsoluteTimeBeforeToday = dataTeaserAbsoluteTime.getBeforeToday();
            }
            // read data.teaser.storyLogo.isEmpty()
            isDataTeaserStoryLogoBlank = TextUtils.isEmpty(beTitleAndTeaserStoryLogo);
            if ((dirtyFlags & 0x3L) != 0) {
                if (isDataTeaserStoryLogoBlank) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            // TextUtils.isEmpty treats null and "" alike. For example, logo "X" and header "Y"
            // give the parts "X", separator, "Y", while no logo gives null, "" and "Y", so no
            // separator appears.
            if (isDataTeaserStoryLogoBlank) {
                beTitleAndTeaserStoryLogoTitleSeparator = "";
            } else {
                // read @string/news_title_separator
                beTitleAndTeaserStoryLogoTitleSeparator = title.getResources().getString(R.string.news_title_separator);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, dataTeaserAbsoluteTimeToStringDate);
            // the date is only shown for items older than today
            BindingUtilsKt.viewVisibleIf(this.mboundView1, dataTeaserAbsoluteTimeBeforeToday);
            TextViewBindingAdapter.setText(this.mboundView2, dataTeaserAbsoluteTimeToStringTime);
            // read data.teaser.showDiamond
            this.mboundView31.setShowDiamond(isDataTeaserShowDiamond);
            // read data
            this.mboundView31.setData(data);
            // read data.teaser.storyLogo
            this.title.setText1(beTitleAndTeaserStoryLogo);
            this.title.setText2(beTitleAndTeaserStoryLogoTitleSeparator);
            // read data.teaser.mainHeader
            this.title.setText3(dataTeaserMainHeader);
        }
        // The formats are pushed only on a full invalidation, because they come from resources and
        // do not depend on the data.
        if ((dirtyFlags & 0x2L) != 0) {
            // read @string/news_list_date_format
            datePublishedFormat = mboundView1.getResources().getString(R.string.news_list_date_format);
            // read @string/news_list_timestamp_format
            timePublishedFormat = mboundView2.getResources().getString(R.string.news_list_timestamp_format);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            mboundView1.setFormat(datePublishedFormat);
            mboundView2.setFormat(timePublishedFormat);
        }
        // Runs the included binding's pending work now, so its views update in the same pass as
        // this row.
        ViewDataBinding.executeBindingsOn(mboundView31);
    }
}
