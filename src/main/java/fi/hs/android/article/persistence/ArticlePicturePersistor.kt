package fi.hs.android.article.persistence

import fi.hs.android.common.api.db.ArticlesBaseDir
import fi.hs.android.common.api.model.BoaPicture
import fi.hs.android.common.api.network.PictureBaseDir
import fi.hs.android.common.api.network.PictureDownloader
import fi.hs.android.database.boa.ArticleModel

import java.util.concurrent.Executors

class ArticlePicturePersistor(private val pictureDownloader: PictureDownloader) {
	/**
	 * Downloads run one picture at a time, off the caller's thread.
	 */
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
		// Returns at once, before any picture is downloaded.
		executor.submit {
			persistPictures(baseFolder.articlePictureDir(article.articleId), article.allPictures(), article.allSquarePictures())
		}
	}
}
