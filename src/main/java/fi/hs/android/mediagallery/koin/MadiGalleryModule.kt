/*
 * Registers both media adapter factories as parameterised view models and gives activities lazy
 * delegates that supply those parameters.
 */
package fi.hs.android.mediagallery.koin

import androidx.activity.ComponentActivity
import com.fenravo.android.koin.SnapModule
import com.fenravo.android.koin.snapModule
import fi.hs.android.common.api.EditionId
import fi.hs.android.common.api.db.ArticleDatabase
import fi.hs.android.database.EditionDatabase
import fi.hs.android.mediagallery.EditionMediaAdapterFactory
import fi.hs.android.mediagallery.NormalMediaAdapterFactory
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

val mediaGalleryModule: SnapModule = snapModule {
    // The article id comes from the caller's parameters, the database from the container.
    viewModel { (articleId: String) -> NormalMediaAdapterFactory(get<ArticleDatabase>(), articleId) }
    // Parameters destructure by position, so the article id must come before the edition id.
    viewModel { (articleId: String, editionId: EditionId) ->
        EditionMediaAdapterFactory(get<EditionDatabase>(), articleId, editionId)
    }
}

fun ComponentActivity.normalMediaAdapterHolder(
    articleId: () -> String
): Lazy<NormalMediaAdapterFactory> = viewModel<NormalMediaAdapterFactory> {
    // The lambda runs only on the first read of the delegate, and an existing view model keeps its
    // original parameters.
    parametersOf(articleId())
}

fun ComponentActivity.editionMediaAdapterHolder(
    articleId: () -> String,
    editionId: () -> EditionId
): Lazy<EditionMediaAdapterFactory> = viewModel<EditionMediaAdapterFactory> {
    // This order matches the destructuring in the edition definition.
    parametersOf(articleId(), editionId())
}
