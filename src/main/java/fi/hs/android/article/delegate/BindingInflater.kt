package fi.hs.android.article.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent

/**
 * A generated binding's inflate function, as the delegates take it.
 */
typealias BindingInflater<B> = (LayoutInflater, ViewGroup?, Boolean, DataBindingComponent?) -> B
