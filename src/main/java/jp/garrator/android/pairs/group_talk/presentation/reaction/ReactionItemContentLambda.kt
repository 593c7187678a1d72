/*
 * Draws one reaction cell of a lazy list. The cell is a constraint layout whose measurer, scope,
 * states, constraint set and callbacks are all stored in composer slots. ReactionMeasurePolicy
 * measures the cell and ReactionLayoutContent fills it. The two communicate through two states.
 * The content writes contentTracker on every run, and ReactionRemeasureLambda flips
 * remeasureRequesterState. The measure policy reads both states, so either write makes the cell
 * measure again.
 */
package jp.garrator.android.pairs.group_talk.presentation.reaction

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.platform.LocalDensity
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import com.skydoves.balloon.Balloon
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkReaction
import unnamed.ComposableLambdas
import unnamed.ConstraintMeasurer
import unnamed.DragTargetInfo
import unnamed.LayoutMeasurePolicy
import unnamed.ListItemScope
import unnamed.QuadFunction
import unnamed.SemanticsModifiers
import unnamed.SemanticsScope
import unnamed.ValueState

/**
 * Holds the values shared by every row. Each call picks one GroupTalkReaction by index and passes
 * these values on to its content.
 */
class ReactionItemContentLambda(
    private val items: List<*>,
    private val canUsePaidReaction: Boolean,
    private val dragTargetInfo: DragTargetInfo,
    private val onClickReaction: Function1<GroupTalkReaction, Unit>,
    private val onDropReaction: Function1<GroupTalkReaction, Unit>,
    private val tapBalloon: Balloon?,
    private val shouldShowReactionTapTooltip: Boolean,
    private val isShowingAll: Boolean
) : QuadFunction {
    /**
     * Untyped entry point. A wrong argument type throws ClassCastException. Both numbers are
     * narrowed with toInt, and the call always returns Unit.
     */
    override fun invoke(itemScope: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        invoke(itemScope as ListItemScope, (index as Number).toInt(), composer as Composer, (changed as Number).toInt())
        return Unit
    }

    /**
     * Builds the flag word dirty. Bits 1 and 2 cover itemScope and bits 4 and 5 cover index; if
     * the caller left a pair zero, it is filled here. For example, changed = 0 with nothing new
     * gives 2 | 16 = 18. Then 18 & 0x93 is 18, not 146, so this call never skips. With changed =
     * 128 the result is 146, so the body is skipped whenever composer.skipping is true.
     */
    @OptIn(InternalComposeApi::class)
    fun invoke(itemScope: ListItemScope, index: Int, composer: Composer, changed: Int) {
        // Change flags for the item scope and the index.
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = changed or (if (composer.U(itemScope)) 4 else 2)
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1091073711,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:188)"
                )
            }
            // A list element that is not a GroupTalkReaction throws ClassCastException here.
            val item = items[index] as GroupTalkReaction
            composer.V(-195754017)
            val modifier = Modifier
            composer.V(-1003410150)
            composer.V(212064437)
            composer.P()
            val density = composer.consume(LocalDensity)
            // Each rememberedValue / updateRememberedValue pair creates its object only when the
            // slot is Composer.Empty and otherwise reuses it. Slots are matched by call order, so
            // these blocks must keep their order from one composition to the next.
            var measurerSlot = composer.rememberedValue()
            if (measurerSlot === Composer.Empty) {
                measurerSlot = ConstraintMeasurer(density)
                composer.updateRememberedValue(measurerSlot)
            }
            val measurer = measurerSlot as ConstraintMeasurer
            var scopeSlot = composer.rememberedValue()
            if (scopeSlot === Composer.Empty) {
                scopeSlot = ConstraintLayoutScope()
                composer.updateRememberedValue(scopeSlot)
            }
            val scope = scopeSlot as ConstraintLayoutScope
            var remeasureSlot = composer.rememberedValue()
            if (remeasureSlot === Composer.Empty) {
                remeasureSlot = mutableStateOf(false)
                composer.updateRememberedValue(remeasureSlot)
            }
            // Only ReactionRemeasureLambda writes this Boolean. ReactionMeasurePolicy reads it, so
            // each flip makes the cell measure again.
            val remeasureRequesterState = remeasureSlot as ValueState<Boolean>
            var constraintSetSlot = composer.rememberedValue()
            if (constraintSetSlot === Composer.Empty) {
                constraintSetSlot = ConstraintSetForInlineDsl(scope)
                composer.updateRememberedValue(constraintSetSlot)
            }
            val constraintSet = constraintSetSlot as ConstraintSetForInlineDsl
            // Uses neverEqualPolicy, so every write of Unit from ReactionLayoutContent counts as a
            // change. Measurement then reruns after every run of the content.
            var contentTrackerSlot = composer.rememberedValue()
            if (contentTrackerSlot === Composer.Empty) {
                contentTrackerSlot = mutableStateOf(Unit, neverEqualPolicy())
                composer.updateRememberedValue(contentTrackerSlot)
            }
            val contentTracker = contentTrackerSlot as ValueState<Unit>
            // The policy is rebuilt when either check reports a change or the slot is empty. The
            // constant 257 is checked here and is also the index given to the policy.
            val measurePolicyInvalid = composer.E(measurer) or composer.changed(257)
            var measurePolicySlot = composer.rememberedValue()
            if (measurePolicyInvalid || measurePolicySlot === Composer.Empty) {
                measurePolicySlot = ReactionMeasurePolicy(contentTracker, measurer, constraintSet, 257, remeasureRequesterState)
                composer.updateRememberedValue(measurePolicySlot)
            }
            val measurePolicy = measurePolicySlot as LayoutMeasurePolicy
            // This callback is created only once. It stays valid because both objects it captures
            // are themselves kept in earlier slots.
            var onHelpersChangedSlot = composer.rememberedValue()
            if (onHelpersChangedSlot === Composer.Empty) {
                onHelpersChangedSlot = ReactionRemeasureLambda(remeasureRequesterState, constraintSet)
                composer.updateRememberedValue(onHelpersChangedSlot)
            }
            val onHelpersChanged = onHelpersChangedSlot as Function0<Unit>
            // Uses the same measurer check as the policy, so the semantics block is rebuilt
            // whenever the policy is rebuilt for that reason.
            val semanticsInvalid = composer.E(measurer)
            var semanticsSlot = composer.rememberedValue()
            if (semanticsInvalid || semanticsSlot === Composer.Empty) {
                semanticsSlot = ReactionSemanticsLambda(measurer)
                composer.updateRememberedValue(semanticsSlot)
            }
            // Passes on the semantics modifier, the content lambda and the measure policy. The
            // lambda is stored under 1200550679, the key that ReactionLayoutContent traces with.
            // The content also receives the index, and only index 0 can show the tap tooltip.
            LayoutKt.a(
                SemanticsModifiers.semantics(modifier, false, semanticsSlot as Function1<SemanticsScope, Unit>, 1, null),
                ComposableLambdas.rememberLambda(
                    1200550679,
                    true,
                    ReactionLayoutContent(
                        contentTracker,
                        scope,
                        onHelpersChanged,
                        item,
                        canUsePaidReaction,
                        dragTargetInfo,
                        onClickReaction,
                        onDropReaction,
                        index,
                        tapBalloon,
                        shouldShowReactionTapTooltip,
                        isShowingAll
                    ),
                    composer,
                    54
                ) as Function2<Composer, Int, Unit>,
                measurePolicy,
                composer,
                48,
                0
            )
            composer.P()
            composer.P()
            // Ends the trace only when tracing is active, matching the start above.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
