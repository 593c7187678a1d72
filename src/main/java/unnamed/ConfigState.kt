/*
 * The developer toggles (DeveloperFlag) as the screens read them: each key is off unless the flags
 * given turn it on.
 */
package unnamed

import jp.garrator.android.pairs.core.main.domain.model.DeveloperFlag

class ConfigState(private val developerFlag: DeveloperFlag = DeveloperFlag()) {

    fun isEnabled(key: DeveloperFlag.Key): Boolean = developerFlag.values[key] == true
}
