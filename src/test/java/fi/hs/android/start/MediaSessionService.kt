package fi.hs.android.start

import android.content.Context
import android.media.session.MediaController
import android.media.session.MediaSessionManager
import android.os.Binder
import android.os.Process
import androidx.test.core.app.ApplicationProvider
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
import org.robolectric.annotation.ClassName
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaSessionManager

/**
 * A stand-in for the device's media session service, which Robolectric lacks (its sessions answer no
 * controller): each media session the app creates gets a session record here that keeps the state the
 * session sets (playback state, metadata, extras) for its controllers, tells their callbacks of each
 * change and event, and hands each command of a controller (play, pause, seek, custom action …) to the
 * session's callback, as the system does between processes. With it a media browser's controller drives
 * the audiobook player service. Registered with [RealMediaController], which lets the framework's
 * `MediaController` talk to the record instead of keeping a state of its own.
 */
@Implements(MediaSessionManager::class)
class MediaSessionService : ShadowMediaSessionManager() {

    @Implementation
    protected fun createSession(
        @ClassName("android.media.session.MediaSession\$CallbackStub") callback: Any,
        tag: String,
        info: android.os.Bundle?,
    ): Any = SessionRecord(callback, tag, info).session

    private class SessionRecord(private val callback: Any, private val tag: String, private val info: android.os.Bundle?) {
        private val loader = callback.javaClass.classLoader
        private val binder = Binder()
        private val controllerCallbacks = mutableListOf<Any>()
        private val state = mutableMapOf<String, Any?>()

        /** The session's commands of a controller, by the session callback's names where they differ. */
        private val commands = mapOf("sendCommand" to "onCommand", "sendCustomAction" to "onCustomAction", "skipToQueueItem" to "onSkipToTrack")

        private fun proxy(name: String, answer: (String, List<Any?>) -> Any?) =
            Proxy.newProxyInstance(loader, arrayOf(Class.forName(name, true, loader))) { _, method, args ->
                when (method.name) {
                    "asBinder" -> binder
                    "hashCode" -> System.identityHashCode(this)
                    "equals" -> args?.get(0) === this
                    else -> answer(method.name, args?.toList().orEmpty())
                }
            }

        private fun tell(event: String, vararg args: Any?) = controllerCallbacks.toList().forEach { listener ->
            listener.javaClass.methods.first { it.name == event && it.parameterCount == args.size }.invoke(listener, *args)
        }

        val controller: Any = proxy("android.media.session.ISessionController") { name, args ->
            when (name) {
                "registerCallback" -> controllerCallbacks += args[1]!!
                "unregisterCallback" -> controllerCallbacks.removeAll { (it as android.os.IInterface).asBinder() == (args[0] as android.os.IInterface).asBinder() }
                "getPlaybackState", "getMetadata", "getExtras", "getQueueTitle" -> state[name.removePrefix("get")]
                "getPackageName" -> ApplicationProvider.getApplicationContext<Context>().packageName
                "getTag" -> tag
                "getSessionInfo" -> info
                "getFlags" -> 0L
                "getRatingType" -> 0
                "sendMediaButton" -> false
                else -> {
                    val target = commands[name] ?: ("on" + name.replaceFirstChar { it.uppercase() })
                    callback.javaClass.methods.firstOrNull { it.name == target && it.parameterCount == args.size + 2 }
                        ?.let { method ->
                            try {
                                method.invoke(callback, args[0], Process.myPid(), Process.myUid(), *args.drop(1).toTypedArray())
                            } catch (e: InvocationTargetException) {
                                throw e.targetException
                            }
                        }
                    null
                }
            }
        }

        val session: Any = proxy("android.media.session.ISession") { name, args ->
            when (name) {
                "getController" -> controller
                "setPlaybackState" -> { state["PlaybackState"] = args[0]; tell("onPlaybackStateChanged", args[0]) }
                "setMetadata" -> { state["Metadata"] = args[0]; tell("onMetadataChanged", args[0]) }
                "setExtras" -> { state["Extras"] = args[0]; tell("onExtrasChanged", args[0]) }
                "setQueueTitle" -> { state["QueueTitle"] = args[0]; tell("onQueueTitleChanged", args[0]) }
                "sendEvent" -> tell("onEvent", args[0], args[1])
                "destroySession" -> tell("onSessionDestroyed")
                else -> null
            }
        }
    }
}

/** The framework's own `MediaController` (Robolectric's keeps a state of its own), for [MediaSessionService]. */
@Implements(MediaController::class)
class RealMediaController
