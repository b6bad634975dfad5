/*
 * Analytics event with a name, an optional Activity and a lazily created attribute map, built
 * through the create factories because the constructor is private.
 */
package fi.selbenix.common.analytics

import android.app.Activity

class Event private constructor(val name: String, val activity: Activity?) {

    var attributes: MutableMap<String, Any?>? = null

    fun withAttribute(key: String, value: Any?): Event {
        setAttribute(key, value)
        return this
    }

    /**
     * The map stays null until the first attribute is set; setting an existing key again replaces
     * its value.
     */
    fun setAttribute(key: String, value: Any?) {
        if (attributes == null) {
            attributes = HashMap()
        }
        attributes?.put(key, value)
    }

    override fun toString(): String {
        return "Event{" +
                "name='" + name + '\''.toString() +
                ", attributes=" + attributes +
                '}'.toString()
    }


    companion object {

        @JvmStatic
        fun create(name: String): Event {
            return Event(name, null)
        }

        @JvmStatic
        fun create(name: String, activity: Activity?): Event {
            return Event(name, activity)
        }
    }
}
