/*
 * Declares data-free objects that name events; receivers react by refreshing, saving or closing
 * pages. Because the objects have no fields, an observer learns only that the event happened and
 * must read any new state, such as the pay configuration or the language lists, from its own
 * source.
 */
package com.tools.app

// Flow-bus events. The bus matches a posted event to its observers by class name, so every poster
// and observer of one event uses the same object.

/** Pay configuration loaded: pages that show the agreement/contact state refresh. */
object RefreshEvent

/** A document result page was opened from the records: another open result page saves and closes. */
object SaveResultEvent

/** A picture record was opened: an open picture result page saves its unsaved result. */
object SaveEvent

/** A picture translation was saved: the capture pages close. */
object FinishPageEvent

/** The document records changed. */
object DocRecordChangedEvent

/** The picture records changed. */
object RecordChangedEvent

/** The title bar opened its language popup over a dark bar. */
object EmptySingleton

object CameraReadyEvent

object ReportReadyEvent

/** The language lists in MimeTypes were (re)filled. */
object LanguagesUpdatedEvent
