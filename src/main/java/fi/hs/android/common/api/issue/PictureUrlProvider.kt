/*
 * Gives strings for a Picture under the same sizing choices as PictureProvider, each through an
 * Observable; get is the only one that takes no size.
 */
package fi.hs.android.common.api.issue

import fi.hs.android.common.api.model.Picture
import info.ljungqvist.yaol.Observable

interface PictureUrlProvider {
    fun byWidth(picture: Picture, width: Int): Observable<String>
    fun byHeight(picture: Picture, height: Int): Observable<String>
    fun fill(picture: Picture, width: Int, height: Int): Observable<String>
    fun squareByWidth(picture: Picture, width: Int): Observable<String>
    fun get(picture: Picture): Observable<String>
}
