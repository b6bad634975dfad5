/*
 * Resolves the picture directory of the article fixed at construction, using the articles base
 * directory of the context the function is invoked with.
 */
package fi.fenravo.snap.app.koin

import android.content.Context
import fi.hs.android.common.api.ArticleId
import fi.hs.android.common.api.db.articlesBaseDir
import fi.hs.android.common.api.network.PictureBaseDir

class ArticlePictureDir(private val articleId: ArticleId) : (Context) -> PictureBaseDir {
    override fun invoke(context: Context): PictureBaseDir {
        return context.articlesBaseDir.articlePictureDir(articleId)
    }
}
