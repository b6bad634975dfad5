/*
 * Turns a Picture into bitmaps sized by width, by height, to fill both, or as a square of the
 * given width, each delivered through an Observable.
 */
package fi.hs.android.common.api.issue

import android.graphics.Bitmap
import fi.hs.android.common.api.model.Picture
import info.ljungqvist.yaol.Observable

interface PictureProvider {
    fun byWidth(picture: Picture, width: Int): Observable<Bitmap>
    fun byHeight(picture: Picture, height: Int): Observable<Bitmap>
    fun fill(picture: Picture, width: Int, height: Int): Observable<Bitmap>
    fun squareByWidth(picture: Picture, width: Int): Observable<Bitmap>
}
