/*
 * Holds remote config values in a state flow and exposes the whole set plus a boolean stream for
 * the ReviewDialog key. Remote values are merged only into keys that the current state already
 * holds, and each key keeps its value type.
 */
package jp.garrator.android.pairs.system.domain.repository

import jp.garrator.android.pairs.core.main.legacy.android.app.ConfigKey
import jp.garrator.android.pairs.core.main.legacy.android.app.ConfigValue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import unnamed.FirebaseRemoteConfigValues
import unnamed.FlowSource
import unnamed.RemoteValue

class FirebaseRemoteConfigRepository(
) : FlowSource {
    private val configState = MutableStateFlow(
        FirebaseRemoteConfigValues()
    )

    override val eventsFlow: Flow<FirebaseRemoteConfigValues>
        get() = configState

    /**
     * Emits only while the ReviewDialog entry exists and is a BooleanValue; a missing entry or
     * another type emits nothing.
     */
    override val flagFlow: Flow<Boolean>
        get() = configState
            .map { values ->
                values.values[ConfigKey.ReviewDialog]
            }
            .filterIsInstance<ConfigValue.BooleanValue>()
            .map { it.value() }

    /**
     * Reads a snapshot, builds the merged map, then commits it with compareAndSet, retrying when
     * another update changed the state in between.
     */
    fun updateValues(values: Map<String, RemoteValue>) {
        do {
            val current = configState.value

            val newValues = mutableMapOf<ConfigKey, ConfigValue>()

            // Remote entries whose key strings match no current key are ignored.
            current.values.forEach { entry ->
                newValues[entry.key] = when (val value = entry.value) {
                    is ConfigValue.BooleanValue -> {
                        // Example: BooleanValue(false) stays false when the map has no entry for
                        // this key's string, and becomes the remote boolean when it has one.
                        val remoteValue = values[entry.key.key]?.asBoolean()

                        ConfigValue.BooleanValue(remoteValue ?: value.value())
                    }
                    is ConfigValue.DoubleValue -> {
                        val remoteValue = values[entry.key.key]?.asDouble()

                        ConfigValue.DoubleValue(remoteValue ?: value.value())
                    }
                    is ConfigValue.LongValue -> {
                        val remoteValue = values[entry.key.key]?.asLong()

                        ConfigValue.LongValue(remoteValue ?: value.value())
                    }
                    is ConfigValue.StringValue -> {
                        val remoteValue = values[entry.key.key]?.asString()

                        ConfigValue.StringValue(remoteValue ?: value.value())
                    }
                }
            }

            val result = configState.compareAndSet(current, FirebaseRemoteConfigValues(newValues))
        } while (!result)
    }
}
