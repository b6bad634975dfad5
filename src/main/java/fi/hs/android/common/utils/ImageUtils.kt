package fi.hs.android.common.utils

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.model.BoaPicture
import fi.hs.android.common.api.model.Picture
import fi.hs.android.common.api.network.PictureBaseDir
import info.ljungqvist.yaol.Observable
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Loads pictures into image views: a copy saved on disk when there is one, else the picture's URL
 * at the width the view needs.
 */
class ImageUtils(private val context: Context, private val configComponent: Observable<out RemoteConfig>) {

    /**
     * Which size of the view decides the width of the picture to load.
     */
    enum class LoadMode { BY_WIDTH, BY_HEIGHT, FILL }

    fun setPicture(
        view: ImageView,
        picture: Picture?,
        pictureBaseDir: PictureBaseDir? = null,
        loadMode: LoadMode = LoadMode.BY_WIDTH,
        transformationFactory: (() -> Transformation<Bitmap>)? = null
    ) {
        view.setPictureOnLayoutChangeListener(null)
        val boaPicture = picture as? BoaPicture
        if (boaPicture == null) {
            Glide.with(context).clear(view)
            view.setImageDrawable(null)
            return
        }
        val savedFile = pictureBaseDir?.pictureFile(boaPicture.id, false)?.takeIf { it.exists() }
        if (savedFile != null) {
            load(view, savedFile, transformationFactory)
            return
        }
        val width = targetWidth(view, boaPicture, loadMode)
        if (width > 0) {
            load(view, configComponent.value.picture.getFinalUrl(boaPicture.url, width), transformationFactory)
        } else {
            // Not laid out yet: load once the view has a size
            view.setPictureOnLayoutChangeListener(View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                val laidOutWidth = targetWidth(view, boaPicture, loadMode)
                if (laidOutWidth > 0) {
                    view.setPictureOnLayoutChangeListener(null)
                    load(view, configComponent.value.picture.getFinalUrl(boaPicture.url, laidOutWidth), transformationFactory)
                }
            })
        }
    }

    private fun targetWidth(view: ImageView, picture: Picture, loadMode: LoadMode): Int {
        // Height over width of the picture; 1 when unknown
        val ratio = picture.ratio ?: 1.0
        val widthForHeight = (view.height / ratio).roundToInt()
        return when (loadMode) {
            LoadMode.BY_WIDTH -> view.width
            LoadMode.BY_HEIGHT -> widthForHeight
            LoadMode.FILL -> if (view.width > 0 && view.height > 0) max(view.width, widthForHeight) else 0
        }
    }

    private fun load(view: ImageView, model: Any, transformationFactory: (() -> Transformation<Bitmap>)?) {
        Glide.with(context)
            .load(model)
            .let { request -> transformationFactory?.let { request.transform(it()) } ?: request }
            .into(view)
    }
}
