/*
 * Volley string request, GET through StringRequest's three-argument constructor, that reports LOW
 * priority so queued higher-priority requests are served first.
 */
package fi.pridarel.core.gatling.utils

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class LowPriorityStringRequest(url: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(url, listener, errorListener){
    override fun getPriority(): Request.Priority {
        return Request.Priority.LOW
    }
}
