/*
 * Maps each ConfigKey to a value. By default, every entry starts as that key's own defaultValue.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.app.ConfigKey
import jp.garrator.android.pairs.core.main.legacy.android.app.ConfigValue

data class FirebaseRemoteConfigValues(
    val values: Map<ConfigKey, ConfigValue> = ConfigKey.entries.associateWith { it.defaultValue }.toMap(),
) {
    companion object
}
