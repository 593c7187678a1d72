/*
 * Exposes the stored user accessibility settings as a flow of AccessibilitySettings and flips the
 * button-shape flag in storage, which then shows up as a new value on that flow.
 */
package jp.garrator.android.pairs.core.main.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import unnamed.AccessibilitySettings

class AccessibilityRepository(
    private val dataStoreRepository: DataStoreRepository,
) {
    private val dataStore get() = dataStoreRepository.accessibilityDataStore

    fun observeSettings(): Flow<AccessibilitySettings> = dataStore.data.map { settings ->
        AccessibilitySettings(
            isButtonShapeEnabled = settings.isButtonShapeEnabled,
        )
    }

    suspend fun toggleButtonShapeEnabled() {
        // The flag is negated from the settings passed into update, not from a value read earlier,
        // so a toggle works from that snapshot.
        dataStore.updateData { settings ->
            settings
                .toBuilder()
                .setButtonShapeEnabled(!settings.isButtonShapeEnabled)
                .build()
        }
    }
}
