/*
 * Persists an ordered list of ProfileViewingOrderSetting values as a JSON string under one session
 * preference target, and turns stored strings back into lists. A region-specific default order,
 * fixed at construction, is used whenever no string is available or decoding fails. One-shot reads
 * and saves run on Dispatchers.IO, and the flow variant is moved to Dispatchers.IO with flowOn, so
 * no preference work runs on the caller's dispatcher.
 */
package jp.garrator.android.pairs.setting.domain.repository

import jp.garrator.android.pairs.core.main.legacy.android.app.Region
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import jp.garrator.android.pairs.core.main.value.ProfileViewingOrderSetting
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import unnamed.Environment2
import unnamed.ProfileViewingOrderRepository2

class ProfileViewingOrderRepository(
    private val preferences: SessionVolatilePreferenceType,
    environment: Environment2,
) : ProfileViewingOrderRepository2 {

    /**
     * Japan gets every enum constant in declaration order, while Korea gets a fixed five-item
     * subset; this list is computed once per repository instance.
     */
    private val viewingOrderSettings: List<ProfileViewingOrderSetting> = when (environment.region) {
        Region.Japan -> ProfileViewingOrderSetting.entries
        Region.Korea -> listOf(
            ProfileViewingOrderSetting.SelfIntroduction,
            ProfileViewingOrderSetting.ImportantValue,
            ProfileViewingOrderSetting.ProfileItems,
            ProfileViewingOrderSetting.MyTag,
            ProfileViewingOrderSetting.Impression,
        )
    }

    // Falls back to the region's default order when nothing is stored or the stored value can't be decoded.
    private fun decodeSettings(s: String?): List<ProfileViewingOrderSetting> {
        if (s == null) return viewingOrderSettings
        return try {
            Json.decodeFromString<List<ProfileViewingOrderSetting>>(s)
        } catch (_: Throwable) {
            viewingOrderSettings
        }
    }

    override suspend fun fetchViewingOrder(): List<ProfileViewingOrderSetting> = withContext(Dispatchers.IO) {
        val target = SessionVolatilePreferenceType.Target.ProfileViewingOrderSetting
        val s = preferences.getValue<String?>(target, null)
        decodeSettings(s)
    }

    override fun getViewingOrderFlow(): Flow<List<ProfileViewingOrderSetting>> {
        val target = SessionVolatilePreferenceType.Target.ProfileViewingOrderSetting
        // The default is encoded into the same JSON form as saved lists, so it goes through
        // decodeSettings like any stored value.
        val d = Json.encodeToString(viewingOrderSettings)
        return preferences.getFlow<String?>(target, d)
            .map { decodeSettings(it) }
            .flowOn(Dispatchers.IO)
    }

    override suspend fun saveViewingOrder(list: List<ProfileViewingOrderSetting>) {
        withContext(Dispatchers.IO) {
            val target = SessionVolatilePreferenceType.Target.ProfileViewingOrderSetting
            // An empty list is stored as [] and later decodes to an empty list, not to the
            // regional default.
            val s = Json.encodeToString(list)
            preferences.putValue(target, s)
        }
    }
}
