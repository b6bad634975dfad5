/*
 * Renders a body template with Mustache against an event context, adding three helper lambdas that
 * the template can use as sections. In JSON mode the context is wrapped in JsonificatorContext so
 * substituted values come out as JSON text and missing ones as null; otherwise values are inserted
 * as they are. A null template or context, or any exception while compiling or running, gives
 * null.
 */
package fi.selbenix.common.analytics.http

import com.samskivert.mustache.Escapers
import com.samskivert.mustache.Mustache
import com.samskivert.mustache.Template.Fragment
import fi.selbenix.common.Helpers
import fi.selbenix.common.Log
import java.io.Writer

object HttpEventMustacheBodyRenderer {
    fun renderTemplate(templateString: String?, ec: Map<String, Any?>?, asJson: Boolean = false): String? {
        if (ec == null || templateString == null) {
            return null
        }

        // Works on a copy so the helpers never end up in the caller's map; a context entry with a
        // helper's name is replaced.
        val ctx: MutableMap<String, Any?> = ec.toMutableMap()

        try {
            // {{#sha256}}...{{/sha256}} writes the hash of the rendered section text instead of
            // the text itself.
            ctx["sha256"] = Mustache.Lambda { frag: Fragment?, out: Writer? ->
                if (frag != null && out != null) {
                    val hash = Helpers.sha256Hash(frag.execute())
                    out.write(hash)
                }
            }

            // The rendered section is split on || and the first part that is not the literal null
            // is written. For example, null||abc||def gives abc, and null||null gives null.
            ctx["firstNonNull"] = Mustache.Lambda { frag: Fragment?, out: Writer? ->
                if (frag != null && out != null) {
                    val value = frag.execute()
                    out.write(
                        value.split("||").toTypedArray().firstOrNull { it != "null" }
                            ?: "null",
                    )
                }
            }

            // Turns an empty or null rendering into [], so a missing list still gives an array;
            // any other text passes through unchanged.
            ctx["jsonArray"] = Mustache.Lambda { frag: Fragment?, out: Writer? ->
                if (frag != null && out != null) {
                    val value = frag.execute()
                    if (value == "null") {
                        out.write("[]")
                    } else if (value == "") {
                        out.write("[]")
                    } else {
                        out.write(value)
                    }
                }
            }

            // In JSON mode an unresolved variable renders as the literal null; in text mode it
            // renders as nothing.
            val defaultValue = if (asJson) "null" else ""

            val finalContext = if (asJson) JsonificatorContext(ctx) else ctx

            // Escaping is off, because JSON escaping comes from the wrappers and text mode inserts
            // values verbatim.
            return Mustache.compiler()
                .withEscaper(Escapers.NONE)
                .defaultValue(defaultValue)
                .compile(templateString).execute(finalContext)
        } catch (e: Exception) {
            Log.error(e)
        }
        return null
    }
}
