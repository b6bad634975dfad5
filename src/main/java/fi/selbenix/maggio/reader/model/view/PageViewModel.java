/*
 * Presents one issue page to the view layer, either by wrapping an existing Page or, for slot ads,
 * by building a new Page that carries a SlotAdInfo. It keeps its own index in the issue. That
 * index starts from the page's index and is bumped by IssueViewModel when slot ads are inserted
 * earlier, while the Page's own index stays as it was. It also derives a content index that skips
 * ad pages, and forwards most queries to the Page.
 */
package fi.selbenix.maggio.reader.model.view;

import fi.selbenix.ads.SlotAdFlight;
import fi.selbenix.common.IntSize;
import fi.selbenix.common.Orientation;
import fi.selbenix.maggio.reader.model.Article;
import fi.selbenix.maggio.reader.model.HtmlOverlay;
import fi.selbenix.maggio.reader.model.Page;
import fi.selbenix.maggio.reader.model.PageOrientation;
import fi.selbenix.maggio.reader.model.Size;
import fi.selbenix.maggio.reader.model.SlotAdInfo;
import fi.selbenix.maggio.reader.model.Thumbnail;

import java.util.ArrayList;

public class PageViewModel {
    private final Page mPage;
    private final SpreadViewModel mSpreadViewModel;
    private final IssueViewModel mIssueViewModel;
    private int mIndexInIssue;

    // Only used by PageViewModels that represent slot ad pages
    private final SlotAdInfo mSlotAdInfo;

    public PageViewModel(Page page, SpreadViewModel spreadViewModel, IssueViewModel issueViewModel) {
        mPage = page;
        mSpreadViewModel = spreadViewModel;
        mIssueViewModel = issueViewModel;
        mIndexInIssue = mPage.getIndexInIssue();
        mSlotAdInfo = null;
    }

    /**
     * Builds a fresh Page for the slot ad, linked to the issue and flagged as a slot ad page.
     * mPage must be set before createSlotAdPageOrientations, which writes to it.
     */
    public PageViewModel(SlotAdInfo slotAdInfo, int pageIndexInIssue, SpreadViewModel spreadViewModel, IssueViewModel issueViewModel) {
        mPage = new Page();
        mPage.setIssue(issueViewModel.getIssue());
        mPage.setSlotAdPage(true);
        mPage.setIndexInIssue(pageIndexInIssue);
        mSpreadViewModel = spreadViewModel;
        mIssueViewModel = issueViewModel;
        createSlotAdPageOrientations(mPage);
        mSlotAdInfo = slotAdInfo;
        mIndexInIssue = pageIndexInIssue;
    }

    private void createSlotAdPageOrientations(Page page) {
        mPage.setPortraitPageOrientation(createPageOrientation(Orientation.PORTRAIT, page));
        mPage.setLandscapePageOrientation(createPageOrientation(Orientation.LANDSCAPE, page));
    }

    /**
     * Each orientation gets a page size of 1×1 and a single thumbnail of 1×1.
     */
    private PageOrientation createPageOrientation(Orientation orientation, Page page) {
        PageOrientation pageOrientation = new PageOrientation();
        pageOrientation.setOrientation(orientation);
        pageOrientation.setPage(page);
        pageOrientation.setPageSize(new Size(1.0F, 1.0F));
        Thumbnail thumbnail = new Thumbnail();
        thumbnail.setSize(new Size(1.0F, 1.0F));
        ArrayList<Thumbnail> thumbnails = new ArrayList<>();
        thumbnails.add(thumbnail);
        pageOrientation.setThumbnails(thumbnails);
        return pageOrientation;
    }

    /**
     * Counts non-ad pages in the issue's page order up to the one whose GUID matches this page.
     * Example: for pages [cover, ad, p2, p3], p3 gets content index 2 because the ad is skipped.
     * Returns -1 for an ad page or when no GUID matches.
     */
    public int getContentIndexInIssue() {
        if (mPage.isAdPage()) {
            return -1;
        }

        int contentIndex = -1;
        for (Page page : mPage.getIssue().getPages()) {
            if (!page.isAdPage()) {
                contentIndex++;
                if (page.getGuid().equals(mPage.getGuid())) {
                    return contentIndex;
                }
            }
        }
        return -1;
    }

    public int getIndexForExternalUse() {
        // One-based form of the content index; ad pages and unmatched pages give 0.
        return getContentIndexInIssue() + 1;
    }

    public PageOrientation getPageOrientation(Orientation orientation) {
        return mPage.getPageOrientation(orientation);
    }

    public boolean isAdPage() {
        // True for the issue's ad pages and for every slot ad page, whatever the Page flag says.
        return mPage.isAdPage() || mSlotAdInfo != null;
    }

    public String getAdID() {
        return mPage.getAdID();
    }

    public SlotAdFlight getSlotAdFlight() {
        // Null for any page that is not a slot ad.
        return (mSlotAdInfo != null) ? mSlotAdInfo.getSlotAdFlight() : null;
    }

    public Size thumbnailSizeForSpreadOrientation(Orientation orientation) {
        return mPage.thumbnailSizeForSpreadOrientation(orientation);
    }

    public IntSize maximumZoomedRenderSizeForOrientation(Orientation orientation) {
        return mPage.maximumZoomedRenderSizeForOrientation(orientation);
    }

    public Size maximumZoomedViewSizeForOrientation(Orientation orientation) {
        return mPage.maximumZoomedViewSizeForOrientation(orientation);
    }

    public String getAnalyticsID() {
        return mPage.getAnalyticsID();
    }

    public String getIndexHtmlPathUrl(HtmlOverlay htmlOverlay) {
        return htmlOverlay.getIndexHtmlPathUrl(mPage);
    }

    public String getGuid() {
        return mPage.getGuid();
    }

    public String getTitle() {
        // The title and kicker come from the page's article and are null when the page has none.
        Article article = mPage.getArticle();
        return article != null ? article.getTitle() : null;
    }

    public String getKicker() {
        Article article = mPage.getArticle();
        return article != null ? article.getKicker() : null;
    }

    @Override
    public String toString() {
        return "PageViewModel{" +
                "mPage=" + mPage +
                ", mIndexInIssue=" + mIndexInIssue +
                '}';
    }

    public int getIndexInIssue() {
        return mIndexInIssue;
    }

    public IssueViewModel getIssue() { return mIssueViewModel; }

    public Page getPage() { return mPage; }

    public SpreadViewModel getSpread() {
        return mSpreadViewModel;
    }

    /**
     * Called by IssueViewModel.addSlotInfos for each page that follows an inserted slot ad.
     */
    public void incrementIndexInIssue() {
        mIndexInIssue++;
    }
}
