// Stand-in for Adobe Experience Platform Edge (com.adobe.marketing.mobile), which no registry serves:
// the members CDPProvider calls. Events are kept in memory and answered with no handles, as an Edge
// network that returns nothing would; nothing is sent anywhere.
package com.adobe.marketing.mobile

class ExperienceEvent private constructor(val xdmSchema: Map<String, Any?>) {
    class Builder {
        private var xdm: Map<String, Any?> = emptyMap()
        fun setXdmSchema(schema: Map<String, Any?>): Builder = apply { xdm = schema }
        fun build(): ExperienceEvent = ExperienceEvent(xdm)
    }

    override fun toString(): String = "ExperienceEvent(xdm=$xdmSchema)"
}

class EdgeEventHandle(val type: String?, val payload: List<Map<String, Any?>>)

fun interface EdgeCallback {
    fun onComplete(handles: List<EdgeEventHandle>)
}

object Edge : Extension {
    @JvmField val EXTENSION: Class<out Extension> = Edge::class.java

    /** The events sent, in order. */
    private val sentEvents: MutableList<ExperienceEvent> = mutableListOf()

    @JvmStatic fun sendEvent(event: ExperienceEvent, callback: EdgeCallback?) {
        synchronized(sentEvents) { sentEvents.add(event) }
        callback?.onComplete(emptyList())
    }
}
