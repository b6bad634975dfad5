/*
 * Extension helpers on the cover-header binding place a title/author block in either a top or a
 * bottom container and route every read and write of the title field to the container in use. The
 * container is chosen on each call by reading the same boolean resource, so inflation, text
 * updates, enabling, watchers and the margin tweak all act on the same container only while that
 * resource value stays the same. inflateTitleAuthorView puts the block into that container,
 * setTitleAuthorStrings shows it and hides the other one, and the title and author views are then
 * found by id inside it.
 */
package fi.selbenix.booklibraryui.fragments

import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import fi.selbenix.booklibraryui.R
import fi.selbenix.booklibraryui.databinding.BooklibraryuiDetailCoverHeaderBinding
import fi.selbenix.booklibraryui.databinding.BooklibraryuiDetailTitleAuthorBinding

/**
 * The layout is inflated with attachToRoot false, so it takes the container's layout params
 * without being attached, and addView then attaches it; calling this twice would add a second
 * block, and the id lookups return the first match.
 */
fun BooklibraryuiDetailCoverHeaderBinding.inflateTitleAuthorView(inflater: LayoutInflater) {
    val container = if (root.isTitleAuthorAboveCover()) {
        booklibraryuiDetailTitleAuthorTopContainer
    } else {
        booklibraryuiDetailTitleAuthorBottomContainer
    }

    val titleAuthorView = BooklibraryuiDetailTitleAuthorBinding.bind(
        inflater.inflate(R.layout.booklibraryui_detail_title_author, container, false)
    )

    container.addView(titleAuthorView.root)
}

/**
 * Exactly one container stays visible; the placeholder becomes the title field's hint, which shows
 * while the title text is empty.
 */
fun BooklibraryuiDetailCoverHeaderBinding.setTitleAuthorStrings(
    mainTitle: String?,
    subTitle: String?,
    mainTitlePlaceholder: String? = null
) {
    if (root.isTitleAuthorAboveCover()) {
        booklibraryuiDetailTitleAuthorTopContainer.visibility = View.VISIBLE
        booklibraryuiDetailTitleAuthorBottomContainer.visibility = View.GONE

        updateTitleAuthorViews(mainTitle, mainTitlePlaceholder, subTitle, booklibraryuiDetailTitleAuthorTopContainer.title, booklibraryuiDetailTitleAuthorTopContainer.author)
    } else {
        booklibraryuiDetailTitleAuthorTopContainer.visibility = View.GONE
        booklibraryuiDetailTitleAuthorBottomContainer.visibility = View.VISIBLE

        updateTitleAuthorViews(mainTitle, mainTitlePlaceholder, subTitle, booklibraryuiDetailTitleAuthorBottomContainer.title, booklibraryuiDetailTitleAuthorBottomContainer.author)
    }
}

/**
 * Has no effect when the block sits below the cover; the cast requires the top container to be a
 * direct child of a ConstraintLayout, and the params object is changed in place without being set
 * on the view again.
 */
internal fun BooklibraryuiDetailCoverHeaderBinding.removeTopMarginFromTopContainer() {
    if (root.isTitleAuthorAboveCover()) {
        val params = booklibraryuiDetailTitleAuthorTopContainer.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = 0
    }
}

/**
 * A null or blank subtitle, such as "" or "  ", hides the author view with GONE, so it takes no
 * space; any other value is set as its text and shown.
 */
private fun updateTitleAuthorViews(
    mainTitle: String?,
    mainTitlePlaceholder: String?,
    subTitle: String?,
    titleView: EditText,
    authorView: TextView
) {
    titleView.setText(mainTitle, TextView.BufferType.NORMAL)
    titleView.hint = mainTitlePlaceholder
    if (subTitle.isNullOrBlank()) {
        authorView.visibility = View.GONE
    } else {
        authorView.text = subTitle
        authorView.visibility = View.VISIBLE
    }
}

/**
 * A disabled EditText ignores input but keeps its current text.
 */
internal fun BooklibraryuiDetailCoverHeaderBinding.setTitleEditable(isEditable: Boolean) {
    container().title.isEnabled = isEditable
}

internal fun BooklibraryuiDetailCoverHeaderBinding.getTitleText(): String? {
    return container().title.text?.toString()
}

/**
 * Watchers go on the title of the container in use, so removeTitleTextWatcher only finds the same
 * watcher if the resource still picks that container.
 */
internal fun BooklibraryuiDetailCoverHeaderBinding.addTitleTextWatcher(textWatcher: TextWatcher) {
    container().title.addTextChangedListener(textWatcher)
}

internal fun BooklibraryuiDetailCoverHeaderBinding.removeTitleTextWatcher(textWatcher: TextWatcher) {
    container().title.removeTextChangedListener(textWatcher)
}

private val View.title: EditText
    get() = findViewById<EditText>(R.id.bookDetailsTitle)

private val View.author: TextView
    get() = findViewById<TextView>(R.id.bookDetailsAuthor)

/**
 * Read fresh on each call rather than cached, so every helper follows the current resource value.
 */
private fun View.isTitleAuthorAboveCover() =
    context.resources.getBoolean(R.bool.booklibraryui_detail_title_author_above_cover)

private fun BooklibraryuiDetailCoverHeaderBinding.container(): LinearLayout {
    return if (root.isTitleAuthorAboveCover()) {
        booklibraryuiDetailTitleAuthorTopContainer
    } else {
        booklibraryuiDetailTitleAuthorBottomContainer
    }
}
