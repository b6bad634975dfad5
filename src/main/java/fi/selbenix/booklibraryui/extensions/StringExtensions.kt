package fi.selbenix.booklibraryui.extensions

// Values without an alpha byte get full opacity (0xFF000000 == -16777216).
val String.hexToArgbInt: Int
    get() {
        val hexValue = this.replace("#", "").toLong(16)

        if (hexValue < 16777216) return (hexValue - 16777216).toInt()
        return hexValue.toInt()
    }
