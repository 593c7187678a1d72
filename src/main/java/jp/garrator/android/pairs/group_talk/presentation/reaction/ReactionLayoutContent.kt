/*
 * Content of one reaction cell inside its constraint layout. It writes contentTracker so the cell
 * measures again, and draws a FavoriteReactionCell tied to the parent by a stored constrain block.
 * For the first item only, it either anchors the tap tooltip balloon or calls B on it. The value
 * of scope.f() is compared before and after the content. If the two differ, onHelpersChanged runs
 * as a side effect and flips the measure state.
 */
package jp.garrator.android.pairs.group_talk.presentation.reaction

import android.view.View
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.skydoves.balloon.Balloon
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkReaction
import unnamed.BalloonAnchors
import unnamed.DpUnits
import unnamed.DragTargetInfo
import unnamed.Effects
import unnamed.ValueState

/**
 * Carries the per-row item, index and tooltip flags from ReactionItemContentLambda, together with
 * the shared layout scope and states.
 */
class ReactionLayoutContent(
    private val contentTracker: ValueState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: Function0<Unit>,
    private val favoriteItem: GroupTalkReaction,
    private val canUsePaidReaction: Boolean,
    private val dragTargetInfo: DragTargetInfo,
    private val onClickReaction: Function1<GroupTalkReaction, Unit>,
    private val onDropReaction: Function1<GroupTalkReaction, Unit>,
    private val index: Int,
    private val tapBalloon: Balloon?,
    private val shouldShowReactionTapTooltip: Boolean,
    private val isShowingAll: Boolean
) : Function2<Composer, Int, Unit> {
    @OptIn(InternalComposeApi::class)
    override fun invoke(composer: Composer, changed: Int) {
        // Skips only when the low two bits of changed equal 2 and the composer is skipping. For
        // example, changed = 2 can skip, but 3 or 0 never skip.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1200550679,
                    changed,
                    -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)"
                )
            }
            // Always counts as a change under neverEqualPolicy, so ReactionMeasurePolicy measures
            // again after every run of this content.
            contentTracker.value = Unit
            // This first reading is kept to compare with the second one at the end.
            val helpersState = scope.f()
            scope.g()
            composer.V(527933513)
            val reference = scope.k().a()
            val modifier = Modifier
            composer.V(848316575)
            // The block from ParentConstraintSetter is stored once and reused on every later run.
            var constrainSlot = composer.rememberedValue()
            if (constrainSlot === Composer.Empty) {
                constrainSlot = ParentConstraintSetter.constrainToParent
                composer.updateRememberedValue(constrainSlot)
            }
            val constrainBlock = constrainSlot as Function1<ConstrainScope, Unit>
            composer.P()
            val constrainedModifier = scope.i(modifier, reference, constrainBlock)
            FavoriteReactionCell(
                favoriteItem,
                canUsePaidReaction,
                dragTargetInfo,
                onClickReaction,
                onDropReaction,
                constrainedModifier,
                composer,
                0,
                0
            )
            composer.V(848328335)
            // Only the first item handles the tooltip. Its anchor View is built once from
            // LocalContext and kept in a slot.
            if (index == 0) {
                val context = composer.consume(LocalContext)
                composer.V(848330382)
                var viewSlot = composer.rememberedValue()
                if (viewSlot === Composer.Empty) {
                    viewSlot = View(context)
                    composer.updateRememberedValue(viewSlot)
                }
                val view = viewSlot as View
                composer.P()
                val balloon = tapBalloon
                // The tooltip is anchored only when all of these hold: the balloon exists, k0()
                // returns false, the show flag is true, and isShowingAll is false. Any other case
                // falls through to B.
                if (balloon != null && !balloon.k0() && shouldShowReactionTapTooltip && !isShowingAll) {
                    if (tapBalloon != null) {
                        // The anchor starts from the plain Modifier with size calls of 64 dp and 1
                        // dp. It is tied to the same reference as the cell.
                        val anchorModifier = SizeKt.i(SizeKt.y(modifier, DpUnits.dp(64)), DpUnits.dp(1))
                        BalloonAnchors.balloonAnchor(
                            scope,
                            reference,
                            tapBalloon,
                            anchorModifier,
                            null,
                            view,
                            composer,
                            ConstraintLayoutScope.k_2 or 0xc00,
                            8
                        )
                    }
                } else {
                    // Example: if shouldShowReactionTapTooltip is true but isShowingAll is also
                    // true, B is called on the balloon. A null balloon does nothing.
                    tapBalloon?.B()
                }
            }
            composer.P()
            composer.P()
            // A changed value means the scope changed during this run. onHelpersChanged then runs
            // as a side effect and requests a new measure.
            if (scope.f() != helpersState) {
                Effects.sideEffect(onHelpersChanged, composer, 6)
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
