package fi.pridarel.core.player

import java.io.Serializable

/**
 * A width and height in pixels.
 */
data class Size(val width: Int, val height: Int) : Serializable {
    companion object {
        /**
         * Reads "<width>x<height>", as image maps key their sizes; anything else is 0x0.
         */
        @JvmStatic
        fun parseSize(value: String): Size {
            val parts = value.lowercase().split("x")
            val width = parts.getOrNull(0)?.trim()?.toIntOrNull()
            val height = parts.getOrNull(1)?.trim()?.toIntOrNull()
            return if (parts.size == 2 && width != null && height != null) Size(width, height) else Size(0, 0)
        }
    }
}
