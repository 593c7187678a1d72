/*
 * The region the app serves, Japan or Korea: its code for the server and the help pages, the
 * region that a time zone or a language belongs to, and the region's feature toggles.
 */
package jp.garrator.android.pairs.core.main.legacy.android.app

import java.time.ZoneId
import java.util.Currency

enum class Region(val code: String) {
    Japan("jp"),
    Korea("kr");

    val toggle: Toggle
        get() = Toggle(this)

    // The currency that prices are charged and reported in.
    val currency: Currency
        get() = Currency.getInstance(
            when (this) {
                Japan -> "JPY"
                Korea -> "KRW"
            }
        )

    /**
     * The features that differ by region.
     */
    class Toggle(private val region: Region) {
        // The region whose legal-age rule applies (unnamed/Region.kt gives each its numbers).
        fun ageRequirement(): jp.garrator.pairs_mobile.features.Region = when (region) {
            Japan -> jp.garrator.pairs_mobile.features.Region.jp
            Korea -> jp.garrator.pairs_mobile.features.Region.kr
        }

        // Whether the Other tab's badge also counts the toggled items (BadgeStatus.toggledOtherCount): Japan only.
        fun otherTabBadgeToggle(): Switch = Switch(region == Japan)

        // Whether the session tracks the device's location (LocationUpdater) where the permission is granted: Japan only.
        fun location(): Switch = Switch(region == Japan)

        // Whether the home screen offers the prompt page: Japan only, as the home page filter has it.
        fun promptFeature(): Switch = Switch(region == Japan)

        // Whether the welcome screen shows its terms and conditions: Korea only.
        fun termsAndConditions(): Switch = Switch(region == Korea)

        // Whether the user's rest mode is read (RestModeStatusRepository): Japan only, as the user
        // record that holds it is the Japan schema's (legacy/japan MeSchema).
        val restModeFeature: Switch get() = Switch(region == Japan)

        // Whether the top screen sets the local push for a boost's end (TopViewModel): on in both
        // regions, as no file sets a region apart for boost.
        val boostPush: Switch get() = Switch(true)
        // Whether the chat offers stamps (the sticker button and the stamp panel): in both regions.
        fun chatToggle(): Switch = Switch(true)

        // My page's private profile image (ObservePrivateProfileImageStatus); no file sets a region apart for it.
        fun privateProfileImage(): Switch = Switch(true)

        // The features whose remote actions the launch's screen stack (IntentStackHandler) opens
        // only while they are on. The prompt follows promptFeature (Japan only); no file sets a
        // region apart for the others, so they are on in both regions.
        val prompt: Switch get() = promptFeature()
        val communityCreate: Switch get() = Switch(true)
        fun communitySearch(): Switch = Switch(true)
        val commitMembership: Switch get() = Switch(true)
        val pairsReport: Switch get() = Switch(true)
        val boost: Switch get() = Switch(true)
        val shotDate: Switch get() = Switch(true)
        val ladiesLp: Switch get() = Switch(true)
        val femaleMonetization: Switch get() = Switch(true)
        // Distance search (the search conditions' distance option) goes by the device's location: as location().
        val distance: Switch get() = location()

        // Whether the Other tab's menu shows the column entry (OtherViewModel): on in both
        // regions, as no file sets a region apart.
        val otherMenu: Switch get() = Switch(true)

        // Whether the read-mark store offers female users the ladies' catalog first
        // (PairsStoreUseCase): on in both regions, as no file sets a region apart.
        val ladysStoreFeature: Switch get() = Switch(true)

        // Whether the profile viewing order offers its impression item (ProfileViewingOrderViewModel):
        // on in both regions, as both regions' orders hold it.
        val option: Switch get() = Switch(true)

        // The settings menu's data-sharing row and the offline mode's restrictions
        // (SettingViewModel): on in both regions, as no file sets a region apart.
        val dataSharingToggle: Switch get() = Switch(true)
        val maleRestricted: Switch get() = Switch(true)
        val femaleRestricted: Switch get() = Switch(true)

        // Whether the notification settings warn male users of too many notifications (female
        // users always see it): on in both regions, as no file sets a region apart.
        val tooManyNotificationNotice: Switch get() = Switch(true)

        // Whether female users get the online status's notice (OnlineStatusExplanationViewModel):
        // on in both regions, as no file sets a region apart.
        fun femaleOnlineStatus(): Switch = Switch(true)
        fun femaleOnlineStatusExtended(): Switch = Switch(true)
    }

    /** One feature's on/off state in a region. */
    class Switch(private val enabled: Boolean) {
        fun isEnabled(): Boolean = enabled

        // The same state, as the callers that read it as a property have it.
        @get:JvmName("enabled")
        val isEnabled: Boolean get() = enabled
    }

    companion object {
        // Null for a zone outside both regions.
        fun fromZoneId(zoneId: ZoneId): Region? = when (zoneId.normalized().id) {
            "Asia/Tokyo", "Japan" -> Japan
            "Asia/Seoul", "ROK" -> Korea
            else -> null
        }

        fun fromLanguage(language: String): Region = if (language == "ko") Korea else Japan
    }
}
