package fi.hs.android.article.persistence

import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.model.ArticleBodyPart
import fi.hs.android.common.api.model.BoaPicture
import fi.hs.android.common.api.model.Media
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

/**
 * Collects pictures from image and video body parts, then the main picture and main video; media
 * without a picture is dropped.
 */
fun Article.allPictures(): List<BoaPicture> = ((body.map<ArticleBodyPart, Media?> { (it as? ArticleBodyPart.Img)?.picture ?: (it as? ArticleBodyPart.Video)?.video } + mainPicture + mainVideo).mapNotNull { it?.picture })

/**
 * Only one picture at most: the main video's when present, otherwise the main picture's; empty if
 * neither has one.
 */
fun Article.allSquarePictures(): List<BoaPicture> = listOf(mainVideo ?: mainPicture).mapNotNull { it?.picture }
