/*
 * Binds a NewsSegment.Data to the news_teaser_k teaser: header texts, ingress, an embedded HTML
 * frame, a round picture and three included layouts (vignette, live indicator and info row). It
 * has no observable fields of its own. setData sets dirty bit 0x1 and invalidation sets 0x2;
 * either makes executeBindings read the data and its lane item, push values into the views and
 * included bindings, and then flush each included binding. Invalidation, pending-binding checks
 * and the lifecycle owner are forwarded to the three included bindings. The click handler, HTML
 * embedding and picture loading come from the binding component, which must be non-null.
 */
package fi.hs.android.news.databinding;

import fi.hs.android.news.R;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import de.hdodenhof.circleimageview.CircleImageView;

import fi.hs.android.common.api.model.BoaPicture;
import fi.hs.android.common.api.model.Teaser;
import fi.hs.android.common.databinding.BindingUtilsKt;
import fi.hs.android.common.ui.CustomStateLinearLayout;
import fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView;
import fi.hs.android.common.ui.textviews.MultiAppearanceTextView;
import fi.hs.android.news.ArticleInfoData;
import fi.hs.android.news.BR;
import fi.hs.android.news.NewsBindingUtils;
import fi.hs.android.news.NewsSegment;

public class NewsTeaserKBindingImpl extends NewsTeaserKBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Ten binding slots: the root (0) includes the vignette in slot 7, and the LinearLayout in
        // slot 1 includes the live indicator (8) and the info row (9); the constructor's casts use
        // these same indices.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"news_teaser_vignette"},
            new int[] {7},
            new int[] {R.layout.news_teaser_vignette});
        sIncludes.setIncludes(1, 
            new String[] {"news_teaser_live_indicator_20", "news_teaser_info"},
            new int[] {8, 9},
            new int[] {R.layout.news_teaser_live_indicator_20,
                R.layout.news_teaser_info});
        sViewsWithIds = null;
    }
    @NonNull
    public final CustomStateLinearLayout mboundView01;
    @NonNull
    public final FrameLayout mboundView5;
    @NonNull
    public final CircleImageView mboundView6;
    @NonNull
    public final NewsTeaserVignetteBinding mboundView0;
    @NonNull
    public final LinearLayout mboundView1;
    @NonNull
    public final NewsTeaserInfoBinding mboundView12;
    @NonNull
    public final ExtendedAppearanceTextView mboundView3;
    @NonNull
    public final ExtendedAppearanceTextView mboundView4;
    @NonNull
    public final MultiAppearanceTextView mboundView2;
    @NonNull
    public final NewsTeaserLiveIndicator20Binding mboundView11;

    public NewsTeaserKBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public NewsTeaserKBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots: nothing is watched through updateRegistration, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            );
        // Fails at construction when the binding component is null, since executeBindings calls
        // getNewsBindingUtils and getPictureLoader on it.
        ensureBindingComponentIsNotNull(NewsBindingUtils.class);
        this.mboundView0 = (NewsTeaserVignetteBinding) bindings[7];
        // Each included binding is attached as contained, so its rebind requests go through this
        // parent and it is flushed inside this binding's executeBindings.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (CustomStateLinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (NewsTeaserLiveIndicator20Binding) bindings[8];
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (NewsTeaserInfoBinding) bindings[9];
        setContainedBinding(this.mboundView12);
        this.mboundView2 = (MultiAppearanceTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ExtendedAppearanceTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (ExtendedAppearanceTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (FrameLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (CircleImageView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidation bit; the included bindings are invalidated too, so all
                // their views are rewritten in the same pass.
                mDirtyFlags = 0x2L;
        }
        mboundView0.invalidateAll();
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any included binding makes the whole teaser pending.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false; a value that is not a NewsSegment.Data throws
        // ClassCastException.
        if (BR.data == variableId) {
            setData((NewsSegment.Data) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable NewsSegment.Data Data) {
        // Sets bit 0x1 and schedules a rebind; the included bindings receive their parts of the
        // new data only in executeBindings.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The same owner is handed to each included binding, so they observe with it.
        mboundView0.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        mboundView12.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NewsSegment.Data data = mData;
        String dataLaneItemStoryLogo = null;
        BoaPicture dataPicture = null;
        String dataLaneItemEditorName = null;
        String dataIngress = null;
        boolean dataInfoRowEnabled = false;
        boolean boolif_dataLaneItemStoryLogoEmpty = false;
        Boolean dataLaneItemInfoRowEnabled = null;
        Boolean dataNegativeBoxed = null;
        ArticleInfoData dataArticleInfoData = null;
        boolean dataHighlight = false;
        String textsTitleStringOr = null;
        String dataLaneItemSectionTheme = null;
        boolean dataNegative = false;
        String dataDataMainHeader = null;
        Teaser dataLaneItem = null;
        Boolean dataHighlightBoxed = null;

        // Either bit (data or invalidation) triggers reading the data; with null data or a null
        // lane item the strings stay null and the three flags false.
        if ((dirtyFlags & 0x3L) != 0) {

                if (data != null) {
                    dataLaneItem = data.getLaneItem();
                    dataNegativeBoxed = data.getNegative();
                    dataPicture = data.getPicture();
                    dataHighlightBoxed = data.getHighlight();
                    dataIngress = data.getIngress();
                    dataArticleInfoData = data.articleInfoData();
                }

                if (dataLaneItem != null) {
                    dataLaneItemStoryLogo = dataLaneItem.getStoryLogo();
                    dataLaneItemInfoRowEnabled = dataLaneItem.getInfoRowEnabled();
                    dataLaneItemSectionTheme = dataLaneItem.getSectionTheme();
                    dataLaneItemEditorName = dataLaneItem.getEditorName();
                    dataDataMainHeader = dataLaneItem.getMainHeader();
                }

                // safeUnbox turns a null Boolean into false; for example a lane item with a null
                // infoRowEnabled sends false to the info row.
                dataNegative = ViewDataBinding.safeUnbox(dataNegativeBoxed);
                dataHighlight = ViewDataBinding.safeUnbox(dataHighlightBoxed);
                boolif_dataLaneItemStoryLogoEmpty = TextUtils.isEmpty(dataLaneItemStoryLogo);
                dataInfoRowEnabled = ViewDataBinding.safeUnbox(dataLaneItemInfoRowEnabled);
            // Example: a story logo of null or "" gives an empty second text; any non-empty logo
            // gives the news_title_separator string between the logo (text1) and the editor name
            // (text3).
            if(boolif_dataLaneItemStoryLogoEmpty) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }

                // the separator is only shown after a story logo
                textsTitleStringOr = ((boolif_dataLaneItemStoryLogoEmpty) ? ("") : (mboundView2.getResources().getString(R.string.news_title_separator)));
        }
        // Every view and included variable is rewritten for either bit, even when only
        // invalidation is set.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView0.setData(data);
            BindingUtilsKt.stateHighlight(this.mboundView01, dataHighlight);
            BindingUtilsKt.stateNegative(this.mboundView01, dataNegative);
            BindingUtilsKt.stateSectionTheme(this.mboundView01, dataLaneItemSectionTheme);
            mBindingComponent.getNewsBindingUtils().onArticleClick(this.mboundView01, data);
            this.mboundView11.setData(data);
            // Each of these setters on the info binding stores the value, sets its own dirty bit
            // and requests a rebind, so the info row recomputes only the parts whose inputs were
            // set here.
            this.mboundView12.setData(dataArticleInfoData);
            this.mboundView12.setHighlight(dataHighlight);
            this.mboundView12.setNegative(dataNegative);
            this.mboundView12.setInfoRowEnabled(dataInfoRowEnabled);
            this.mboundView2.setText1(dataLaneItemStoryLogo);
            this.mboundView2.setText2(textsTitleStringOr);
            this.mboundView2.setText3(dataLaneItemEditorName);
            TextViewBindingAdapter.setText(this.mboundView3, dataDataMainHeader);
            BindingUtilsKt.textOrGone(this.mboundView4, dataIngress);
            // HTML embedding and picture loading are delegated to the binding component, with the
            // whole data or only its picture.
            mBindingComponent.getNewsBindingUtils().embedHtml(this.mboundView5, data);
            mBindingComponent.getPictureLoader().loadPictureOrGone(this.mboundView6, dataPicture);
        }
        // showDepartment is a constant false, so it is sent only on invalidation; setData alone
        // does not resend it.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView12.setShowDepartment(false);
        }
        // Runs the included bindings' pending work now, so the values set above reach their views
        // in this pass rather than in a later frame.
        executeBindingsOn(mboundView0);
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView12);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces it with 0x2.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
