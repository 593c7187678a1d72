/*
 * Keeps session-scoped values in one SharedPreferences store. Generic reads choose a typed getter
 * from the target's declared Value type, generic writes choose a putter from the value's runtime
 * type, and getFlow turns a change listener into a stream for one key. Token and flag accessors
 * use fixed keys in the same store, so clear() wipes them all.
 */
package jp.garrator.android.pairs.infra.preference

import android.content.SharedPreferences
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType.CredentialTarget.DeviceToken
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType.CredentialTarget.PairsToken
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType.CredentialTarget.RefreshToken
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType.CredentialTarget.UserRandId
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType.PreferenceTarget
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType.Value
import jp.garrator.android.pairs.core.main.legacy.java.value.KeyForBoolean
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.channelFlow

class SessionVolatilePreference(
    val preferences: SharedPreferences,
) : SessionVolatilePreferenceType {

    /**
     * Runs the read on the caller's context with no dispatcher switch; it differs from getValue
     * only in being suspendable.
     */
    override suspend fun <T> readValueSuspend(target: PreferenceTarget, defaultValue: T?): T {
        return readValue(target, defaultValue)
    }

    override fun <T> getValue(target: PreferenceTarget, defaultValue: T?): T {
        return readValue(target, defaultValue)
    }

    override fun <T> getFlow(target: PreferenceTarget, defaultValue: T?): Flow<T> {
        return channelFlow {
            // The listener fires for every key in the store, so it filters on target.key and uses
            // non-suspending trySend, which never fails for lack of room because of the unlimited
            // buffer below.
            val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
                if (target.key == key) {
                    trySend(readValue(target, defaultValue))
                }
            }
            // Registering before the initial read means a write landing between the two still
            // produces an emission, at the cost of a possible duplicate.
            preferences.registerOnSharedPreferenceChangeListener(listener)
            // Emit the current value only when a default exists or the key is already stored
            if (defaultValue != null || preferences.contains(target.key)) {
                send(readValueSuspend(target, defaultValue))
            }
            // The awaitClose lambda captures the listener, keeping a strong reference to it while
            // the flow is collected, and unregisters it when the collector cancels.
            awaitClose {
                preferences.unregisterOnSharedPreferenceChangeListener(listener)
            }
        }.buffer(Channel.UNLIMITED)
    }

    override suspend fun <T> putValueSuspend(target: PreferenceTarget, value: T?) {
        putValue(target, value)
    }

    override fun <T> putValue(target: PreferenceTarget, value: T?) {
        preferences.edit().apply {
            // Dispatches on the value's runtime type, not target.type; null or any other type
            // writes nothing, yet an empty edit is still applied.
            when (value) {
                is Boolean -> putBoolean(target.key, value)
                is Int -> putInt(target.key, value)
                is String -> putString(target.key, value)
                is Long -> putLong(target.key, value)
                is Set<*> -> {
                    @Suppress("UNCHECKED_CAST")
                    putStringSet(target.key, value as Set<String>)
                }
            }
        }.apply()
    }

    /**
     * The default is used only if it matches target.type; otherwise a zero value applies, e.g. an
     * Int target with default "5" reads 0 when absent. String and Set targets fall back to null.
     */
    private fun <T> readValue(target: PreferenceTarget, defaultValue: T?): T {
        return when (target.type) {
            Value.Bool -> preferences.getBoolean(target.key, defaultValue as? Boolean ?: false)
            Value.Int -> preferences.getInt(target.key, defaultValue as? Int ?: 0)
            Value.String -> preferences.getString(target.key, defaultValue as? String)
            Value.Long -> preferences.getLong(target.key, defaultValue as? Long ?: 0L)
            Value.Set -> preferences.getStringSet(target.key, defaultValue as? Set<String>)
        } as T
    }

    override fun setDeviceToken(value: String) {
        preferences.edit().putString(DeviceToken.key, value).apply()
    }

    override fun getDeviceToken(): String {
        // Absent tokens read as empty strings, never null.
        return preferences.getString(DeviceToken.key, "") ?: ""
    }

    override fun setRefreshToken(value: String) {
        preferences.edit().putString(RefreshToken.key, value).apply()
    }

    override fun getRefreshToken(): String {
        return preferences.getString(RefreshToken.key, "") ?: ""
    }

    override fun getUserRandId(): String {
        return preferences.getString(UserRandId.key, "") ?: ""
    }

    override fun setPairsToken(value: String) {
        preferences.edit().putString(PairsToken.key, value).apply()
    }

    override fun getPairsToken(): String {
        return preferences.getString(PairsToken.key, "") ?: ""
    }

    override fun clear() {
        preferences.edit().clear().apply()
    }

    /**
     * Stored under key.name, so getBoolean with that same string reaches the same entry.
     */
    override fun getFlag(key: KeyForBoolean, default: Boolean): Boolean {
        return preferences.getBoolean(key.name, default)
    }

    override fun putFlag(key: KeyForBoolean, value: Boolean) {
        preferences.edit().putBoolean(key.name, value).apply()
    }

    override fun getBoolean(key: String, default: Boolean): Boolean {
        return preferences.getBoolean(key, default)
    }

    override fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }
}
