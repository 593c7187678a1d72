/*
 * Holds a user's push, mail, visibility and consent settings, and derives push behaviour per
 * region from the one isPushStopEnabled flag.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.app.Region

data class UserSetting(
    val isLikePush: Boolean,
    val isMatchingPush: Boolean,
    val isMessagePush: Boolean,
    val isOtherPush: Boolean,
    val isLikeMail: Boolean,
    val isMatchingMail: Boolean,
    val isMessageMail: Boolean,
    val isOtherMail: Boolean,
    val pushStopStartAt: LocalTimeValue,
    val pushStopEndAt: LocalTimeValue,
    val isPushStopEnabled: Boolean,
    val likeLimitId: Int,
    val isShowInactive: Boolean,
    val isShowVisitorStatus: Boolean,
    val isDataAnalysisOptInConfirmed: Boolean,
    val region: Region,
) {
    /**
     * Japan reports the push stop as active when the flag is set; Korea never does.
     */
    val isPushStopActive: Boolean
        get() = when (region) {
            Region.Japan -> isPushStopEnabled
            Region.Korea -> false
        }
    /**
     * Korea reads the same flag as blocking push entirely, so enabled means not allowed; Japan
     * always allows push.
     */
    val isPushAllowed: Boolean
        get() = when (region) {
            Region.Japan -> true
            Region.Korea -> !isPushStopEnabled
        }

}
