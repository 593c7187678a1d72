/*
 * Reads and updates the user's push, mail, visibility and like-limit settings through a remote
 * service that exposes a get and a put on the same user_setting path. Both calls run inside
 * runApiCatching and convert the UserSettingResponse into a UserSetting using the current
 * region from Environment. An update therefore returns the settings as the server reports them,
 * not the input. Before sending, boolean flags pass through toInt and the push-stop window
 * becomes hour-only strings.
 */
package jp.garrator.android.pairs.setting.data

import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import unnamed.Body
import unnamed.Environment
import unnamed.ExceptionMapper
import unnamed.GetRequest
import unnamed.LocalTimeValue
import unnamed.Put
import unnamed.UserSetting
import unnamed.UserSettingResponse
import unnamed.toInt

class UserSettingRemoteDataSource(
    private val service: SettingService,
    private val errorHandler: ExceptionMapper,
    private val environment: Environment,
) : ClientType {
    override fun getErrorMapper(): ExceptionMapper = errorHandler

    /**
     * 設定情報取得
     */
    suspend fun fetchSettings(): Result<UserSetting> {
        return runApiCatching {
            service.getSettings().toSetting(environment.region)
        }
    }

    /**
     * 設定情報更新
     */
    suspend fun setSettings(setting: UserSetting): Result<UserSetting> {
        val body = SettingBody.UserSettingBody(
            likePush = setting.isLikePush.toInt(),
            matchingPush = setting.isMatchingPush.toInt(),
            messagePush = setting.isMessagePush.toInt(),
            otherPush = setting.isOtherPush.toInt(),

            likeMail = setting.isLikeMail.toInt(),
            matchingMail = setting.isMatchingMail.toInt(),
            messageMail = setting.isMessageMail.toInt(),
            otherMail = setting.isOtherMail.toInt(),

            pushStopStartAt = if (setting.isPushStopActive || !setting.isPushAllowed) {
                // The stop window is sent whenever it is active or push is not allowed at all;
                // otherwise both ends go out as empty strings.
                setting.pushStopStartAt.formatHour()
            } else "",
            pushStopEndAt = if (setting.isPushStopActive || !setting.isPushAllowed) {
                setting.pushStopEndAt.formatHour()
            } else "",

            limit = setting.likeLimitId,

            showInactive = setting.isShowInactive.toInt(),
            showVisitorStatus = setting.isShowVisitorStatus.toInt(),

            dataAnalysisOptInConfirmed = setting.isDataAnalysisOptInConfirmed.toInt(),
        )
        return runApiCatching {
            service.updateSettings(body).toSetting(environment.region)
        }
    }

    /**
     * Keeps only the hour and fixes minutes and seconds at zero, so a time whose hour() is 9
     * becomes "9:00:00".
     */
    private fun LocalTimeValue.formatHour() = "${hour()}:00:00"

    /**
     * The put sends the body and gets back the same response type as the get, so both paths map
     * results identically.
     */
    interface SettingService {

        /**
         * 設定情報更新
         */
        @Put("user_setting")
        suspend fun updateSettings(
            @Body body: SettingBody,
        ): UserSettingResponse

        /**
         * 設定情報取得
         */
        @GetRequest("user_setting")
        suspend fun getSettings(): UserSettingResponse
    }
}
