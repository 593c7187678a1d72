/*
 * Typed Long wrapper for question ids, kept unboxed wherever Kotlin allows.
 */
package unnamed

import androidx.compose.runtime.Immutable
import kotlin.jvm.JvmInline

@Immutable
@JvmInline
value class RealMindQuestionId(
    val rawValue: Long,
)
