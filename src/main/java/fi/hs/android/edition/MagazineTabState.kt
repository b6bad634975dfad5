/*
 * Holds a tab's selected flag and label as observable fields for data binding.
 */
package fi.hs.android.edition

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

class MagazineTabState(val selected: ObservableBoolean, val text: ObservableField<String>)
