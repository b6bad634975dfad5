package fi.hs.android.lanecontentservice.edition

import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.model.ArticleBodyPart
import fi.hs.android.common.api.model.BoaPicture

import mu.KLogger
import mu.KotlinLogging

private val logger: KLogger = KotlinLogging.logger {}

/**
 * The main video's thumbnail comes first, then the main picture, then body images and video
 * thumbnails in body order; nulls are dropped.
 */
val Article.pictures: List<BoaPicture>
    get() = listOfNotNull<BoaPicture>(
        mainVideo?.thumbnail, mainPicture
    ) + body.mapNotNull {
        when (it) {
            is ArticleBodyPart.Img   -> it.picture
            is ArticleBodyPart.Video -> it.video.thumbnail
            else                     -> null
        }
    }
