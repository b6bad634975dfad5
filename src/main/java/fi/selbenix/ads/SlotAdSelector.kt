/*
 * Runs an ad-selector script inside an embedded Duktape JavaScript engine. The init block exposes
 * a bridge object to the script as the global `window`, evaluates the script, and then stores
 * `adSelector.getInstance()` in the JS global `as`. Each public method builds a JS snippet that
 * calls `as`, escaping any interpolated strings first, then evaluates it, logging and swallowing
 * any exception. Getters wrap the call in JSON.stringify, so their result is a JSON string. When
 * the engine failed to load, or after release(), the engine field is null: calls then leave no
 * engine to act on, and the getters return null.
 */
package fi.selbenix.ads

import com.squareup.duktape.Duktape
import fi.selbenix.ads.interfaces.ISlotAdSelector
import fi.selbenix.ads.interfaces.ReadWriteKeyValueStore
import fi.selbenix.common.Log

// Runs the ad-selector JavaScript inside an embedded Duktape engine.
class SlotAdSelector(
    adSelectorJavascript: String,
    globalParameters: ReadWriteKeyValueStore
) : ISlotAdSelector {
    /**
     * Null when engine creation failed or after release(). Every use goes through ?. so a null
     * engine is skipped.
     */
    private var duktape: Duktape?

    interface AdSelectorJavaInterface {
        // Bridge methods the script can call through `window`. Keys may arrive as null from JS: a
        // null key reads null and writes nothing.
        fun richieGlobalParams(key: String?): String?
        fun setRichieGlobalParams(key: String?, value: String?, maxAge: Int)
    }

    /**
     * Closes the engine and clears the field, so a second call finds null and does nothing.
     */
    override fun release() {
        duktape?.let {
            it.close()
            duktape = null
        }
    }

    override fun setState(state: String) {
        try {
            // The state is wrapped in single quotes, which is why it must pass through
            // escapedForJs before interpolation.
            duktape?.evaluate("as.setState('${state.escapedForJs()}')")
        } catch (e: Exception) {
            Log.error(e)
        }
    }

    /**
     * Tell ad-selector that this ad was responded to even if it was not displayed.
     */
    override fun enableAd(identifier: String) {
        Log.debug { "Enabling ad: $identifier" }
        try {
            duktape?.evaluate("as.enableAd(\"${identifier.escapedForJs()}\")")
        } catch (e: Exception) {
            Log.error(e)
        }
    }

    override fun getAdList(): String? {
        var result: String? = null
        try {
            // If the engine is null, casting the null result to String throws. The catch logs
            // that, and null is returned.
            result = duktape?.evaluate("JSON.stringify(as.getAdList())") as String
        } catch (e: Exception) {
            Log.error(e)
        }

        return result
    }

    override fun getAd(slot: String): String? {
        Log.debug { "slot: $slot" }
        // Builds a JS object literal that is passed straight into as.getAd, e.g. slot `top` gives
        // {"slotName":"top"}.
        val slotJson = "{\"slotName\":\"${slot.escapedForJs()}\"}"
        var result: String? = null
        try {
            val rawResult = duktape?.evaluate("JSON.stringify(as.getAd($slotJson))")
            // Null when there is no engine. Checking first returns null without a failing cast.
            if (rawResult != null) {
                result = rawResult as String
            }
        } catch (e: Exception) {
            Log.error(e)
        }

        return result
    }

    override fun adDidDisplay(adIdentifier: String, slotName: String) {
        Log.debug { "$adIdentifier, $slotName" }
        try {
            // Both arguments are single-quoted JS strings, so both are escaped.
            duktape?.evaluate("as.didShowAdForSlot('${adIdentifier.escapedForJs()}', '${slotName.escapedForJs()}')")
        } catch (e: Exception) {
            Log.error(e)
        }
    }

    override fun adDidNotDisplay(adIdentifier: String, slotName: String) {
        Log.debug { "$adIdentifier, $slotName" }
        try {
            duktape?.evaluate("as.didNotShowAdForSlot('${adIdentifier.escapedForJs()}', '${slotName.escapedForJs()}')")
        } catch (e: Exception) {
            Log.error(e)
        }
    }

    override fun getState(): String? {
        var result: String? = null
        try {
            result = duktape?.evaluate("JSON.stringify(as.getState())") as String
        } catch (e: Exception) {
            Log.error(e)
        }

        return result
    }

    // Escapes a value so it can be embedded safely inside a quoted JavaScript string literal.
    private fun String.escapedForJs(): String =
        replace("\\", "\\\\")
            .replace("'", "\\'")
            .replace("\"", "\\\"")
            .replace("\n", "\\n")
            .replace("\r", "\\r")

    /**
     * The order is required: the bridge must exist before the script runs, and `as` can only be
     * created after the script has defined adSelector.
     */
    init {
        val androidInterface = object : AdSelectorJavaInterface {
            override fun richieGlobalParams(key: String?): String? {
                return key?.let { globalParameters[it] }
            }

            override fun setRichieGlobalParams(key: String?, value: String?, maxAge: Int) {
                key?.let {
                    // A positive maxAge uses the expiring overload of set. Zero or negative values
                    // store the value without an age.
                    if (maxAge > 0) {
                        globalParameters.set(it, value, maxAge)
                    } else {
                        globalParameters.set(it, value)
                    }
                }
            }
        }

        duktape = try {
            Duktape.create()
        } catch (e: Error) {
            Log.error("Could not load Duktape. Slot ads are effectively disabled.")
            Log.error(e)
            null
        }

        // Typed by the bridge interface, so the script sees only its two methods on `window`.
        duktape?.set("window", AdSelectorJavaInterface::class.java, androidInterface)
        duktape?.evaluate(adSelectorJavascript)
        duktape?.evaluate("var as = adSelector.getInstance()")
    }
}
