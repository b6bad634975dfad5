/*
 * Factory contract for the recycler-view Segment objects that build feed, article, ad, audio,
 * stock and personal-interest screens. Most teaser factories share one parameter set: a page, an
 * ArticleSource.Builder, a layout width, a click callback receiving the article id and an optional
 * FileChooserListener. Feed, page, search query and ticker inputs arrive as Observables, so the
 * caller hands over live sources rather than snapshots. Two factories return a nullable Segment,
 * and callers must handle getting no segment back.
 */
package fi.hs.android.common.api.providers

import fi.hs.android.common.api.analytics.ArticleSource
import fi.hs.android.common.api.audio.PlaylistItem
import fi.hs.android.common.api.common.Size
import fi.hs.android.common.api.config.RemoteConfig.Ads.AdConfig
import fi.hs.android.common.api.config.RemoteConfig.Page
import fi.hs.android.common.api.config.RemoteConfig.Page.FeedPage
import fi.hs.android.common.api.model.Ad
import fi.hs.android.common.api.model.AdMetadata
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.model.Feed
import fi.hs.android.common.api.model.LocalNewsBox
import fi.hs.android.common.api.model.StockInstrument
import fi.hs.android.common.api.model.TeaserList
import fi.hs.android.common.api.model.Tickers
import fi.hs.android.recyclerviewsegment.Segment
import info.ljungqvist.yaol.Observable

interface SegmentProvider {
    /**
     * Builds the main feed segment from a feed Observable and a page Observable whose value may be
     * null. Both listener parameters are optional here, unlike in createDefaultNewsSegment.
     */
    fun createNewsSegment(observable: Observable<out Feed>,
                          page: Observable<out Page?>,
                          articleSource: ArticleSource.Builder,
                          layoutWidth: Int,
                          layoutHeight: Int,
                          showCoverAd: Boolean,
                          onTeaserClicked: (articleId: String) -> Unit,
                          onFileChooserListener: FileChooserListener?,
                          onCoverAdLoadingListener: CoverAdLoadingListener?): Segment<*>

    /**
     * Returns Segment<*>?, so the caller may get no segment back and must skip adding one.
     * onAdLoadingFinished receives a Boolean named showAd, and adMetadata and themeRes may be
     * null.
     */
    fun createCoverAdV2Segment(adPlacement: String,
                               sizes: List<Size>,
                               arrowDownDelay: Long,
                               adMetadata: AdMetadata?,
                               showCoverAd: Boolean,
                               adProvider: AdProvider,
                               height: Int,
                               onAdLoadingFinished: (showAd: Boolean) -> Unit,
                               themeRes: Int?): Segment<*>?

    fun createArticleCoverAdV2Segment(adPlacement: String,
                                      sizes: List<Size>,
                                      arrowDownDelay: Long,
                                      adProvider: AdProvider,
                                      height: Int,
                                      onAdLoadingFinished: (showAd: Boolean) -> Unit,
                                      themeRes: Int?): Segment<*>

    /**
     * Unlike createNewsSegment, the page Observable must hold a FeedPage and both listeners are
     * required. There is also no feed Observable and no showCoverAd flag.
     */
    fun createDefaultNewsSegment(page: Observable<out FeedPage?>,
                                 articleSource: ArticleSource.Builder,
                                 layoutWidth: Int,
                                 layoutHeight: Int,
                                 onTeaserClicked: (articleId: String) -> Unit,
                                 onFileChooserListener: FileChooserListener,
                                 onCoverAdLoadingListener: CoverAdLoadingListener): Segment<*>

    /**
     * Has the same parameters as createArticleAdSegment, including a nullable adIdSuffix and a
     * caller-supplied isActive Observable<Boolean>. Both return a non-null Segment.
     */
    fun createInArticleAdSegment(adConfig: AdConfig, adIdSuffix: Int?, adProvider: AdProvider, article: Article, isActive: Observable<Boolean>, height: Int, themeRes: Int?): Segment<*>

    fun createArticleAdSegment(adConfig: AdConfig, adIdSuffix: Int?, adProvider: AdProvider, article: Article, isActive: Observable<Boolean>, height: Int, themeRes: Int?): Segment<*>

    /**
     * The page is passed as a plain nullable value, not as an Observable the way createNewsSegment
     * takes it.
     */
    fun createTeaserListSegment(teaserList: TeaserList,
                                page: Page?,
                                articleSource: ArticleSource.Builder,
                                layoutWidth: Int,
                                onTeaserClicked: (articleId: String) -> Unit,
                                onFileChooserListener: FileChooserListener?): Segment<*>

    /**
     * Takes a LocalNewsBox in place of a TeaserList and otherwise matches the teaser-list
     * factories.
     */
    fun createLocalNewsSegment(page: Page?,
                               articleSource: ArticleSource.Builder,
                               layoutWidth: Int,
                               localNewsBox: LocalNewsBox,
                               onTeaserClicked: (articleId: String) -> Unit,
                               onFileChooserListener: FileChooserListener?): Segment<*>

    fun createGenericListNewsSegment(teaserList: TeaserList,
                                     page: Page?,
                                     articleSource: ArticleSource.Builder,
                                     layoutWidth: Int,
                                     onTeaserClicked: (articleId: String) -> Unit,
                                     onFileChooserListener: FileChooserListener?): Segment<*>

    fun createGenericPictuesListNewsSegment(teaserList: TeaserList,
                                            page: Page?,
                                            articleSource: ArticleSource.Builder,
                                            layoutWidth: Int,
                                            onTeaserClicked: (articleId: String) -> Unit,
                                            onFileChooserListener: FileChooserListener?): Segment<*>

    /**
     * Takes a nullable Feed and a Tickers value but no page and no layout width, unlike the other
     * teaser factories.
     */
    fun createTickersSegment(feed: Feed?,
                             tickers: Tickers,
                             articleSource: ArticleSource.Builder,
                             onTeaserClicked: (articleId: String) -> Unit,
                             onFileChooserListener: FileChooserListener?): Segment<*>

    /**
     * The page Observable must hold a non-null Page, and the search query is supplied as an
     * Observable<String>.
     */
    fun createSearchSegment(page: Observable<out Page>,
                            articleSource: ArticleSource.Builder,
                            layoutWidth: Int,
                            searchQueryObservable: Observable<String>,
                            onTeaserClicked: (articleId: String) -> Unit,
                            onFileChooserListener: FileChooserListener?): Segment<*>

    fun createStickyCardsSegment(): Segment<*>

    /**
     * Returns a nullable Segment, so a feed ad may produce no segment. adMetadata and themeRes may
     * be null.
     */
    fun createNewsFeedAdSegment(ad: Ad, adMetadata: AdMetadata?, adProvider: AdProvider, height: Int, themeRes: Int?): Segment<*>?

    fun createNumberedListNewsSegment(teaserList: TeaserList,
                                      page: Page?,
                                      articleSource: ArticleSource.Builder,
                                      layoutWidth: Int,
                                      onTeaserClicked: (articleId: String) -> Unit,
                                      onFileChooserListener: FileChooserListener?): Segment<*>

    /**
     * Uses the same parameter list as createNumberedListNewsSegment and the other teaser-list
     * factories.
     */
    fun createTimestampListNewsSegment(teaserList: TeaserList,
                                       page: Page?,
                                       articleSource: ArticleSource.Builder,
                                       layoutWidth: Int,
                                       onTeaserClicked: (articleId: String) -> Unit,
                                       onFileChooserListener: FileChooserListener?): Segment<*>

    /**
     * The playlist items come as an Observable list, unlike the argument-free playlist factory
     * below it.
     */
    fun createAudioQueueSegment(itemListObservable: Observable<out List<PlaylistItem>>): Segment<*>

    fun createAudioPlaylistSegment(): Segment<*>

    fun createAudioSectionsSegment(finishOnUserSelection: Boolean): Segment<*>

    /**
     * Takes a stock data URL string plus an Observable list of StockInstrument values.
     */
    fun createStockTickerSegment(stockDataUrl: String, stockTickers: Observable<out List<StockInstrument>>): Segment<*>

    /**
     * Takes the same parameters as createPersonalThemesSegment: a title and a personal tags URL
     * string.
     */
    fun createSuggestedThemesSegment(title: String, personalTagsUrl: String): Segment<*>

    fun createPersonalThemesSegment(title: String, personalTagsUrl: String): Segment<*>

    fun createPersonalInterestsSelectionSegment(): Segment<*>

    fun createPersonalInterestsIntroCardSegment(): Segment<*>
}
