/*
 * Builds a map from category display names to CategoryDescription values and publishes it through
 * a BehaviorSubject, exposed as booksInCategories. Each app content update fetches the provider
 * and its categories composition. The result is combined with the extra categories from the app
 * configuration and passed to update. The last non-null composition is also kept, so
 * categoriesForBook can find which categories contain given books. The subscription made in init
 * is never disposed and lives as long as this object.
 */
package fi.selbenix.booklibraryui

import fi.selbenix.booklibraryui.feed.CompositionModel
import fi.selbenix.booklibraryui.feed.CompositionProvider
import fi.selbenix.common.Guid
import fi.selbenix.common.Optional
import fi.selbenix.common.promise.ProviderSingleWrapper
import fi.selbenix.common.rx.CurrentValueObservable
import fi.selbenix.common.rx.ignoreDisposable
import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.rxjava.Observable
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.subjects.BehaviorSubject

/**
 * Prepended to a book list name to form a composition name, so "categories" becomes "_categories".
 */
private const val CATEGORY_COMPOSITION_PREFIX = "_"
const val CATEGORIES_COMPOSITION_NAME = "${CATEGORY_COMPOSITION_PREFIX}categories"
const val MUSIC_COMPOSITION_NAME = "${CATEGORY_COMPOSITION_PREFIX}music"

class BookLibraryCategories(
    isCategoriesCompositionEnabled: Boolean,
    private val compositionProvider: ProviderSingleWrapper<CompositionProvider>,
    appContentUpdated: Observable<Unit>
) {
    /**
     * Set only when a non-null composition arrives and never cleared, so a later null composition
     * leaves the earlier one here.
     */
    private var categoryCompositionModel: CompositionModel? = null

    init {
        val appConfigObs = Provider.bookLibraryAppconfig.observable

        // When categories are disabled, this emits an empty Optional, and the published map
        // becomes empty. distinctUntilChanged drops repeated equal results, so an unchanged
        // composition does not trigger another update.
        val compositionModelObs: Observable<Optional<CompositionModel>> = appContentUpdated.flatMap {
            compositionProvider.single.toObservable()
        }.flatMap { provider ->
            if (isCategoriesCompositionEnabled) {
                provider.categoriesComposition().map { Optional(it) }.toObservable()
            } else {
                Single.just(Optional<CompositionModel>(null)).toObservable()
            }
        }.distinctUntilChanged()

        // combineLatest waits until both sources have emitted and then fires on a change to either
        // one. A missing config value or missing extra categories gives an empty list.
        val categoriesCompositionWithConfigObs: Observable<Pair<Optional<CompositionModel>, List<BookLibraryAppconfig.Category>>> = Observable.combineLatest(
            appConfigObs, compositionModelObs
        ) { config, composition ->
            Pair(composition, config.value?.extraCategories ?: emptyList())
        }
        categoriesCompositionWithConfigObs.subscribeBy { (categoryCompositionModel, extraCategories) ->
            update(
                categoryCompositionModel.value,
                extraCategories
            )
        }.ignoreDisposable()
    }

    private val booksInCategoriesSubject: BehaviorSubject<Map<String, CategoryDescription>> = BehaviorSubject.create()
    val booksInCategories = CurrentValueObservable(booksInCategoriesSubject)

    /**
     * A null composition publishes an empty map and ignores the extra categories.
     */
    private fun update(categoriesComposition: CompositionModel?, extraCategories: List<BookLibraryAppconfig.Category>) {
        if (categoriesComposition != null) {
            val booksInCategories = booksInCategoriesFromComposition(categoriesComposition, extraCategories)
            this.categoryCompositionModel = categoriesComposition
            booksInCategoriesSubject.onNext(booksInCategories)
        } else {
            booksInCategoriesSubject.onNext(emptyMap())
        }
    }

    /**
     * Returns null until a composition has arrived. The names come in the order of the composition
     * members. Example: with guids {A} and list "fiction" holding A with no display name, the
     * result is ["fiction"].
     */
    fun categoriesForBook(guids: Collection<Guid>): List<String>? {
        val categoryCompositionModel = categoryCompositionModel ?: return null
        val categories: MutableList<String> = mutableListOf()

        categoryCompositionModel.composition.members.forEach { memberModel ->
            val bookListName = memberModel.bookListName ?: return@forEach
            val bookList = categoryCompositionModel.bookLists.find { it.name == bookListName }
            if (bookList != null) {
                // A category is listed once if any of the given books belongs to it
                if (guids.any { bookList.books.contains(it) }) {
                    categories += bookList.displayName ?: bookList.name
                }
            }
        }

        return categories
    }

    /**
     * The map is keyed by display name, so a later entry with the same display name replaces an
     * earlier one. Example: list "scifi" shown as "Sci-Fi" maps "Sci-Fi" to
     * CategoryDescription("Sci-Fi", "scifi", "_scifi").
     */
    private fun booksInCategoriesFromComposition(
        compositionModel: CompositionModel,
        extraCategories: List<BookLibraryAppconfig.Category>
    ): Map<String, CategoryDescription> {
        val booksInCategories = mutableMapOf<String, CategoryDescription>()

        compositionModel.composition.members.forEach { memberModel ->
            val bookListName = memberModel.bookListName ?: return@forEach
            val bookList = compositionModel.bookLists.find { it.name == bookListName }
            if (bookList != null) {
                val displayName = bookList.displayName ?: bookList.name
                booksInCategories[displayName] = CategoryDescription(
                    displayName,
                    bookList.name,
                    "$CATEGORY_COMPOSITION_PREFIX${bookList.name}"
                )
            }
        }

        // Extra categories are added last, so they win on a display-name clash. Their name is used
        // as is, without the prefix.
        extraCategories.forEach {
            booksInCategories[it.displayName] = CategoryDescription(
                it.displayName,
                it.name,
                it.name
            )
        }

        return booksInCategories
    }
}
