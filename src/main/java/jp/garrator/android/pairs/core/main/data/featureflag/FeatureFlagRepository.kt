/*
 * Keeps the current feature flags in a state flow that starts with no keys enabled. It exposes a
 * Boolean stream for each key that emits only when that key's status changes.
 */
package jp.garrator.android.pairs.core.main.data.featureflag

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class FeatureFlagRepository {
    private val state = MutableStateFlow(
        value = FeatureFlag()
    )

    fun observeFeatureEnabled(flag: FeatureFlag.Key): Flow<Boolean> =
        state.map { it.values.contains(flag) }.distinctUntilChanged()
}
