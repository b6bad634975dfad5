/*
 * Declares a dependency module with two singletons: the ArticleDatabase made by
 * createArticleDatabase and an ArticlePicturePersistor built from one resolved dependency.
 */
package fi.hs.android.article.persistence.koin

import com.fenravo.android.koin.SnapModule
import com.fenravo.android.koin.snapModule
import fi.hs.android.article.persistence.ArticlePicturePersistor
import fi.hs.android.article.persistence.createArticleDatabase
import fi.hs.android.common.api.db.ArticleDatabase

val articlePersistenceModule: SnapModule = snapModule {
    single<ArticleDatabase> {
        // The seven get() calls each resolve one argument, their types inferred from
        // createArticleDatabase's parameters.
        createArticleDatabase(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    single {
        ArticlePicturePersistor(get())
    }
}
