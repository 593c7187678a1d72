/*
 * Applies a list of opt-in choices to the stored user setting. It loads the current setting, folds
 * each (type, enabled) pair into a copy and saves the result. Only after a successful save does it
 * refresh the current user data. A failure to load or to update comes back as a failed Result.
 */
package jp.garrator.android.pairs.email.domain

import jp.garrator.android.pairs.setting.domain.repository.UserSettingRepository
import unnamed.ImmutableList3
import unnamed.MeRepository2
import unnamed.PushStopDefaults
import unnamed.UserSetting

class SetOptInSettingsUseCase(
    private val settings: UserSettingRepository,
    private val meRepository: MeRepository2,
) {

    @Suppress("BooleanLiteralArgument")
    suspend fun updateOptInSettings(
        optInSettings: ImmutableList3<Pair<NotificationOptInSettingType, Boolean>>,
    ): Result<UserSetting> {
        var setting =
            settings.getSetting().getOrElse {
                return Result.failure(it)
            }

        setting =
            optInSettings.fold(setting) { it, (key, value) ->
                when (key) {
                    // One switch sets the like, matching and message mails together.
                    NotificationOptInSettingType.ApplicationEmail ->
                        it.copy(
                            isLikeMail = value,
                            isMatchingMail = value,
                            isMessageMail = value,
                        )

                    NotificationOptInSettingType.AdvertisementEmail ->
                        it.copy(isOtherMail = value)

                    NotificationOptInSettingType.PushNotification ->
                        it.copy(isOtherPush = value)

                    // The value is inverted against the stop flag: (NightTimeNotifications, true)
                    // turns push stop off, while false turns it on.
                    NotificationOptInSettingType.NightTimeNotifications ->
                        when (value) {
                            true -> it.copy(isPushStopEnabled = false)
                            // Resets the start and end times to the defaults, replacing any times
                            // the user had set.
                            false ->
                                it.copy(
                                    pushStopStartAt = PushStopDefaults.startTime(),
                                    pushStopEndAt = PushStopDefaults.endTime(),
                                    isPushStopEnabled = true,
                                )
                        }
                }
            }

        // The returned Result is that of the update, and refreshMe runs only when the update
        // succeeds.
        return settings.updateSetting(setting).onSuccess {
            meRepository.refreshMe()
        }
    }
}
