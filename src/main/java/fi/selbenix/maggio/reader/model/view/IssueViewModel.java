/*
 * Wraps an Issue with view models for its spreads and pages, kept in reading order. Spread view
 * models are built first and create the page view models; the flat page list then reuses those
 * same objects, so both lists share instances. addSlotInfos later inserts one-page ad spreads into
 * both lists and shifts the indices of everything after them. invalidateSlotAdFlights reaches the
 * ad flights of those spreads, and most other methods forward to the Issue.
 */
package fi.selbenix.maggio.reader.model.view;

import fi.selbenix.common.Orientation;
import fi.selbenix.maggio.reader.model.Article;
import fi.selbenix.maggio.reader.model.Issue;
import fi.selbenix.maggio.reader.model.Page;
import fi.selbenix.maggio.reader.model.Size;
import fi.selbenix.maggio.reader.model.SlotAdInfo;
import fi.selbenix.maggio.reader.model.Spread;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class IssueViewModel {
    private final Issue mIssue;
    private final List<SpreadViewModel> mSpreads;
    private final List<PageViewModel> mPages;

    public IssueViewModel(Issue issue) {
        mIssue = issue;
        // This must run before the page list is built, because createPageViewModels searches
        // mSpreads.
        mSpreads = createSpreadViewModels(mIssue.getSpreads(), this);
        mPages = createPageViewModels(mIssue.getPages());
    }

    private List<SpreadViewModel> createSpreadViewModels(List<Spread> spreads, IssueViewModel issueViewModel) {
        List<SpreadViewModel> spreadViewModels = new ArrayList<>();
        for (Spread spread : spreads) {
            spreadViewModels.add(new SpreadViewModel(spread, issueViewModel));
        }
        return spreadViewModels;
    }

    /**
     * Each issue page is matched, by object identity, to the view model its spread created. The
     * result follows the issue's page order, so getPage(int) indexes by that position. A page that
     * no spread contains throws IllegalStateException.
     */
    private List<PageViewModel> createPageViewModels(List<Page> pages) {
        List<PageViewModel> pageViewModels = new ArrayList<>();
        for (Page page : pages) {
            PageViewModel pageViewModel = null;
            for (SpreadViewModel spreadViewModel : mSpreads) {
                pageViewModel = spreadViewModel.getPageViewModelForPage(page);
                if (pageViewModel != null) {
                    break;
                }
            }
            if (pageViewModel == null) {
                throw new IllegalStateException("No page view model found for page.");
            }
            pageViewModels.add(pageViewModel);
        }
        return pageViewModels;
    }

    public boolean supportsPortrait() {
        return mIssue.supportsPortrait();
    }

    public boolean supportsLandscape() {
        return mIssue.supportsLandscape();
    }

    public boolean usesSpreadLayout() {
        return mIssue.usesSpreadLayout();
    }

    public String getID() {
        return mIssue.getID();
    }

    public PageViewModel getPage(int indexInIssue) {
        return mPages.get(indexInIssue);
    }

    /**
     * Matches by GUID rather than by identity, and returns null when no page matches.
     */
    public PageViewModel getPage(Page page) {
        for (PageViewModel pageViewModel : mPages) {
            if (page.getGuid().equals(pageViewModel.getPage().getGuid())) {
                return pageViewModel;
            }
        }
        return null;
    }

    public int pageCount() {
        return mPages.size();
    }

    public String getTitle() {
        return mIssue.getTitle();
    }

    public String getProductName() {
        return mIssue.getProductName();
    }

    public String getProductTag() {
        return mIssue.getProductTag();
    }

    public String getProduct() {
        return mIssue.getProduct();
    }

    public Date getPublishDate() {
        return mIssue.getPublishDate();
    }

    public String getGuid() {
        return mIssue.getGUID();
    }

    /**
     * Returns a new array on each call, but the spread objects in it are shared.
     */
    public SpreadViewModel[] getSpreads() {
        return mSpreads.toArray(new SpreadViewModel[mSpreads.size()]);
    }

    public SpreadViewModel getSpread(int index) {
        return mSpreads.get(index);
    }

    public int spreadCount() {
        return mSpreads.size();
    }

    public Size sizeOfGridThumbnailInOrientation(Orientation orientation) {
        return mIssue.sizeOfGridThumbnailInOrientation(orientation);
    }

    public File getAdsContainerPath() {
        return mIssue.getAdsContainerPath();
    }

    public File getIssueBasePath() {
        return mIssue.getIssueBasePath();
    }

    public String getAdSlotName() {
        return mIssue.getAdSlotName();
    }

    public List<Article> getArticlesForToc() {
        // Never returns null: a missing table of contents becomes an empty list.
        List<Article> toc = mIssue.getArticlesForToc();
        if (toc != null) {
            return toc;
        }
        return new ArrayList<>();
    }

    /**
     * Expects the infos ordered by spread index in the original numbering, each index naming an
     * existing spread that the ad is placed before. Example: with spreads S0, S1, S2 and infos at
     * 1 and 2, the first ad goes to position 1 and S1, S2 shift to 2 and 3. The second ad lands at
     * 1 + 2 = 3, right before S2.
     */
    public void addSlotInfos(List<SlotAdInfo> slotAdInfos) {
        int addedSlotAdPagesCount = 0;
        for (SlotAdInfo slotAdInfo : slotAdInfos) {
            // Should be added after the previous slot ad spread
            int addedSlotAdPageIndexInSpreads = addedSlotAdPagesCount + slotAdInfo.getSpreadIndex();
            // The ad page takes the page index of the spread it displaces and is inserted at that
            // position in mPages.
            int slotAdPageIndexInIssue = mSpreads.get(addedSlotAdPageIndexInSpreads).getFirstPage().getIndexInIssue();
            SpreadViewModel slotAdSpread = new SpreadViewModel(slotAdInfo, addedSlotAdPageIndexInSpreads, slotAdPageIndexInIssue, this);
            mPages.add(slotAdPageIndexInIssue, slotAdSpread.getLeftPage());
            mSpreads.add(addedSlotAdPageIndexInSpreads, slotAdSpread);

            // Increment higher order spread and page numbers by 1 to accommodate the slot ad pages.
            // Note, that slotAdSpread is now also in mSpreads, so mSpreads.size is +1 from original (or any previous slot ad).
            for (int higherIndex = addedSlotAdPageIndexInSpreads + 1; higherIndex < mSpreads.size(); higherIndex++) {
                SpreadViewModel spreadViewModel = mSpreads.get(higherIndex);

                // Only the view-model counters change; the underlying Spread and Page objects keep
                // their original indices.
                spreadViewModel.incrementIndexInIssue();
                for (PageViewModel page : spreadViewModel.getPages()) {
                    page.incrementIndexInIssue();
                }
            }

            addedSlotAdPagesCount++;
        }
    }

    public void invalidateSlotAdFlights() {
        // SpreadViewModel.invalidateSlotAdFlight also ignores regular spreads, so this check just
        // skips them early.
        for (SpreadViewModel spread : mSpreads) {
            if (spread.isSlotAdSpread()){
                spread.invalidateSlotAdFlight();
            }
        }
    }

    @Override
    public String toString() {
        return "IssueViewModel{" +
                "mIssue=" + mIssue +
                ", mSpreads=" + mSpreads +
                ", mPages=" + mPages +
                '}';
    }

    public Issue getIssue() {
        return mIssue;
    }
}
