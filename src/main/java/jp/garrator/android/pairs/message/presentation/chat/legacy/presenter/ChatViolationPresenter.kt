/*
 * Stores a float or boolean in settings under the same key, which no caller supplies, so every
 * call writes to that one entry.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy.presenter

import unnamed.BaseViewModel2

interface ChatViolationPresenter : BaseViewModel2 {
    /**
     *　Set a key-value pair(float).
     */
    fun putFloatSetting(
        value: Float,
    ) {
        settings.putFloat(key, value)
    }

    /**
     *　Set a key-value pair(boolean).
     */
    fun putBooleanSetting(
        value: Boolean,
    ) {
        settings.putBoolean(key, value)
    }
}
