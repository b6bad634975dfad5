/*
 * Defers the IssueCreator lookup: every call of this function asks the held Koin scope again.
 */
package fi.fenravo.snap.app.koin

import fi.hs.android.common.api.model.IssueCreator

import org.koin.core.scope.Scope

internal class IssueCreatorProvider(private val scope: Scope) : () -> IssueCreator {
    override fun invoke(): IssueCreator = scope.get()
}
