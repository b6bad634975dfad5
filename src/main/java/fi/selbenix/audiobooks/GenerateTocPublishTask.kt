/*
 * Builds a Toc from the entries and stores it as latestToc before invoking the callback, so the
 * callback already sees the new value.
 */
package fi.selbenix.audiobooks

class GenerateTocPublishTask(
        private val task: GenerateTocTask,
        private val tocEntries: List<TocEntry>
) : Runnable {

    override fun run() {
        val toc = Toc(tocEntries)
        task.audiobook.latestToc = toc
        task.block(toc)
    }
}
