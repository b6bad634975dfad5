/*
 * Generates TOC entries on whatever thread runs this task, then posts a GenerateTocPublishTask to
 * the audiobook's main-thread executor to publish them.
 */
package fi.selbenix.audiobooks

class GenerateTocTask(
        val audiobook: Audiobook,
        private val items: List<*>,
        val block: (Toc) -> Unit
) : Runnable {
    override fun run() {
        val tocEntries = audiobook.generateTocEntries(items)
        audiobook.mainThreadExecutor.execute(GenerateTocPublishTask(this, tocEntries))
    }
}
