/*
 * Compose, kotlinx and Kotlin types that files of this package name without an import: the
 * served classes of the same names (unnamed/Color2.kt and unnamed/RowColumnScope.kt are copies of
 * Compose's Color and RowScope and stay out of the build).
 */
package unnamed

typealias Color = androidx.compose.ui.graphics.Color
typealias Dp = androidx.compose.ui.unit.Dp
typealias PaddingValues = androidx.compose.foundation.layout.PaddingValues
typealias BorderStroke = androidx.compose.foundation.BorderStroke
typealias Immutable = androidx.compose.runtime.Immutable
typealias IntOffset = androidx.compose.ui.unit.IntOffset
typealias IntRect = androidx.compose.ui.unit.IntRect
typealias Density = androidx.compose.ui.unit.Density
typealias Constraints = androidx.compose.ui.unit.Constraints
typealias RoundRect = androidx.compose.ui.geometry.RoundRect
typealias Easing = androidx.compose.animation.core.Easing
typealias AnimationVector = androidx.compose.animation.core.AnimationVector
typealias AnimatedVisibilityScope = androidx.compose.animation.AnimatedVisibilityScope
typealias IntrinsicMeasurable = androidx.compose.ui.layout.IntrinsicMeasurable
typealias IntrinsicMeasureScope = androidx.compose.ui.layout.IntrinsicMeasureScope
typealias TextDirection = androidx.compose.ui.text.style.TextDirection
typealias LineBreak = androidx.compose.ui.text.style.LineBreak
typealias Hyphens = androidx.compose.ui.text.style.Hyphens
typealias KSerializer<T> = kotlinx.serialization.KSerializer<T>
typealias CoroutineDispatcher = kotlinx.coroutines.CoroutineDispatcher
typealias Continuation<T> = kotlin.coroutines.Continuation<T>
typealias CompositeEncoder = kotlinx.serialization.encoding.CompositeEncoder
typealias CompositeDecoder = kotlinx.serialization.encoding.CompositeDecoder
typealias SerializationStrategy<T> = kotlinx.serialization.SerializationStrategy<T>
typealias SerializersModule = kotlinx.serialization.modules.SerializersModule
typealias JsonElement = kotlinx.serialization.json.JsonElement
