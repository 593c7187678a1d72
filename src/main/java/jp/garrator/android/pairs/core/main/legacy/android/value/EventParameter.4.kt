/*
 * Turns screen-related parameters into analytics `Event2` objects for the current user (`Me`).
 * Every concrete parameter extends `BaseScreenEventParameter`, whose `toEvent` builds a
 * "screen_view" event from the subclass's `screenTag` and `timestamp`. Overrides call
 * `super.toEvent` first and then replace `attributes` with a `copy`. That copy changes only the
 * fields they name and keeps the rest. Because the hierarchy is `Serializable`, a parameter can be
 * kept or passed along as a value and turned into an event only later, once a `Me` is available.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

import java.io.Serializable
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me

/**
 * Each call builds a new event for the given user. The parameter itself holds no reference to
 * `Me`.
 */
sealed class EventParameter : Serializable {
    abstract fun toEvent(me: Me): Event2

    sealed class ScreenEventParameter : EventParameter() {
        /**
         * The base `toEvent` reads both values after construction, so subclasses may fill them
         * either from constructor arguments or from property initializers.
         */
        protected abstract val screenTag: String
        protected abstract val timestamp: Long

        class PartnerDetail(
            override val timestamp: Long,
            private val userRandId: String, // ユーザーのrandId
            private val depth: PartnerProfileDepth
        ) : BaseScreenEventParameter() {

            override val screenTag = EventAttributeScreen.PARTNER_DETAIL.tag

            override fun toEvent(me: Me): Event2 =
                super.toEvent(me).apply {
                    // `keyValues` is fully replaced by the list derived from `depth`, not merged
                    // with anything the base event set.
                    attributes = attributes.copy(
                        partner = EventAttributePartner(userRandId),
                        keyValues = EventKeyValue.fromDepth(depth)
                    )
                }
        }

        class PartnerComponentViewScreen(
            private val eventAttributeOnAppearComponent: EventAttributeOnAppearComponent,
            private val partnerId: String
        ) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.PARTNER_DETAIL_COMPONENT.tag
            /**
             * The time is taken when this object is constructed, not when `toEvent` runs, so any
             * delay between the two is not reflected in the event.
             */
            override val timestamp: Long = System.currentTimeMillis()
            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                event.attributes = event.attributes.copy(
                    partner = EventAttributePartner(partnerId),
                    onAppearComponent = eventAttributeOnAppearComponent.tag
                )
                return event
            }
        }

        /**
         * As a singleton, its `timestamp` is evaluated once on first access, and every event built
         * from it carries that same value.
         */
        object NothingParameter : BaseScreenEventParameter() {
            override val screenTag = "Nothing"
            override val timestamp: Long = System.currentTimeMillis()
        }

        /**
         * Data-class equality compares only `id` and `code`, so two instances built at different
         * times are equal even though their timestamps differ.
         */
        data class MyPageTopBanner(private val id: String, private val code: String) : BaseScreenEventParameter() {
            override val screenTag = EventAttributeScreen.PROFILE_EDIT.tag
            override val timestamp: Long = System.currentTimeMillis()
            override fun toEvent(me: Me): Event2 =
                super.toEvent(me).also {
                    it.attributes = it.attributes.copy(
                        uiElementKind = UiElementKind.TopBanner.key,
                        uiElementId = code,
                        banner = EventAttributeBanner(id)
                    )
                }
        }

        class OtherCarouselBannerScreen(
            override val timestamp: Long,
            private val id: String,
            private val code: String,
            private val position: Int
        ) : BaseScreenEventParameter() {

            override val screenTag: String = EventAttributeScreen.OTHER.tag

            override fun toEvent(me: Me): Event2 =
                super.toEvent(me).also {
                    it.attributes = it.attributes.copy(
                        uiElementKind = UiElementKind.Banner.key,
                        uiElementId = code,
                        banner = EventAttributeBanner(id, position)
                    )
                }
        }

        data class OtherTopBanner(private val id: String, private val code: String) : BaseScreenEventParameter() {
            override val screenTag = EventAttributeScreen.OTHER.tag
            override val timestamp: Long = System.currentTimeMillis()
            override fun toEvent(me: Me): Event2 =
                super.toEvent(me).also {
                    it.attributes = it.attributes.copy(
                        uiElementKind = UiElementKind.TopBanner.key,
                        uiElementId = code,
                        banner = EventAttributeBanner(id)
                    )
                }
        }

        class Other(override val timestamp: Long) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.OTHER.tag
        }

        class PartnerDetailActionSheet(
            override val timestamp: Long,
            private val partnerId: String // ユーザーのrandId
        ) : BaseScreenEventParameter() {

            override val screenTag = EventAttributeScreen.PARTNER_DETAIL.tag

            override fun toEvent(me: Me): Event2 =
                super.toEvent(me).also {
                    it.attributes = it.attributes.copy(
                        partner = EventAttributePartner(partnerId),
                        uiElementKind = UiElementKind.ActionSheet.key,
                        uiElementId = "identity_proof_badge"
                    )
                }
        }

        class PrivateModeSettings : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.PRIVATE_MODE_SETTING.tag
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 =
                super.toEvent(me).also {
                    // Writes the screen attribute explicitly with the same tag that `screenTag`
                    // already passes to the base event.
                    it.attributes = it.attributes.copy(
                        screen = EventAttributeScreen.PRIVATE_MODE_SETTING.tag
                    )
                }
        }

        data class Onboarding(
            private val screen: EventAttributeScreen,
            private val component: UiElementKind? = null
        ) : BaseScreenEventParameter() {

            override val timestamp: Long = System.currentTimeMillis()
            override val screenTag: String = screen.tag

            override fun toEvent(me: Me): Event2 =
                super.toEvent(me).also {
                    // A null `component` writes null into `uiElementKind` rather than leaving the
                    // field unchanged.
                    it.attributes = it.attributes.copy(uiElementKind = component?.key)
                }
        }

        data class PartnerDetailCommunityPhoto(
            private val partnerId: String, // ユーザーのrandId
            private val photoIndex: Int, // 画像枚数のindex
            private val photoCount: Int, // 画像枚数
            private val communityId: Long // コミュニティID
        ) : BaseScreenEventParameter() {
            override val screenTag = EventAttributeScreen.PARTNER_DETAIL_COMMUNITY_PHOTO.tag
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 =
                super.toEvent(me).also {
                    // The key-value list replaces any existing one. For example, `photoIndex` 2,
                    // `photoCount` 5 and `communityId` 42 give `photo_num` "2_5" and
                    // `community_id` "42".
                    it.attributes = it.attributes.copy(
                        partner = EventAttributePartner(partnerId),
                        keyValues = listOf(
                            EventKeyValue("photo_num", "${photoIndex}_$photoCount"),
                            EventKeyValue("community_id", "$communityId")
                        )
                    )
                }
        }

        /**
         * `ScreenEventParameter` declares the tag and timestamp but no event building. This class
         * supplies the shared "screen_view" construction that every concrete parameter above
         * extends.
         */
        abstract class BaseScreenEventParameter : ScreenEventParameter() {
            // Builds the base "screen_view" event from this screen's tag and timestamp
            override fun toEvent(me: Me): Event2 =
                Event2.create("screen_view", timestamp, me, screenTag)
        }
    }
}
