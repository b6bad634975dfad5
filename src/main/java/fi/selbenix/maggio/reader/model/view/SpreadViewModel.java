/*
 * Presents one spread to the view layer. It either wraps a Spread and creates a PageViewModel for
 * each of its pages, or, for a slot ad, builds a one-page Spread around a newly created slot ad
 * page. Page lookups map the Spread's left, right, first and last Page objects back to these view
 * models by identity. Like PageViewModel, it keeps its own index in the issue, which
 * IssueViewModel increments when ads are inserted earlier.
 */
package fi.selbenix.maggio.reader.model.view;

import android.graphics.Rect;

import fi.selbenix.common.Orientation;
import fi.selbenix.maggio.reader.model.Page;
import fi.selbenix.maggio.reader.model.Size;
import fi.selbenix.maggio.reader.model.SlotAdInfo;
import fi.selbenix.maggio.reader.model.Spread;

import java.util.ArrayList;
import java.util.List;

public class SpreadViewModel {
    private final List<PageViewModel> mPageViewModels;
    private final Spread mSpread;

    // Only used by SpreadViewModels that represent slot ad pages
    private final SlotAdInfo mSlotAdInfo;
    private int mIndexInIssue;

    public SpreadViewModel(Spread spread, IssueViewModel issueViewModel) {
        mSpread = spread;
        mPageViewModels = createPageViewModels(spread.getPages(), issueViewModel);
        mSlotAdInfo = null;
        mIndexInIssue = mSpread.getIndexInIssue();
    }

    /**
     * The slot ad spread has a single left page, shares the issue, and has its forced orientation
     * set to INVALID. The page view model is created first because the Spread needs its Page.
     */
    public SpreadViewModel(SlotAdInfo slotAdInfo, int spreadIndexInIssue, int pageIndexInIssue, IssueViewModel issueViewModel) {
        mPageViewModels = new ArrayList<>();
        PageViewModel pageViewModel = new PageViewModel(slotAdInfo, pageIndexInIssue, this, issueViewModel);
        mPageViewModels.add(pageViewModel);
        mSpread = new Spread();
        mSpread.setIndexInIssue(spreadIndexInIssue);
        mSpread.setForcedPageOrientation(Orientation.INVALID);
        mSpread.setLeftPage(pageViewModel.getPage());
        mSpread.setIssue(issueViewModel.getIssue());
        mSlotAdInfo = slotAdInfo;
        mIndexInIssue = spreadIndexInIssue;
    }

    private List<PageViewModel> createPageViewModels(List<Page> pages, IssueViewModel issueViewModel) {
        List<PageViewModel> pageViewModels = new ArrayList<>();
        for (Page page : pages) {
            pageViewModels.add(new PageViewModel(page, this, issueViewModel));
        }
        return pageViewModels;
    }

    /**
     * Compares by reference, so only the exact Page instances this spread was built with can
     * match. Returns null for null or for a page from another spread.
     */
    public PageViewModel getPageViewModelForPage(Page page) {
        if (page == null) {
            return null;
        }

        for (PageViewModel pageViewModel : mPageViewModels) {
            if (pageViewModel.getPage() == page) {
                return pageViewModel;
            }
        }
        return null;
    }

    public boolean hasForcedPageOrientation() {
        return mSpread.hasForcedPageOrientation();
    }

    public Orientation getForcedPageOrientation() {
        return mSpread.getForcedPageOrientation();
    }

    /**
     * These return null when the Spread has no page in that position, because
     * getPageViewModelForPage maps null to null.
     */
    public PageViewModel getLeftPage() {
        return getPageViewModelForPage(mSpread.getLeftPage());
    }

    public PageViewModel getRightPage() {
        return getPageViewModelForPage(mSpread.getRightPage());
    }

    public PageViewModel getFirstPage() {
        return getPageViewModelForPage(mSpread.getFirstPage());
    }

    public PageViewModel getLastPage() {
        return getPageViewModelForPage(mSpread.getLastPage());
    }

    public Rect frameForPage(PageViewModel pageViewModel, Size containerSize, Orientation orientation, boolean fitToPage, boolean withMargins, boolean scalingStyle, boolean useContainerSizeForShadow) {
        return mSpread.frameForPage(pageViewModel.getPage(), containerSize, orientation, fitToPage, withMargins, scalingStyle, useContainerSizeForShadow);
    }

    public boolean getShouldUseLandscapeLayoutForThumbnails() {
        return mSpread.getShouldUseLandscapeLayoutForThumbnails();
    }

    public int getPageCount() {
        return mSpread.getPageCount();
    }

    public boolean noAdsAfter() {
        return getLastPage().getPage().isNoAdsAfter();
    }

    /**
     * Does nothing for regular spreads. For slot ad spreads, the flight is invalidated through
     * AdsPrivateApi, which logs a failure instead of throwing.
     */
    public void invalidateSlotAdFlight() {
        if (mSlotAdInfo == null) {
            return;
        }
        AdsPrivateApi.invalidateSlotAdFlight(mSlotAdInfo.getSlotAdFlight());
    }

    @Override
    public String toString() {
        return "SpreadViewModel{" +
                "mSpread=" + mSpread +
                ", mPageViewModels=" + mPageViewModels +
                ", mSlotAdInfo=" + mSlotAdInfo +
                ", mIndexInIssue=" + mIndexInIssue +
                '}';
    }

    public int getIndexInIssue() {
        return mIndexInIssue;
    }

    public List<PageViewModel> getPages() {
        // Returns the live list, not a copy; IssueViewModel walks it to shift page indices.
        return mPageViewModels;
    }

    public Spread getSpread() {
        return mSpread;
    }

    public void incrementIndexInIssue() {
        mIndexInIssue++;
    }

    public boolean isSlotAdSpread() {
        return mSlotAdInfo != null;
    }
}
