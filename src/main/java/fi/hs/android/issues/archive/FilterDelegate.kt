/*
 * Drives a filter row in an issues archive list, where a paper, year, month and day are picked one
 * after another. The chosen filter lives in one shared mutable observable, and the dates that
 * exist for the chosen paper are looked up from the database and followed as a second observable.
 * Enabled flags, button texts and click listeners are all derived from these two, so the bound
 * layout refreshes whenever either changes. Each listener opens a single-choice dialog built from
 * the available dates and writes a new filter back, which re-derives availability and the flags in
 * turn.
 */
package fi.hs.android.issues.archive

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.fenravo.android.extensions.isTrue
import fi.hs.android.common.api.db.observable
import fi.hs.android.common.ui.dialog.alertDialogBuilder
import fi.hs.android.common.ui.dialog.snapDismiss
import fi.hs.android.common.ui.dialog.snapShow
import fi.hs.android.database.Database
import fi.hs.android.database.boa.ArchiveAvailability
import fi.hs.android.database.boa.PagedLaneContent.Filter
import fi.hs.android.database.boa.PapersArchive
import fi.hs.android.issues.R
import fi.hs.android.issues.databinding.IssuesArchiveFilterBinding
import fi.hs.android.recyclerviewsegment.BindingDelegate
import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.android.observableField
import info.ljungqvist.yaol.android.primitive

object FilterDelegate :
    BindingDelegate<FilterDelegate.Data, IssuesArchiveFilterBinding>(
        IssuesArchiveFilterBinding::inflate
    ) {

    /**
     * The layout reads every listener, flag and text from the Data instance, so binding only needs
     * to hand it over.
     */
    override fun onBind(binding: IssuesArchiveFilterBinding, value: Data) {
        binding.setData(value)
    }

    /**
     * The filter observable is passed in by the caller, so any other holder of it sees each choice
     * written through filterDataOpt.
     */
    class Data(
        val db: Database,
        val archive: PapersArchive,
        val filterDataObservable: MutableObservable<Filter?>
    ) {
        /**
         * Yields null when there is no filter, paper or product tag, which keeps every picker
         * disabled; otherwise it switches to the database's availability observable for that tag.
         */
        val availableDatesObservable: Observable<ArchiveAvailability?> =
            filterDataObservable
                .flatMapNullable {
                    it
                        ?.paper
                        ?.productTag
                        ?.let { db.getArchiveAvailability(it) }
                        ?.observable()
                }

        /**
         * Assigning this property is how each dialog publishes a choice to all derived values.
         */
        var filterDataOpt by filterDataObservable
        val availableDates by availableDatesObservable

        /**
         * The year picker opens as soon as any availability record exists for the paper.
         */
        val yearEnabled: ObservableBoolean = availableDatesObservable
            .map { it != null }
            .primitive()

        /**
         * Months are enabled only if the chosen year is a key in the availability data and has at
         * least one month; a null year or a missing entry gives null, which isTrue treats as
         * false.
         */
        val monthEnabled: ObservableBoolean = filterDataObservable
            .join(availableDatesObservable) { f, a ->
                f?.year
                    ?.let { y -> a?.years?.get(y) }
                    ?.months
                    ?.isNotEmpty()
                    .isTrue()
            }
            .primitive()

        /**
         * The same lookup goes one level deeper: with year 2020 and month 3, days are enabled only
         * if years[2020].months[3].days is non-empty.
         */
        val dayEnabledObservable = filterDataObservable
            .join(availableDatesObservable) { f, a ->
                val year = f?.year
                val month = f?.month
                year
                    ?.let { y -> a?.years?.get(y) }
                    ?.months
                    ?.get(month)
                    ?.days
                    .isNullOrEmpty().not()
            }
        val dayEnabled: ObservableBoolean = dayEnabledObservable
            .primitive()

        /**
         * The checked row is the current paper's index in archive.papers, or -1 when no paper is
         * chosen.
         */
        val paperOnClickListener = View.OnClickListener {
            val papers = archive.papers

            it.context.alertDialogBuilder {
                setTitle(R.string.issues_archive_filter_selet_paper)
                setSingleChoiceItems(
                    archive.papers.map { it.title }.toTypedArray(),
                    filterDataOpt?.paper?.let { paper ->
                        archive.papers.indexOf(paper)
                    } ?: -1
                ) { dialog, which ->
                    papers.getOrNull(which)
                        ?.let { filterDataOpt = Filter.of(it) }
                    // getOrNull ignores a which that falls outside the list, so the filter only
                    // changes for a real row.
                    dialog.snapDismiss()
                }
            }.snapShow()
        }

        /**
         * Years are listed newest first, so keys {2019, 2021, 2020} show as 2021, 2020, 2019; with
         * no filter or no availability the click does nothing.
         */
        val yearOnClickListener = View.OnClickListener {
            val filter = filterDataOpt
            val list = availableDates?.years
                ?.keys
                ?.sorted()
                ?.reversed()

            if (filter != null && list != null) {
                it.context.alertDialogBuilder {
                    setTitle(R.string.issues_archive_filter_year)
                    setSingleChoiceItems(
                        list.map { it.toString() }.toTypedArray(),
                        filter.year
                            ?.let { year -> list.indexOf(year) } ?: -1
                    ) { dialog, which ->
                        // A new year clears the chosen month and day
                        list.getOrNull(which)
                            ?.let { filterDataOpt = filter.copy(year = it, month = null, day = null) }
                        dialog.snapDismiss()
                    }
                }.snapShow()
            }
        }

        /**
         * Months are shown in ascending order and depend on the chosen year; with no year,
         * get(null) finds no entry and no dialog opens.
         */
        val monthOnClickListener = View.OnClickListener {
            val filter = filterDataOpt
            val list = availableDates?.years
                ?.get(filter?.year)
                ?.months
                ?.keys
                ?.sorted()

            if (filter != null && list != null) {
                it.context.alertDialogBuilder {
                    setTitle(R.string.issues_archive_filter_month)
                    setSingleChoiceItems(
                        list.mapNotNull { month -> it.context.monthName(month) }.toTypedArray(),
                        filter.month
                            ?.let { month -> list.indexOf(month) } ?: -1
                    ) { dialog, which ->
                        // A new month clears the chosen day
                        list.getOrNull(which)
                            ?.let { filterDataOpt = filter.copy(month = it, day = null) }
                        dialog.snapDismiss()
                    }
                }.snapShow()
            }
        }

        /**
         * Days are shown in the order stored in the availability data, without sorting.
         */
        val dayOnClickListener = View.OnClickListener {
            val filter = filterDataOpt
            val list = availableDates?.years
                ?.get(filter?.year)
                ?.months
                ?.get(filter?.month)
                ?.days

            if (filter != null && list != null) {
                it.context.alertDialogBuilder {
                    setTitle(R.string.issues_archive_filter_day)
                    setSingleChoiceItems(
                        list.map { it.toString() }.toTypedArray(),
                        filter.day
                            ?.let { day -> list.indexOf(day) } ?: -1
                    ) { dialog, which ->
                        list.getOrNull(which)
                            ?.let { filterDataOpt = filter.copy(day = it) }
                        dialog.snapDismiss()
                    }
                }.snapShow()
            }
        }

        /**
         * Turns a field of the current filter into label text, falling back to the default string
         * resource when there is no filter or the field is null.
         */
        fun text(
            context: Context,
            @StringRes defaultText: Int,
            field: (Filter) -> String?
        ): ObservableField<String> =
            filterDataObservable
                .map {
                    it?.let { field(it) } ?: context.getString(defaultText)
                }
                .observableField()

        /**
         * Integer fields are shown as plain decimal text, so year 2020 becomes "2020".
         */
        fun textInt(
            context: Context,
            @StringRes defaultText: Int,
            field: (Filter) -> Int?
        ): ObservableField<String> =
            text(context, defaultText) { field(it)?.toString() }

        fun paperText(context: Context) =
            text(context, R.string.issues_archive_filter_selet_paper) { it.paper.title }

        fun yearText(context: Context) =
            textInt(context, R.string.issues_archive_filter_year) { it.year }

        /**
         * The month label comes from monthName, the same helper that builds the month dialog rows.
         */
        fun monthText(context: Context) =
            text(context, R.string.issues_archive_filter_month) { it.month?.let { context.monthName(it) } }

        fun dayText(context: Context) =
            textInt(context, R.string.issues_archive_filter_day) { it.day }
    }
}
