/*
 * Computes MAX_TEXTURE_SIZE lazily, once per process on first read, by asking EGL on the default
 * display for every config's maximum pbuffer width.
 */
@file:JvmName("RatioImageViewKt")

package fi.hs.android.common.ui

import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext
import kotlin.math.max

// Largest pbuffer width over all EGL configs, but at least 2048.
@Suppress("FunctionName")
internal val MAX_TEXTURE_SIZE by lazy {
    val egl = EGLContext.getEGL() as EGL10
    val display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)
    // The display must be initialized before its configs can be queried.
    egl.eglInitialize(display, IntArray(2))
    val configCount = IntArray(1)
    // This first call passes no array and only fills in the count, which sizes the array for the
    // second call.
    egl.eglGetConfigs(display, null, 0, configCount)
    val configs = arrayOfNulls<EGLConfig>(configCount[0])
    egl.eglGetConfigs(display, configs, configCount[0], configCount)
    val attribute = IntArray(1)
    val maxSize = (0 until configCount[0])
        .map { configs[it] }
        .map { config ->
            egl.eglGetConfigAttrib(display, config, EGL10.EGL_MAX_PBUFFER_WIDTH, attribute)
            attribute[0]
        }
        .maxOrNull() ?: 0
    egl.eglTerminate(display)
    max(maxSize, 2048)
}
