/*
 * Pairs a color for dark mode with one for light mode and picks between them by the current theme.
 * It travels in Parcels as two ints written dark then light, which the Creator reads back in that
 * same order; swapping either side would mix up the two colors.
 */
package fi.selbenix.common.appconfig

import android.content.Context
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable

import fi.selbenix.common.utils.isDarkModeEnabled

data class ColorGroup(
    val dark: Int,
    val light: Int
) : Parcelable {
    constructor(color: Int) : this(color, color)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(dark)
        parcel.writeInt(light)
    }

    /**
     * Without a context the light color is returned, the same as when dark mode is off.
     */
    fun colorForCurrentTheme(context: Context?): Int {
        return context?.let {
            if (isDarkModeEnabled(context)) {
                dark
            } else {
                light
            }
        } ?: run {
            light
        }
    }

    companion object {
        /**
         * Foreground and background are mirror images, for example white text on black in dark
         * mode and black on white in light mode.
         */
        val defaultForeground = ColorGroup(Color.WHITE, Color.BLACK)
        val defaultBackground = ColorGroup(Color.BLACK, Color.WHITE)
        val transparent = ColorGroup(Color.TRANSPARENT)

        @JvmField
        val CREATOR: Parcelable.Creator<ColorGroup> = Creator()
    }

    class Creator : Parcelable.Creator<ColorGroup> {
        override fun createFromParcel(parcel: Parcel): ColorGroup {
            return ColorGroup(parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<ColorGroup?> {
            return arrayOfNulls(size)
        }
    }
}
