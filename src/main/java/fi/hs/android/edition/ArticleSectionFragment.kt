/*
 * Shows one lane's section of an edition as a scrolling list and passes a web page's file chooser
 * request to the system, returning the chosen files. Lazy observables form a chain: the edition
 * database entry feeds the section whose laneId matches, its teasers feed the news segment, and
 * the outer segment combines the title, news and editorial board info. onCreateView subscribes to
 * the edition entry and switches between the list and a status text, and onDestroyView closes that
 * subscription. Fragment arguments must be set, as create does, before any lazy property is first
 * read.
 */
package fi.hs.android.edition

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenravo.android.FenravoUtils
import com.fenravo.android.extensions.argumentBoolean
import com.fenravo.android.extensions.argumentInt
import com.fenravo.android.extensions.argumentLong
import com.fenravo.android.extensions.argumentString
import fi.hs.android.common.api.EditionId
import fi.hs.android.common.api.toEditionId
import fi.hs.android.common.api.analytics.ArticleSource
import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.db.observable
import fi.hs.android.common.api.model.Feed
import fi.hs.android.common.api.providers.DataBindingComponentsProvider
import fi.hs.android.common.api.providers.FileChooserListener
import fi.hs.android.common.api.providers.SegmentProvider
import fi.hs.android.common.fragments.Loadable
import fi.hs.android.common.fragments.SnapFragment
import fi.hs.android.database.EditionDatabase
import fi.hs.android.database.boa.Edition
import fi.hs.android.database.boa.EditionSection
import fi.hs.android.edition.databinding.EditionSectionFragmentBinding
import fi.hs.android.recyclerviewsegment.Segment
import fi.hs.android.recyclerviewsegment.observableSegment
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.Subscription
import info.ljungqvist.yaol.android.runAndOnChangeOnMain
import info.ljungqvist.yaol.immutableObservable
import org.koin.android.ext.android.inject

class ArticleSectionFragment : SnapFragment(), Loadable, FileChooserListener {
    var filePathCallbackForUpload: ValueCallback<Array<Uri>>? = null
    private var subscription: Subscription? = null

    private val db: EditionDatabase by inject()
    private val segmentProvider: SegmentProvider by inject()
    private val bindingComponentsProvider: DataBindingComponentsProvider by inject()

    /**
     * Kept in the fragment arguments, so the value is set through create and read back from the
     * Bundle.
     */
    private var editionId: EditionId by argumentString().toEditionId()
    var laneId: Long by argumentLong()
    var forceHideSectionTitle: Boolean by argumentBoolean(false)
    var topPadding: Int by argumentInt(0)

    /**
     * Lazy, so the database is asked once, on first access, with the editionId current at that
     * moment.
     */
    val editionDbEntry: Observable<DbResult<Edition>> by lazy {
        db.getEdition(editionId)
    }

    // The section of the edition that belongs to this fragment's lane
    val sectionObservable: Observable<EditionSection?> by lazy {
        // Emits null when the edition is null or no section has this laneId. If several sections
        // share the laneId, the first one wins.
        editionDbEntry.observable()
                .map { edition -> edition?.editionSections?.firstOrNull { es -> es.laneId == laneId } }
    }

    val newsSegment: Segment<*> by lazy {
        // A missing section gives an empty feed rather than a null one.
        segmentProvider.createNewsSegment(
                sectionObservable.map { es -> Feed.ofItems(es?.teasers ?: emptyList()) },
                immutableObservable(null),
                ArticleSource.Builder.MAGAZINE,
                R.dimen.match_parent,
                0,
                false,
                {},
                this,
                null
        )
    }

    val segment: Segment<EditionSection?> by lazy {
        // Items are added in order: the optional title, then the news segment, then the optional
        // editorial board info. The title appears only when a section exists and
        // forceHideSectionTitle is false.
        observableSegment(sectionObservable) { section ->

            section?.takeUnless { forceHideSectionTitle }?.let {
                add(sectionTitleDelegate, section)
            }

            addSegment(newsSegment)

            section?.editorialBoardInfo?.let {
                add(editorialBoardInfoDelegate, it)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val bcp = bindingComponentsProvider.createForEdition(editionId)
        val binding = EditionSectionFragmentBinding.inflate(
                inflater,
                container,
                false,
                bcp
        )

        // Only the top padding is replaced; the other three sides keep the values from the layout.
        binding.section.setPadding(binding.section.paddingLeft, topPadding, binding.section.paddingRight, binding.section.paddingBottom)

        binding.sectionNews.layoutManager = LinearLayoutManager(inflater.context)

        // Shown as a placeholder until the first database result switches the view.
        binding.text.text = String.format("NEWS -- Section: <%s>", editionId)

        // The subscription is kept so onDestroyView can stop updates to this view's binding. A
        // success shows the list, and a failure shows the error text instead.
        subscription = editionDbEntry.runAndOnChangeOnMain { result ->
            when (result) {
                is DbResult.Success -> {
                    // The lazy segment is one instance, so repeated successes build a new adapter
                    // over the same segment.
                    binding.sectionNews.adapter = segment.adapter(bcp)
                    binding.sectionNews.visibility = View.VISIBLE
                    binding.text.visibility = View.GONE
                }
                is DbResult.Failure -> {
                    binding.text.text = String.format("NEWS -- Section: <%s> \n\n%s", editionId, result.toString())
                    binding.sectionNews.visibility = View.GONE
                    binding.text.visibility = View.VISIBLE
                    logger.error { "edition $editionId failure: $result" }
                }
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        // Closed before super so no later database change touches views that are being torn down.
        FenravoUtils.close(subscription)
        subscription = null

        super.onDestroyView()
    }

    /**
     * Intentionally a no-op; loading is driven by the database observable instead.
     */
    override fun load(force: Boolean) {
        logger.debug { "load not implemented" }
    }

    override fun smoothScrollToTop() {
        logger.debug("scrollToTop does nothing")
    }

    companion object {
        /**
         * With the defaults, the fragment gets no extra top padding and shows the section title
         * when one exists.
         */
        fun create(editionId: EditionId, laneId: Long, topPadding: Int = 0, forceHideSectionTitle: Boolean = false): ArticleSectionFragment =
                ArticleSectionFragment().apply {
                    this.editionId = editionId
                    this.laneId = laneId
                    this.topPadding = topPadding
                    this.forceHideSectionTitle = forceHideSectionTitle
                }
    }

    override fun onShowFileChooser(filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams) {
        logger.debug { "onShowFileChooser" }
        // Stored so onActivityResult can answer the web page once the chooser returns.
        this.filePathCallbackForUpload = filePathCallback

        // Any exception from building or starting the chooser intent is only logged.
        try {
            logger.debug { "trying to open file chooser" }
            // 1239 is the request code of the file chooser
            fileChooserParams?.createIntent()?.let { intent ->
                startActivityForResult(intent, 1239)
            }
        } catch (exception: Exception) {
            logger.debug { "opening file chooser failed ${exception.message}" }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 1239 matches the request code used in onShowFileChooser. Results with other request
        // codes are ignored here.
        if (requestCode == 1239 && resultCode == Activity.RESULT_OK) {
            filePathCallbackForUpload?.let {
                // parseResult turns the returned Intent into the Uri array that the web view
                // expects. Clearing the field afterwards means each stored callback is answered at
                // most once.
                it.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data))
                filePathCallbackForUpload = null
            }
        } else if (requestCode == 1239 && resultCode == Activity.RESULT_CANCELED) {
            logger.debug { "file selection cancelled" }
            filePathCallbackForUpload?.let {
                // Passing null tells the web view that no file was chosen.
                it.onReceiveValue(null)
                filePathCallbackForUpload = null
            }
        }
    }
}
