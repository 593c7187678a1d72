/*
 * Keeps one nullable UserSetting in a MutableStateFlow. It can be read as a snapshot, or as a flow
 * that emits the current value on collection and then each later distinct value.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Store that holds the current user setting.
 *
 */
class UserSettingStore {
    /**
     * This starts as null until the first setUserSetting call, and nothing here resets it to null.
     */
    private val userSettingState = MutableStateFlow<UserSetting?>(value = null)

    /**
     * Get current user setting.
     *
     * @return current user setting, or null if none is set.
     */
    fun getUserSetting(): UserSetting? {
        return userSettingState.value
    }

    /**
     * Get current user setting as Flow stream.
     *
     * @return a flow of user setting.
     */
    fun getUserSettingFlow(): Flow<UserSetting?> {
        return userSettingState.asStateFlow()
    }

    /**
     * Set current user setting.
     *
     * @param userSetting the new user setting.
     */
    fun setUserSetting(userSetting: UserSetting) {
        // Assigning a value equal to the current one emits nothing to collectors.
        userSettingState.value = userSetting
    }
}
