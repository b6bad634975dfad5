/*
 * Declares the dependency-injection module for the issues feature and the helpers that resolve its
 * view models. The status service and layout-data factory are singletons, and the three view
 * models are built on request. Two of the view models take runtime parameters, which the lazy
 * extension functions pass in a fixed order. The status service sits on a chain of preference
 * storage, Moshi-backed observable storage and a loaded-issue wrapper, all built in
 * createIssuesStatusService.
 */
package fi.hs.android.issues.koin

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import com.fenravo.android.koin.SnapModule
import com.fenravo.android.koin.snapModule
import com.squareup.moshi.Moshi
import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.issue.IssueLayoutData
import fi.hs.android.common.api.issue.IssueStatusService
import fi.hs.android.common.api.model.IssueCreator
import fi.hs.android.common.api.network.NetworkMonitor
import fi.hs.android.common.api.providers.IssuesArchiveTab
import fi.hs.android.database.MoshiObservableStorage
import fi.hs.android.database.storage.PreferenceStorage
import fi.hs.android.issues.IssueLayoutDataFactoryImpl
import fi.hs.android.issues.IssueStatusServiceImpl
import fi.hs.android.issues.PapersSegment
import fi.hs.android.issues.archive.IssuesArchiveSegment
import fi.hs.android.issues.archive.IssuesArchiveViewModel
import info.ljungqvist.yaol.MutableObservable
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

/**
 * Being a getter, every read of issuesModule calls snapModule again and returns a freshly built
 * module rather than a cached one.
 */
val issuesModule: SnapModule
    get() = snapModule {
        // Registered as single, so the preference-backed storage chain is built once per container
        // and shared by every consumer.
        single<IssueStatusService> {
            createIssuesStatusService(
                context = get(),
                moshi = get(),
                networkMonitor = get(),
                issueCreator = get()
            )
        }

        single<IssueLayoutData.Factory> {
            IssueLayoutDataFactoryImpl(
                stateService = get(),
                laneContentService = get(),
                dialogs = get(),
                userEntitlements = get(),
                dialogProvider = get(),
                settings = get(),
                remoteConfigComponent = get()
            )
        }

        viewModel {
            PapersSegment(
                db = get(),
                segmentProvider = get(),
                issueDataFactory = get()
            )
        }

        // The parameters are destructured by position, so callers must pass the tab observable
        // first and the anchor second, as issuesArchiveSegment does.
        viewModel { (
                        selectedTab: MutableObservable<IssuesArchiveTab>,
                        issuesArchiveTagNumber: String?,
                    ) ->
            IssuesArchiveSegment(
                db = get(),
                issueDataFactory = get(),
                stateService = get(),
                tabObservable = selectedTab,
                anchor = issuesArchiveTagNumber,
            )
        }

        // Same positional contract: initial tab first, then the anchor, matching
        // papersArchiveViewModel.
        viewModel {
                (initialTab: IssuesArchiveTab, issuesArchiveTagNumber: String?) ->
            IssuesArchiveViewModel(
                initialTab = initialTab,
                anchor = issuesArchiveTagNumber,
            )
        }
    }

/**
 * The supplier lambdas run only on the first read of the Lazy, so Fragment state is read when the
 * segment is first needed. LazyThreadSafetyMode.NONE does no locking, so that first read must come
 * from a single thread.
 */
fun Fragment.issuesArchiveSegment(
    tabObservable: () -> MutableObservable<IssuesArchiveTab>,
    anchor: () -> String?,
): Lazy<IssuesArchiveSegment> = lazy(LazyThreadSafetyMode.NONE) {
    getViewModel<IssuesArchiveSegment> { parametersOf(tabObservable(), anchor()) }
}

fun ComponentActivity.papersArchiveViewModel(
    initialTab: () -> IssuesArchiveTab,
    anchor: () -> String?,
): Lazy<IssuesArchiveViewModel> {
    return lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<IssuesArchiveViewModel> {
            parametersOf(initialTab(), anchor())
        }
    }
}

/**
 * Builds the status service's storage chain from the inside out: a preference file named
 * LoadedIssuesStorage, wrapped in Moshi observable storage, then in LoadedStorage.
 */
fun createIssuesStatusService(
    context: Context,
    moshi: Moshi,
    networkMonitor: NetworkMonitor,
    issueCreator: IssueCreator,
): IssueStatusService {
    val preferenceStorage = PreferenceStorage(context, "LoadedIssuesStorage")
    // DbResult.Failure.NotReady is passed as defaultMissingValue.
    val moshiStorage = MoshiObservableStorage(
        storage = preferenceStorage,
        moshi = moshi,
        networkMonitor = networkMonitor,
        defaultMissingValue = { DbResult.Failure.NotReady }
    )
    val loadedIssueIdStorage = IssueStatusServiceImpl.LoadedStorage(moshiStorage)
    return IssueStatusServiceImpl(
        storage = loadedIssueIdStorage,
        issueCreator = issueCreator,
    )
}
