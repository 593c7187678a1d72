/*
 * Serializable bother visibility and status, defaulting to hidden with no action taken.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.message

import java.io.Serializable

data class Bother(
    val isVisible: Boolean = false,
    val status: BotherStatus = BotherStatus.NoAction,
) : Serializable
