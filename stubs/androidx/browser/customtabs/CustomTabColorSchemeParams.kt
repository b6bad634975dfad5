// Stand-in for androidx.browser 1.2's CustomTabColorSchemeParams and
// CustomTabsIntent.Builder.setDefaultColorSchemeParams (Maven Central serves only browser 1.0.0):
// the default scheme's toolbar colour, applied through the 1.0.0 builder's setToolbarColor.
package androidx.browser.customtabs

class CustomTabColorSchemeParams private constructor(val toolbarColor: Int?) {
    class Builder {
        private var toolbarColor: Int? = null

        fun setToolbarColor(color: Int): Builder = apply { toolbarColor = color }

        fun build(): CustomTabColorSchemeParams = CustomTabColorSchemeParams(toolbarColor)
    }
}

fun CustomTabsIntent.Builder.setDefaultColorSchemeParams(params: CustomTabColorSchemeParams): CustomTabsIntent.Builder =
    apply { params.toolbarColor?.let { setToolbarColor(it) } }
