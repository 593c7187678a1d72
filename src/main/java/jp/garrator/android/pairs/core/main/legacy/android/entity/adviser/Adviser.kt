/*
 * The adviser (the app's official account that talks with the user in the adviser chat): its name,
 * its avatar image, and when it was created. It is passed to the adviser screen as a Serializable
 * intent extra.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.adviser

import java.io.Serializable
import java.time.ZonedDateTime
import jp.garrator.android.pairs.core.main.legacy.android.entity.message.Message

data class Adviser(
    val name: String,
    val imageUrl: String,
    val createdAt: ZonedDateTime,
    val messageUnreadStatus: Boolean = false,
    val latestMessages: Message? = null,
) : Serializable
