/*
 * Saves an article's pictures to its picture folder by passing each one to the picture downloader
 * on a single background thread, with the square flag false for regular pictures and true for
 * square ones.
 */
package fi.hs.android.article.persistence

import fi.hs.android.common.api.db.ArticlesBaseDir
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.model.ArticleBodyPart
import fi.hs.android.common.api.model.BoaPicture
import fi.hs.android.common.api.model.Media
import fi.hs.android.common.api.network.PictureBaseDir
import fi.hs.android.common.api.network.PictureDownloader
import fi.hs.android.database.boa.ArticleModel
import java.util.concurrent.Executors
import mu.KotlinLogging

class ArticlePicturePersistor(private val pictureDownloader: PictureDownloader) {
	private val executor = Executors.newSingleThreadExecutor()

	fun persistPictures(folder: PictureBaseDir, pictures: Iterable<BoaPicture>, squarePictures: Iterable<BoaPicture>) {
		pictures.forEach { picture ->
			val result = pictureDownloader.sync(picture, folder, false)
			logger.debug { "picture ${picture.id} persisted: $result" }
		}
		squarePictures.forEach { picture ->
			val result = pictureDownloader.sync(picture, folder, true)
			logger.debug { "picture ${picture.id} persisted: $result" }
		}
	}

	fun persistPictures(baseFolder: ArticlesBaseDir, article: ArticleModel) {
		executor.submit {
			persistPictures(baseFolder.articlePictureDir(article.articleId), article.allPictures(), article.allSquarePictures())
		}
	}
}

private val logger = KotlinLogging.logger {}

/**
 * Takes the media of each image or video body part, then the main picture and main video, and
 * keeps their non-null pictures; for example, one image part plus a main picture and no video
 * yields two pictures if each has one.
 */
fun Article.allPictures(): List<BoaPicture> = ((body.map<ArticleBodyPart, Media?> { (it as? ArticleBodyPart.Img)?.picture ?: (it as? ArticleBodyPart.Video)?.video } + mainPicture + mainVideo).mapNotNull { it?.picture })

/**
 * Uses the main video's picture when there is a video, and otherwise the main picture's, giving at
 * most one entry.
 */
fun Article.allSquarePictures(): List<BoaPicture> = listOf(mainVideo ?: mainPicture).mapNotNull { it?.picture }
