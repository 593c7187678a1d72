/*
 * Wraps a bare string resource id that has no arguments.
 */
package jp.garrator.android.pairs.core.resource

import androidx.annotation.StringRes
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@JvmInline
@Parcelize
internal value class IdTextResource(
    @get:StringRes
    val id: Int
) : TextResource, Serializable
