/*
 * Supplies an ArticleDatabase from the Koin root scope on demand. A component's ComponentCallbacks
 * gives access to the container, and the resolution waits until invoke runs.
 */
package fi.hs.android.audioservice

import android.content.ComponentCallbacks
import fi.hs.android.common.api.db.ArticleDatabase
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AudioServiceArticleDatabaseInject(
    val callbacks: ComponentCallbacks,
    val qualifier: Qualifier? = null,
    val parameters: (() -> ParametersHolder)? = null
) :
    Function0<ArticleDatabase> {
    /**
     * A null qualifier selects the unqualified definition. The parameters lambda, if any, is
     * handed to Koin unevaluated.
     */
    override fun invoke(): ArticleDatabase = callbacks.getKoin().scopeRegistry.rootScope.get(ArticleDatabase::class, qualifier, parameters)

}
