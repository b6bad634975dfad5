/*
 * ParsingException that keeps a stream's start and end times with separate messages for a stream
 * not started yet and one already ended.
 */
package fi.pridarel.core.base.utils

import org.joda.time.DateTime

class StreamPreviewException(message: String,
                             private val streamStart: DateTime, private val streamEnd: DateTime,
                             private val notStartedYetMessage: String, private val alreadyEndedMessage: String) : ParsingException(message, null)
