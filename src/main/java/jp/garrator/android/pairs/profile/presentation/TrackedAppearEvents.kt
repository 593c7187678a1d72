/*
 * Tracks which profile components have appeared on screen. It reads the visible components once at
 * start and again on each scroll (throttled to 150 ms), and sends an appear log for each one. It
 * then emits the growing set of seen components until that set equals the full set. Logs are sent
 * for every visible component on every tick, even repeats; only the accumulated set drops
 * duplicates.
 */
package jp.garrator.android.pairs.profile.presentation

import androidx.recyclerview.widget.GridLayoutManager
import jp.garrator.android.pairs.core.main.legacy.android.extension.scrollEvents
import jp.garrator.android.pairs.core.main.legacy.android.extension.throttleLatest
import jp.garrator.android.pairs.core.main.legacy.android.value.EventAttributeOnAppearComponent
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.takeWhile

/** 開始時とスクロールのたびに表示中のコンポーネントの表示ログを送り、全コンポーネントが揃うまで累積したセットを流す。 */
internal suspend fun FlowCollector<Set<EventAttributeOnAppearComponent>>.emitTrackedAppearEvents(
    allOnAppearComponents: Set<EventAttributeOnAppearComponent>?,
    fragment: PartnerProfileFragment,
    layoutManager: GridLayoutManager,
) {
    // With no full set to reach, the collector gets nothing and returns at once.
    if (allOnAppearComponents == null) return emitAll(emptyFlow())

    val binding = fragment.getBindingOf()
    val recyclerView = binding.recyclerView
    val viewModel = fragment.getViewModelOf()
    // The scan first emits an empty set, then one set per component. With a full set {A,B} and A
    // then B visible, it yields {}, {A} and {A,B}; takeWhile passes {} and {A} and ends the flow
    // at {A,B}. An empty full set stops at the first {}.
    emitAll(
        recyclerView
            .scrollEvents()
            .throttleLatest(150.milliseconds)
            .onStart { emitUnit() }
            .flatMapConcat { fragment.visibleComponentsFlow(layoutManager) }
            .onEach { viewModel.sendLogAppearEventRef(it) }
            .scan(emptySet<EventAttributeOnAppearComponent>()) { acc, component -> acc.accumulateAppearComponents(component) }
            .takeWhile { it.isChangedFrom(allOnAppearComponents) },
    )
}
