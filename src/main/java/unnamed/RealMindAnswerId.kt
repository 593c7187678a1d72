/*
 * Typed Long wrapper for a RealMind answer's id, kept unboxed wherever Kotlin allows.
 */
package unnamed

import androidx.compose.runtime.Immutable
import kotlin.jvm.JvmInline

@Immutable
@JvmInline
value class RealMindAnswerId(
    val rawValue: Long,
)
