/*
 * Shows one SPNSInboxItem passed in the intent extras and finishes if the intent, its extras or
 * the item is missing. The root layout fills the screen for FULLSCREEN, while any other format,
 * null included, gets the banner height. The body is shown in SPNSInboxWebView when the item has a
 * zipUrl, otherwise as HTML-styled text. The item is marked read through SPNSInboxManagerEngine
 * each time the activity is created.
 */
package com.zallavex.spns.client.android

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.zallavex.spns.client.android.inbox.R

/**
 * Inbox activity used to display an SPNSInboxItem.
 */
internal class SPNSInboxMessageActivity : AppCompatActivity() {
    private var popupMessage: SPNSInboxItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each missing piece ends the activity before any layout is set.
        val intent: Intent? = intent
        if (intent == null) {
            finish()
            return
        }

        val extras = intent.extras
        if (extras == null) {
            finish()
            return
        }

        val inboxMessage = extras.getSerializable("com.zallavex.spns.client.android.spnsInboxItem") as SPNSInboxItem?
        if (inboxMessage == null) {
            finish()
            return
        }

        popupMessage = inboxMessage

        setContentView(R.layout.spns_inbox_popup_dialog)

        if (popupMessage != null) {
            if (popupMessage!!.format != null &&
                popupMessage!!.format == SPNSInboxItemFormat.FULLSCREEN) {
                // Fullscreen also stretches the root to full height and clears its margins.
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
                findViewById<LinearLayout>(R.id.root)?.layoutParams?.let {
                    it.height = ViewGroup.LayoutParams.MATCH_PARENT
                    if (it is ViewGroup.MarginLayoutParams) {
                        it.setMargins(0, 0, 0, 0)
                    }
                }
            } else {
                findViewById<LinearLayout>(R.id.root)?.layoutParams?.let {
                    it.height =
                        resources.getDimensionPixelSize(R.dimen.spns_inbox_message_banner_popup_height)
                }
            }

            handleMessage()

            // mark this inbox item as read
            val inboxManagerEngine =
                SPNSInboxManagerEngine.getInstance(this@SPNSInboxMessageActivity.applicationContext)
            // Saved only if the store has an item with this requestId; otherwise only this copy's
            // flag changes.
            inboxManagerEngine.markInboxItemAsRead(popupMessage!!, true)

            // If the layout has no close view, the activity finishes at once.
            findViewById<AppCompatImageView>(R.id.close)?.setOnClickListener {
                onBackPressed()
            } ?: let {
                finish()
            }
        } else {
            finish()
        }
    }

    private fun handleMessage() {
        popupMessage ?: return

        findViewById<AppCompatTextView>(R.id.title_view)?.let {
            // A null title becomes an empty string; an empty title is made INVISIBLE, so its space
            // stays in the layout.
            it.text =
                if (popupMessage!!.title == null) "" else asHtml(popupMessage!!.title!!)
            it.visibility = if (popupMessage!!.title != null &&
                popupMessage!!.title!!.isNotEmpty()) View.VISIBLE else View.INVISIBLE
        }

        // hasHtmlContent checks only that zipUrl is set; the plain text view is then left
        // untouched.
        if (popupMessage!!.hasHtmlContent()) {
            findViewById<SPNSInboxWebView>(R.id.message_view_html)?.let {
                it.visibility = View.VISIBLE
                it.load(popupMessage!!)
            }
        } else {
            findViewById<AppCompatTextView>(R.id.message_view)?.let {
                it.text = if (popupMessage!!.text == null) "" else asHtml(popupMessage!!.text!!)
                it.movementMethod = ScrollingMovementMethod()
                it.visibility = View.VISIBLE
            }
        }
    }

    override fun onDestroy() {
        // The web view is destroyed before super.onDestroy, while the view is still reachable
        // through findViewById.
        val popupWithNoLeakingWV: WebView? = findViewById(R.id.message_view_html)
        popupWithNoLeakingWV?.destroy()
        super.onDestroy()
    }

    private fun asHtml(html: String): CharSequence {
        // From API 24 the mode-taking overload is used with legacy mode; older versions fall back
        // to the one-argument form.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        else @Suppress("DEPRECATION") Html.fromHtml(html)
    }
}
