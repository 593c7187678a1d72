/*
 * Shorthand for emitting Unit from a FlowCollector of Unit.
 */
package jp.garrator.android.pairs.profile.presentation

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Unit>.emitUnit() = emit(Unit)
