/*
 * Defines the account settings menu entries, each with a string resource id, and decides which of
 * them a given user sees. Callers pass the user plus visibility flags computed elsewhere.
 * getVisibleTypes turns these into an ordered list, and title renders each entry's label through a
 * Context.
 */
package jp.garrator.android.pairs.setting.ui

import android.content.Context
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.MeType
import unnamed.StringResources2
import unnamed.TitleProvider

enum class SettingAccountSettingType(
    val title: Int,
) : TitleProvider {

    SettingNotification(
        title = StringResources2.setting_notification,
    ),
    SettingVisit(
        title = StringResources2.setting_visit,
    ),
    SettingProfileViewingOrder(
        title = StringResources2.setting_profile_viewing_order,
    ),
    SettingOffline(
        title = StringResources2.setting_offline,
    ),
    SettingPrivateMode(
        title = StringResources2.setting_private_mode,
    ),
    SettingRestMode(
        title = StringResources2.setting_rest_mode,
    ),
    SettingPrivacy(
        title = StringResources2.setting_privacy,
    ),
    SettingDataSharing(
        title = StringResources2.setting_data_sharing,
    ),
    SettingCancelPaidOption(
        title = StringResources2.setting_cancel_paid_option,
    ),
    SettingPointLog(
        title = StringResources2.setting_point_log,
    ),
    EditMessageTemplate(
        title = StringResources2.edit_message_template,
    ),
    ;

    override fun title(context: Context): String = context.getString(title)

    companion object {

        fun getVisibleTypes(
            me: Me,
            isPrivateModeVisible: Boolean,
            isDataSharingVisible: Boolean,
            isOfflineVisible: Boolean,
            paidStatusCheck: Boolean,
            isRestModeVisible: Boolean,
        ): List<SettingAccountSettingType> {
            // The order is fixed whatever the flags are. Notification, Visit, ProfileViewingOrder,
            // Privacy, PointLog and EditMessageTemplate are always present, so the list holds
            // between six and eleven entries.
            return mutableListOf<SettingAccountSettingType>().apply {
                add(SettingNotification)
                add(SettingVisit)
                add(SettingProfileViewingOrder)
                if (isOfflineVisible) add(SettingOffline)
                if (isPrivateModeVisible) add(SettingPrivateMode)
                if (isRestModeVisible) add(SettingRestMode)
                add(SettingPrivacy)
                if (isDataSharingVisible) add(SettingDataSharing)
                // paidStatus counts only when paidStatusCheck is true, while each of the other
                // five conditions counts on its own. With paidStatusCheck false and only
                // paidStatus set, no cancel entry is added, but premiumStatus alone, or either
                // listed plan, adds it.
                if ((paidStatusCheck && me.paidStatus) ||
                    me.premiumStatus ||
                    me.privateModeStatus ||
                    me.isCommittedOptionEnabled ||
                    me.hasPlan(MeType.Plan.FEMALE_LIKE_FILTER) ||
                    me.hasPlan(MeType.Plan.FEMALE_REGULAR_PLAN)
                ) {
                    add(SettingCancelPaidOption)
                }
                add(SettingPointLog)
                add(EditMessageTemplate)
            }
        }
    }
}
