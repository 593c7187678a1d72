/*
 * Holds four shared composable lambdas. lambda1 and lambda3 each draw the white host badge, and
 * lambda2 and lambda4 wrap them in PairsTheme.applyTheme, passing lambda1 or lambda3 as the themed
 * content. Each lambda first checks whether it may skip. Otherwise it draws, and when tracing is
 * on it wraps the drawing in trace start and end events. The fields are public mutable vars, and
 * the wrappers read their content through the getters each time they run. Replacing lambda1 or
 * lambda3 therefore changes what lambda2 or lambda4 draws on its next composition.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object GroupTalkUserItemSingletons {
    @JvmField
    var lambda1: (Composer, Int) -> Unit = ComposableLambdaInstance(1804731235, false) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                // The trace key matches the key given to ComposableLambdaInstance. traceEventEnd
                // below runs under the same isTraceInProgress check, so start and end stay paired.
                traceEventStart(
                    1804731235, changed, -1,
                    "jp.garrator.android.pairs.group_talk.presentation.ongoing.ComposableSingletons\$GroupTalkUserItemKt.lambda-1.<anonymous> (GroupTalkUserItem.kt:67)"
                )
            }
            GroupTalkHostBadgeComposables.renderWhiteBadge(null, composer, 0, 1)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as (Composer, Int) -> Unit

    @JvmField
    var lambda2: (Composer, Int) -> Unit = ComposableLambdaInstance(-2068739039, false) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -2068739039, changed, -1,
                    "jp.garrator.android.pairs.group_talk.presentation.ongoing.ComposableSingletons\$GroupTalkUserItemKt.lambda-2.<anonymous> (GroupTalkUserItem.kt:66)"
                )
            }
            // lambda1 is fetched at call time rather than captured, so the badge drawn inside the
            // theme is whatever lambda1 holds at this composition.
            PairsTheme.applyTheme(null, GroupTalkUserItemSingletons.getLambda1(), composer, 48, 1)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as (Composer, Int) -> Unit

    @JvmField
    var lambda3: (Composer, Int) -> Unit = ComposableLambdaInstance(1958569928, false) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1958569928, changed, -1,
                    "jp.garrator.android.pairs.group_talk.presentation.ongoing.ComposableSingletons\$GroupTalkUserItemKt.lambda-3.<anonymous> (GroupTalkUserItem.kt:210)"
                )
            }
            GroupTalkHostBadgeComposables.renderWhiteBadge(null, composer, 0, 1)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as (Composer, Int) -> Unit

    @JvmField
    var lambda4: (Composer, Int) -> Unit = ComposableLambdaInstance(689922566, false) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    689922566, changed, -1,
                    "jp.garrator.android.pairs.group_talk.presentation.ongoing.ComposableSingletons\$GroupTalkUserItemKt.lambda-4.<anonymous> (GroupTalkUserItem.kt:209)"
                )
            }
            // The wrapping is the same as in lambda2, but the themed content is lambda3.
            PairsTheme.applyTheme(null, GroupTalkUserItemSingletons.getLambda3(), composer, 48, 1)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as (Composer, Int) -> Unit

    fun getLambda1(): (Composer, Int) -> Unit = lambda1

    fun getLambda2(): (Composer, Int) -> Unit = lambda2

    fun getLambda3(): (Composer, Int) -> Unit = lambda3

    fun getLambda4(): (Composer, Int) -> Unit = lambda4
}
