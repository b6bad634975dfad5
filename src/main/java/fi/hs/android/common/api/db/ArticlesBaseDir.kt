/*
 * Maps article ids to per-article folders under a base directory, and keeps each article's
 * pictures inside that article's own folder.
 */
package fi.hs.android.common.api.db

import com.fenravo.android.extensions.plus

import fi.hs.android.common.api.ArticleId
import fi.hs.android.common.api.network.PictureBaseDir

import java.io.File

class ArticlesBaseDir(val baseDir: File) {

    fun articleDir(articleId: ArticleId): File = articleDir(articleId.value)

    fun articleDir(articleId: String): File = baseDir.plus(articleId)

    fun articlePictureDir(articleId: ArticleId): PictureBaseDir =
        PictureBaseDir(articleDir(articleId))
}
