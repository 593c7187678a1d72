/*
 * Describes analytics events as serializable value objects and turns each one into an Event2 for
 * the current Me. Every concrete type fixes a screen tag and a timestamp. toEvent then builds the
 * event in two steps: an intermediate base class creates it with the event name "popup_show" or
 * "screen_view", and the leaf class, when it has extra data, replaces the event's attributes with
 * a copy that carries its own fields. Most timestamps are taken when the object is constructed,
 * not when toEvent runs, so an instance can be built early, passed around or serialized, and still
 * report when it was created.
 *
 * Merged in from EventParameter.2.kt:
 * Describes screen-view analytics events as serializable values and turns each one into an Event2
 * for the current user. Every screen class extends BaseScreenEventParameter, whose toEvent builds
 * a "screen_view" event from the subclass's timestamp and screenTag. Subclasses that need more
 * context call super.toEvent first, then replace event.attributes with a copy that adds fields
 * such as a partner, params, kind or sticker. The caller either passes the timestamp in, or it is
 * read from the clock when the value is built. The direct-purchase classes choose their screen and
 * attributes from the kind of DirectPurchaseLogInfo they hold.
 *
 * Merged in from EventParameter.3.kt:
 * Defines screen-view analytics parameters that each turn into an Event2 named "screen_view" for
 * the given Me. Every concrete class supplies a screen tag and a timestamp, and
 * BaseScreenEventParameter passes both to Event2.create. Subclasses that need more data call
 * super.toEvent first, then replace the event's attributes with a copy carrying params, content,
 * banner, partner or uiInfo. Some classes capture the timestamp when they are constructed, while
 * others take it from the caller.
 *
 * Merged in from EventParameter.4.kt:
 * Turns screen-related parameters into analytics `Event2` objects for the current user (`Me`).
 * Every concrete parameter extends `BaseScreenEventParameter`, whose `toEvent` builds a
 * "screen_view" event from the subclass's `screenTag` and `timestamp`. Overrides call
 * `super.toEvent` first and then replace `attributes` with a `copy`. That copy changes only the
 * fields they name and keeps the rest. Because the hierarchy is `Serializable`, a parameter can be
 * kept or passed along as a value and turned into an event only later, once a `Me` is available.
 *
 * Merged in from EventParameter.5.kt:
 * Models the screen views that get logged as analytics events, and turns each one into an Event
 * for the current user. Every concrete parameter supplies a screen tag and a timestamp.
 * BaseScreenEventParameter.toEvent passes both, with the user, to Event.create under the single
 * event name "screen_view". Subclasses that need more detail first call super.toEvent and then
 * replace the event's attributes with a copy that sets only their own fields, such as partner,
 * banner, content, uiElement or reward. Every other attribute produced by Event.create is kept.
 * The whole hierarchy implements java.io.Serializable.
 *
 * Merged in from EventParameter.6.kt:
 * Defines the analytics event parameters, split into screen-view events and tap events, each able
 * to turn itself into an `Event2` for a given `Me`. Every concrete parameter supplies a
 * `screenTag` and a `timestamp`. Its category's base class builds the common event from these
 * through `Event2.create`. Subclasses that need more detail call `super.toEvent` first and then
 * replace `attributes` with a copy carrying extra fields such as `ui`, `content`, partner,
 * sticker, banner or `params`, so the base event always exists before it is enriched.
 *
 * Merged in from EventParameter.7.kt:
 * Describes analytics events for the age-verification flow as serializable values that are turned
 * into Event2 records on demand. Each concrete class fixes a screen tag and records a timestamp
 * when it is constructed. Calling toEvent with the current Me first lets a Base class build a bare
 * Event2 of kind "screen" or "tap" from that tag and timestamp. The concrete class then overwrites
 * parts of its attributes with its own item, content or params. Instances share no state, and
 * repeated toEvent calls always report the construction time, since timestamp is a val.
 *
 * Merged in from EventParameter.8.kt:
 * Describes serializable analytics events for button taps on the age verification screens and the
 * SAFETY_AYS screen, and turns each one into an Event2 for a given Me.
 * BaseTapEventParameter.toEvent builds the shared event from the event kind "tap" and the
 * subclass's timestamp and screenTag. Each concrete class calls super first and then replaces the
 * attributes with a copy that adds its UI element key and its own parameters. Most classes set
 * their timestamp when the object is constructed, so the event records the moment of creation, not
 * the moment toEvent runs.
 *
 * Merged in from EventParameter.9.kt:
 * Describes the tap analytics events as one Serializable value per tapped element, each turned
 * into an Event2 by toEvent(me). BaseTapEventParameter builds the common "tap" event from the
 * subclass's timestamp and screenTag plus the current user. Each subclass then calls super.toEvent
 * and, inside apply, replaces the event's attributes with a copy that overrides only the element
 * kind, content, partner, community, popup or sticker fields it knows about. Fields a subclass
 * does not pass to copy keep whatever the base event already held.
 *
 * Merged in from EventParameter.10.kt:
 * Builds analytics tap events from serializable parameter objects, each turned into an Event2 by
 * toEvent(me). BaseTapEventParameter creates a "tap" event from the subclass's timestamp and
 * screenTag. Each concrete subclass first calls super.toEvent. It then replaces event.attributes
 * with a copy that adds its own uiElementId, label, partner or advertise key-value pairs. That
 * order matters, because the copy must start from the attributes the base call produced. Some
 * subclasses stamp their timestamp at construction, and others take it from the caller.
 *
 * Merged in from EventParameter.11.kt:
 * Builds analytics tap events for the identity-verification screens and the like-filter entry
 * points. Each concrete type supplies a screen tag and a timestamp. Its toEvent first calls the
 * shared base, which creates an Event2 tagged "tap" for the given Me. It then replaces that
 * event's attributes with a copy that carries a screen-specific category plus either a params list
 * or a content tag. The base event must exist before its attributes can be copied, and the
 * instance returned is the one the base created.
 *
 * Merged in from EventParameter.12.kt:
 * Turns a tap on one piece of UI into an analytics Event2 for the current user. Each concrete
 * parameter fixes a screen tag and a timestamp. Its toEvent first calls the base tap version,
 * which creates a "tap" event from those two values and the Me passed in. It then replaces the
 * event's attributes with a copy that carries the element kind, UI label, banner id or extras for
 * that tap. Callers only build a parameter and call toEvent with the user.
 *
 * Merged in from EventParameter.13.kt:
 * Describes tap analytics events as serializable values that each become an Event2 once given the
 * current Me. BaseTapEventParameter.toEvent builds the shared part from the "tap" name, the
 * subclass's timestamp and its screen tag. Every concrete subclass calls it first, then replaces
 * attributes with a copy that sets its own UI element kind and value, plus banner, partner or
 * category fields where it has them. Most subclasses read the clock when the instance is
 * initialised, while the carousel banner takes its timestamp from the caller.
 *
 * Merged in from EventParameter.14.kt:
 * Models analytics tap events as a sealed, serializable hierarchy in which each subtype carries
 * its own screen tag and timestamp and turns itself into an Event2 for a given Me. Conversion
 * always starts in BaseTapEventParameter, which creates a "tap" event from the subtype's timestamp
 * and screenTag. Each subtype then replaces that event's eu attribute block with a copy that adds
 * its own UI component key, reference label, parameters, or partner, banner or reward attributes.
 * Some subtypes stamp the time when they are constructed, while others take it from the caller.
 *
 * Merged in from EventParameter.15.kt:
 * Turns user taps into analytics Event2 records. Each concrete tap type fixes its screen tag and
 * timestamp. BaseTapEventParameter.toEvent builds the shared "tap" event from those values and the
 * current Me. Each subclass then calls super and swaps the event's attributes for a copy carrying
 * its own menu key, content tag and, where relevant, banner, partner or sticker data. Every type
 * is Serializable through the sealed root, so a parameter can be stored before it is converted.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

import java.io.Serializable
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import unnamed.filterAttributes
import jp.garrator.android.pairs.core.main.legacy.android.dto.DirectPurchaseLogInfo
import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.StampFragmentParentInfo
import jp.garrator.android.pairs.core.main.legacy.android.item.CommunityCategoryKind
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.item.CommunityCategoryKindType
import jp.garrator.android.pairs.core.main.popup.value.PopupButton
import jp.garrator.android.pairs.core.main.legacy.android.app.Region
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender

/**
 * Sealed, so every event variant is declared in this file. It is Serializable so instances can be
 * stored or passed along and converted later. Subclasses supply the two abstract properties, which
 * are read only inside toEvent and never during construction.
 * Sealed and Serializable, so the set of event kinds is closed and values can go wherever Java
 * serialization is used. For serialization to succeed, every field held by a nested type must
 * itself be serializable.
 * Being sealed keeps the subclasses in this package and module, so a when over them can be
 * exhaustive; Serializable lets instances travel through Java serialization.
 * Each call builds a new event for the given user. The parameter itself holds no reference to
 * `Me`.
 * Sealed and `Serializable`, so every parameter type is declared inside this class and the whole
 * hierarchy can be passed where a `Serializable` value is required.
 * イベント基準となるパラメータ
 * Because the class is sealed, every parameter type belongs to this hierarchy, so a when over
 * EventParameter can cover all cases without an else branch.
 * Serializable applies to every nested subclass, so each constructor property must itself be
 * serializable for Java serialization of a parameter to succeed at runtime.
 * Every parameter type below inherits Serializable from here, including the sealed tap family and
 * its subclasses.
 * Sealed, so every parameter kind is one of the nested classes below, and Serializable, so
 * instances can go through Java serialization along with their fields.
 * Because the class is sealed, every kind of event parameter is declared in this file, so a when
 * over them can be exhaustive.
 */
// Tap-event subclasses for identity verification screens and like filters, each turning itself
// into an Event2 whose attributes are updated in place.
// This excerpt shows the nested tap event types of EventParameter, each of which builds its own event.
// Members used here but declared in other parts:
//   protected abstract val screenTag: String
//   protected abstract val timestamp: Long
//   abstract fun toEvent(me: Me): Event2
sealed class EventParameter : Serializable {

    protected abstract val screenTag: String

    /**
     * Epoch milliseconds. Most subclasses assign System.currentTimeMillis() in their own
     * initializer, so the value is the construction time. BottomSheet and the Community types take
     * it from the caller instead.
     */
    protected abstract val timestamp: Long

    /**
     * Builds a new Event2 for the given user on each call. Leaf overrides rely on the intermediate
     * base class to create the event, then adjust its attributes.
     */
    abstract fun toEvent(me: Me): Event2

    // region event variations

    sealed class PopupShowEventParameter : EventParameter() {

        /**
         * Shared base for popup events. Every leaf under it emits the same event name and differs
         * only in the attributes it adds.
         */
        abstract class BasePopupShowEventParameter : PopupShowEventParameter() {

            override fun toEvent(me: Me): Event2 {
                // Event2.create receives screenTag and timestamp through the abstract properties,
                // so each leaf's own values are used here.
                return Event2.create(
                    eventName = "popup_show",
                    me = me,
                    screenTag = screenTag,
                    timestamp = timestamp,
                )
            }
        }

        class BeginnerPackageDialog : BasePopupShowEventParameter() {
            // region param
            override val screenTag: String = UNDEFINED_SCREEN_TAG
            override val timestamp: Long = System.currentTimeMillis()
            // endregion

            override fun toEvent(me: Me): Event2 {
                // The base event must be created first, because the attribute copy below starts
                // from the attributes it set up.
                val event = super.toEvent(me)
                // Only component and content are named in the copy. The result is assigned
                // back to the same event object, which is then returned.
                event.attributes = event.attributes.copy(
                    component = UiElementKind.BeginnerPackageDialog2.key,
                    content = EventAttributeContent.PAID_ENTRANCE.tag,
                )
                return event
            }
        }

        /**
         * 初回ポップアップ
         */
        class FirstJackDialog(
            private val campaignId: String,
        ) : BasePopupShowEventParameter() {
            // region param
            override val screenTag: String = UNDEFINED_SCREEN_TAG
            override val timestamp: Long = System.currentTimeMillis()
            // endregion

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // Unlike the other popups, content carries the caller's campaignId as given
                // instead of an EventAttributeContent tag.
                event.attributes = event.attributes.copy(
                    component = UiElementKind.FirstJackDialog.key,
                    content = campaignId,
                )
                return event
            }
        }

        /**
         * メッセージ詳細ダイアログ
         */
        class MessageChatDialog : BasePopupShowEventParameter() {
            // region param
            override val screenTag: String = UNDEFINED_SCREEN_TAG
            override val timestamp: Long = System.currentTimeMillis()
            // endregion

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // Sends the same content tag as BeginnerPackageDialog and ShotDateThemeListDialog,
                // so only the dialog key tells these three apart.
                event.attributes = event.attributes.copy(
                    component = UiElementKind.MessageChatDialog.key,
                    content = EventAttributeContent.PAID_ENTRANCE.tag,
                )
                return event
            }
        }

        /**
         * プロフィールで「あと？」押下後の非プレミアム有料会員向けのオファーダイアログ
         */
        class SettingOfflineStatusDialogPremiumEntrance : BasePopupShowEventParameter() {
            // region param
            override val screenTag: String = UNDEFINED_SCREEN_TAG
            override val timestamp: Long = System.currentTimeMillis()
            // endregion

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // This is the only popup here that reports the PREMIUM_ENTRANCE content tag.
                event.attributes = event.attributes.copy(
                    component = UiElementKind.SettingOfflineStatusDialog.key,
                    content = EventAttributeContent.PREMIUM_ENTRANCE.tag,
                )
                return event
            }
        }

        /**
         * 新着ランキングテーマでフィルターする際のダイアログ
         */
        class ShotDateThemeListDialog : BasePopupShowEventParameter() {
            // region param
            override val screenTag: String = UNDEFINED_SCREEN_TAG
            override val timestamp: Long = System.currentTimeMillis()
            // endregion

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                event.attributes = event.attributes.copy(
                    component = UiElementKind.ShotDateThemeListDialog.key,
                    content = EventAttributeContent.PAID_ENTRANCE.tag,
                )
                return event
            }
        }
        // endregion
    }

    // region event variations

    /**
     * Groups the events that record a screen being shown. Because it is sealed, its direct
     * subclasses form a closed set the compiler knows.
     * Every subclass must provide screenTag and timestamp, because the base toEvent reads both
     * when it builds the event.
     * Parameters whose events all use the category "screen_view".
     * 画面起動イベントのパラメータ
     */
    sealed class ScreenEventParameter : EventParameter() {

        /**
         * 年齢認証の確認ステップ
         */
        data class AgeVerificationCannotChangeAgeCautionScreen(
            // region param
            private val isQuickReview: Boolean,

            ) : BaseScreenEventParameter() {
            /**
             * This property is declared in the class body, so this data class's equals, hashCode
             * and toString use only isQuickReview. Two instances with the same flag compare equal
             * even if their timestamps differ.
             */
            override val screenTag: String =
                EventAttributeScreen.AGE_VERIFICATION_CANNOT_CHANGE_AGE_CAUTION.tag
            override val timestamp: Long = System.currentTimeMillis()
            // endregion

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // params is replaced with a one-item list. The boolean becomes a tag
                // string through EventAttributeParamsBooleanValue.create rather than through
                // toString.
                event.attributes = event.attributes.copy(
                    params =
                    listOf(
                        EventKeyValue(
                            key = "quick_review",
                            value = EventAttributeParamsBooleanValue.create(isQuickReview).tag,
                        ),
                    ),
                )
                return event
            }
        }

        /**
         * 年齢認証総合トップ(LP)
         */
        data class AgeVerificationEntranceScreen(
            // region param
            private val step: Int,

            ) : BaseScreenEventParameter() {
            /**
             * This must stay declared before screenTag. Properties initialize in order, and
             * screenTag reads screen.tag, so moving this line below it would make that read see a
             * null value during construction.
             */
            val screen = EventAttributeScreen.IDENTITY_VERIFICATION_LP
            override val screenTag: String = screen.tag
            override val timestamp: Long = System.currentTimeMillis()
            // endregion

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // The step list is passed through filterAttributes with this screen before it is
                // stored; no other screen here does that. For step = 2, the list starts as a
                // single pair with key "step" and value "2".
                event.attributes = event.attributes.copy(
                    params =
                    listOf(
                        EventKeyValue(key = "step", value = "$step"),
                    ).filterAttributes(screen),
                )
                return event
            }
        }

        /**
         * Has no toEvent override, so it emits the base screen_view event with only its screen tag
         * and timestamp.
         */
        class AgeVerificationEntranceViaBeginnersPackagePopupScreen : BaseScreenEventParameter() {
            // region param
            override val screenTag: String = EventAttributeScreen.AGE_VERIFICATION_ENTRANCE_VIA_BEGINNERS_PACKAGE_POPUP.tag
            override val timestamp: Long = System.currentTimeMillis()
            // endregion
        }

        /**
         * 年齢認証総合トップ(LP)show
         */
        class AgeVerificationEntranceViaMessageTalkScreen : BaseScreenEventParameter() {
            /**
             * Like the class above, it adds no attributes of its own and relies entirely on the
             * base screen_view event.
             */
            override val screenTag: String = EventAttributeScreen.AGE_VERIFICATION_ENTRANCE_VIA_MESSAGE_CHAT.tag
            override val timestamp: Long = System.currentTimeMillis()
        }

        /**
         * 年齢認証NG(再チャレンジ不可)
         */
        data class AgeVerificationResultNgSubmitImpossibleScreen(
            // region param
            private val step: Int,

            ) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.AGE_VERIFICATION_RESULT_NG_SUBMIT_IMPOSSIBLE.tag
            override val timestamp: Long = System.currentTimeMillis()
            // endregion

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // step is written as a decimal string, so step = 3 becomes "3". The other
                // age-verification screens use the same key and format.
                event.attributes = event.attributes.copy(
                    params = listOf(EventKeyValue(key = "step", value = "$step")),
                )
                return event
            }
        }

        /**
         * 年齢認証NG(再チャレンジ可)
         */
        data class AgeVerificationResultNgSubmitPossibleScreen(
            // region param
            private val step: Int,

            ) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.AGE_VERIFICATION_RESULT_NG_SUBMIT_POSSIBLE.tag
            override val timestamp: Long = System.currentTimeMillis()
            // endregion

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                event.attributes = event.attributes.copy(
                    params = listOf(EventKeyValue(key = "step", value = "$step")),
                )
                return event
            }
        }

        /**
         * 年齢認証OK
         */
        data class AgeVerificationResultOkScreen(
            // region param
            private val step: Int,

            ) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.AGE_VERIFICATION_RESULT_OK.tag
            override val timestamp: Long = System.currentTimeMillis()
            // endregion

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                event.attributes = event.attributes.copy(
                    params = listOf(EventKeyValue(key = "step", value = "$step")),
                )
                return event
            }
        }

        /**
         * 年齢認証書類選択画面
         *
         */
        data class AgeVerificationSelectDocumentsScreen(
            // region param
            private val step: Int,

            ) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.AGE_VERIFICATION_ID_TYPE.tag
            override val timestamp: Long = System.currentTimeMillis()
            // endregion

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                event.attributes = event.attributes.copy(
                    params =
                    listOf(
                        EventKeyValue(key = "step", value = "$step"),
                    ),
                )
                return event
            }
        }

        /**
         * 年齢認証提出済み
         */
        data class AgeVerificationSubmittedScreen(
            // region param
            private val step: Int,

            private val documentType: String,
        ) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.AGE_VERIFICATION_SUBMITTED.tag
            override val timestamp: Long = System.currentTimeMillis()
            // endregion

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // content carries the caller's documentType string unchanged, and step goes into
                // params as in the other age-verification screens.
                event.attributes = event.attributes.copy(
                    content = documentType,
                    params =
                    listOf(
                        EventKeyValue(key = "step", value = "$step"),
                    ),
                )
                return event
            }
        }

        /**
         * 年齢認証書類撮影画面
         */
        data class AgeVerificationTakingPhotoScreen(
            // region param
            private val step: Int,

            private val isQuickReview: Boolean,
        ) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.AGE_VERIFICATION_TAKING_PHOTO.tag
            override val timestamp: Long = System.currentTimeMillis()
            // endregion

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // Both parameters go into one list in this order. For step = 1 and isQuickReview =
                // true, the list holds "step" to "1", followed by "quick_review" to the tag for
                // true.
                event.attributes = event.attributes.copy(
                    params =
                    listOf(
                        EventKeyValue(key = "step", value = "$step"),
                        EventKeyValue(key = "quick_review", value = EventAttributeParamsBooleanValue.create(isQuickReview).tag),
                    ),
                )
                return event
            }
        }

        /**
         * Shared base for screen events. It creates the screen_view event, and leaves without
         * extra data inherit this method unchanged.
         * Subclasses only need to supply screenTag and timestamp. Overrides of toEvent call this
         * version first, so the event already carries the user, time and screen before its
         * attributes are replaced.
         * `ScreenEventParameter` declares the tag and timestamp but no event building. This class
         * supplies the shared "screen_view" construction that every concrete parameter above
         * extends.
         * Shared root of the screen classes. It reads screenTag and timestamp only when toEvent is
         * called, after the subclass constructor has initialised them.
         */
        // Builds a "screen_view" event from the screen tag and timestamp of the subclass.
        abstract class BaseScreenEventParameter : ScreenEventParameter() {

            override fun toEvent(me: Me): Event2 {
                return Event2.create(
                    eventName = "screen_view",
                    me = me,
                    screenTag = screenTag,
                    timestamp = timestamp,
                )
            }
        }

        /**
         * ためしてガチャセットで「会員登録して使う」押下後の年齢認証要求ポップアップ
         */
        class BeginnersPackagePopupScreen : BaseScreenEventParameter() {
            // region param
            override val screenTag: String = EventAttributeScreen.BEGINNERS_PACKAGE_POPUP.tag
            override val timestamp: Long = System.currentTimeMillis()
            // endregion
        }

        /**
         * メッセージタブ内の公式ページで表示されたBottomSheet
         * @param uuid 「エクスペ側で発行したポップアップユニークコード」
         * @param title 「title-you-come-from」
         */
        data class BottomSheet(
            override val timestamp: Long,
            private val title: String,
            private val uuid: String,
        ) : BaseScreenEventParameter() {
            /**
             * BottomSheet is a data class whose constructor includes timestamp. Unlike the other
             * data classes here, its equality therefore depends on the time as well as on title
             * and uuid.
             */
            override val screenTag: String = UNDEFINED_SCREEN_TAG

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // Although it is a screen_view event, it also sets component. It packs uuid
                // and title into EventAttributePopup in that order.
                event.attributes = event.attributes.copy(
                    component = UiElementKind.BottomSheet2.key,
                    popup = EventAttributePopup(uuid, title),
                )
                return event
            }
        }

        /**
         * The caller chooses the timestamp, so the reported time is whatever value is passed in
         * rather than the construction time.
         */
        class Community(override val timestamp: Long) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.COMMUNITY.tag
        }

        class CommunityCategoryList(override val timestamp: Long) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.COMMUNITY_CATEGORY_LIST.tag
        }

        class CommunityDetail(
            override val timestamp: Long,
            val communityId: Long,
        ) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.COMMUNITY_DETAIL.tag

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // communityId is wrapped in EventAttributeCommunity. This is the only event here
                // that sets the community attribute.
                event.attributes = event.attributes.copy(
                    community = EventAttributeCommunity(communityId),
                )
                return event
            }
        }


        /**
         * The timestamp is a body property, so it is fixed when the instance is created and is
         * left out of equals and hashCode. Two instances with the same isQuickReview compare equal
         * even if they were made at different times, and copy produces a fresh timestamp.
         */
        data class IdentityVerificationInstructionScreen(val isQuickReview: Boolean) :
            BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.IDENTITY_VERIFICATION_INSTRUCTION.tag

            override val timestamp: Long = System.currentTimeMillis()

            /**
             * Adds a single quick_review param whose value is the tag from
             * EventAttributeParamsBooleanValue. Assigning params = listOf(...) replaces any params
             * the base event had instead of appending to them.
             */
            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                val eventParams = EventKeyValue(
                    "quick_review",
                    EventAttributeParamsBooleanValue.create(isQuickReview).tag
                )
                event.attributes =
                    event.attributes.copy(params = listOf(eventParams))
                // Returns the same Event2 instance that super built, now holding the swapped
                // attributes.
                return event
            }
        }

        /**
         * Same shape as IdentityVerificationInstructionScreen but for the consent page. Equality
         * here also ignores the creation-time timestamp.
         */
        data class IdentityVerificationConsentPageScreen(
            val isQuickReview: Boolean
        ) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.IDENTITY_VERIFICATION_CONSENT_PAGE.tag

            override val timestamp: Long = System.currentTimeMillis()

            /**
             * For example, isQuickReview = true produces exactly one param, with key quick_review
             * and the tag for true.
             */
            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                val eventParams = EventKeyValue(
                    "quick_review",
                    EventAttributeParamsBooleanValue.create(isQuickReview).tag
                )
                event.attributes =
                    event.attributes.copy(params = listOf(eventParams))
                return event
            }
        }

        /**
         * Third identity-verification screen, with the same quick_review param and a timestamp
         * taken at creation.
         */
        data class IdentityVerificationCcCheckScreen(val isQuickReview: Boolean) :
            BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.IDENTITY_VERIFICATION_CC_CHECK.tag

            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                val eventParams = EventKeyValue(
                    "quick_review",
                    EventAttributeParamsBooleanValue.create(isQuickReview).tag
                )
                event.attributes =
                    event.attributes.copy(params = listOf(eventParams))
                return event
            }
        }

        /** コミュニティー機能 */
        data class CommunitySearch(override val timestamp: Long) : BaseScreenEventParameter() {
            /**
             * Only the screen tag differs from the base event, and the caller supplies the
             * timestamp.
             */
            override val screenTag: String = EventAttributeScreen.COMMUNITY_SEARCH.tag
        }

        /**
         * partnerId and commentLength are private, so they surface only through the event.
         * commentLength may be null and is handed unchanged to EventKeyValue.create.
         */
        data class CommunityDetailHoppingShow(
            override val timestamp: Long,
            private val partnerId: String,
            private val commentLength: Int?
        ) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.COMMUNITY_DETAIL_HOPPING.tag

            /**
             * Sets partner and params in one copy call, so neither assignment overwrites the
             * other.
             */
            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)

                val partnerAttribute = EventAttributePartner(partnerId = partnerId)
                val params = EventKeyValue.create(commentLength)
                event.attributes = event.attributes.copy(
                    partner = partnerAttribute,
                    params = params,
                )

                return event
            }
        }

        data class CommunityRecommendList(
            override val timestamp: Long,
            val kind: CommunityCategoryKind
        ) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.COMMUNITY_RECOMMEND_LIST.tag

            /**
             * Records the category as kind, using kind.kindType.value. All other base attributes
             * stay untouched.
             */
            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                event.attributes =
                    event.attributes.copy(kind = kind.kindType.value)
                return event
            }
        }

        /**
         * Because this is an object, its timestamp is read once, when the object is first
         * initialized. Every event built from it reuses that same value.
         */
        object CommunityPhotoUploadSelectCommunity : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.COMMUNITY_PHOTO_UPLOAD_SELECT_COMMUNITY.tag

            override val timestamp: Long get() = System.currentTimeMillis()
        }

        /**
         * お気に入り画面
         */
        data class Favorite(override val timestamp: Long) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.FAVORITE.tag
        }

        /** グルトク画面 */
        data class GroupTalkTalkList(override val timestamp: Long) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.GROUP_TALK_TALK_LIST.tag
        }

        data class GroupTalkTop(override val timestamp: Long) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.GROUP_TALK_TOP.tag
        }

        data class GroupTalkRandomBoxProbability(override val timestamp: Long) :
            BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.GROUP_TALK_RANDOM_BOX_PROBABILITY.tag

            /**
             * Writes the same tag held by screenTag into the attributes copy and leaves every
             * other attribute as the base event built it.
             */
            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                event.attributes =
                    event.attributes.copy(screen = EventAttributeScreen.GROUP_TALK_RANDOM_BOX_PROBABILITY.tag)
                return event
            }
        }

        data class GroupTalkPartnerGifts(
            override val timestamp: Long,
            val partnerId: String
        ) :
            BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.GROUP_TALK_PARTNER_GIFTS.tag

            /**
             * Adds only the partner, so params stay as the base event built them.
             */
            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                event.attributes =
                    event.attributes.copy(partner = EventAttributePartner(partnerId))
                return event
            }
        }

        data class GroupTalkGiftSelect(
            override val timestamp: Long,
            val talkId: Long,
            val partnerId: String
        ) :
            BaseScreenEventParameter() {

            override val screenTag: String = EventAttributeScreen.GROUP_TALK_GIFT_SELECT.tag

            /**
             * talk_id is sent as the decimal string of talkId, so 42L becomes "42". It is set
             * together with the partner in one copy.
             */
            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                event.attributes =
                    event.attributes.copy(
                        partner = EventAttributePartner(partnerId = partnerId),
                        params = listOf(EventKeyValue("talk_id", talkId.toString()))
                    )
                return event
            }
        }

        /**
         * screenTag is computed during construction. Building this with a Stamp whose parentInfo
         * is not Chat therefore throws NoWhenBranchMatchedException at once, while every other
         * purchase kind gets an empty screen tag.
         */
        data class DirectPurchaseDecideDialog(
            override val timestamp: Long,
            private val logInfo: DirectPurchaseLogInfo
        ) : BaseScreenEventParameter() {
            // Only sticker purchases made from a chat belong to a screen.
            override val screenTag: String =
                when (logInfo) {
                    is DirectPurchaseLogInfo.Stamp ->
                        when (logInfo.parentInfo) {
                            is StampFragmentParentInfo.Chat -> EventAttributeScreen.MESSAGE_CHAT.tag
                            else -> throw NoWhenBranchMatchedException()
                        }

                    is DirectPurchaseLogInfo.Boost,
                    DirectPurchaseLogInfo.GroupTalkExtend,
                    is DirectPurchaseLogInfo.GroupTalkReaction,
                    is DirectPurchaseLogInfo.GroupTalkRandomBox,
                    is DirectPurchaseLogInfo.GroupTalkTicket,
                    is DirectPurchaseLogInfo.Like,
                    is DirectPurchaseLogInfo.ReadMark -> ""
                }

            /**
             * For a chat sticker purchase, the screen becomes the sticker-dialog tag, and the
             * attributes gain the dialog UI element, the chat partner, the sticker package and the
             * purchase_confirmation action. The screenTag property still holds the chat screen
             * while the attributes name the dialog. For every other kind, the base event's
             * attributes are kept as they are.
             */
            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                event.attributes = when (logInfo) {
                    is DirectPurchaseLogInfo.Stamp ->
                        when (val parentInfo = logInfo.parentInfo) {
                            is StampFragmentParentInfo.Chat -> event.attributes.copy(
                                screen = EventAttributeScreen.MESSAGE_CHAT_STICKER_DIALOG.tag,
                                component = UiElementKind.Dialog2.label(),
                                partner = EventAttributePartner(
                                    partnerId = parentInfo.partnerId,
                                ),
                                sticker = EventAttributeSticker.create(packageInfo = logInfo.packageInfo),
                                content = "purchase_confirmation"
                            )

                            else -> throw NoWhenBranchMatchedException()
                        }

                    is DirectPurchaseLogInfo.Boost,
                    DirectPurchaseLogInfo.GroupTalkExtend,
                    is DirectPurchaseLogInfo.GroupTalkReaction,
                    is DirectPurchaseLogInfo.GroupTalkRandomBox,
                    is DirectPurchaseLogInfo.GroupTalkTicket,
                    is DirectPurchaseLogInfo.Like,
                    is DirectPurchaseLogInfo.ReadMark -> event.attributes
                }

                return event
            }
        }

        /**
         * Mirrors DirectPurchaseDecideDialog, including the throw at construction for non-chat
         * stickers, but logs the action sheet instead of the dialog.
         */
        data class DirectPurchaseBottomSheet(
            override val timestamp: Long,
            private val logInfo: DirectPurchaseLogInfo
        ) : BaseScreenEventParameter() {
            // Only sticker purchases made from a chat belong to a screen.
            override val screenTag: String =
                when (logInfo) {
                    is DirectPurchaseLogInfo.Stamp ->
                        when (logInfo.parentInfo) {
                            is StampFragmentParentInfo.Chat -> EventAttributeScreen.MESSAGE_CHAT.tag
                            else -> throw NoWhenBranchMatchedException()
                        }

                    is DirectPurchaseLogInfo.Boost,
                    DirectPurchaseLogInfo.GroupTalkExtend,
                    is DirectPurchaseLogInfo.GroupTalkReaction,
                    is DirectPurchaseLogInfo.GroupTalkRandomBox,
                    is DirectPurchaseLogInfo.GroupTalkTicket,
                    is DirectPurchaseLogInfo.Like,
                    is DirectPurchaseLogInfo.ReadMark -> ""
                }

            /**
             * Chat stickers get the action-sheet screen tag, the ActionSheet UI element, the
             * partner, the sticker package and the point_shortage_direct_purchase action. All
             * other kinds keep the base attributes unchanged.
             */
            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                event.attributes = when (logInfo) {
                        is DirectPurchaseLogInfo.Stamp ->
                            when (val parentInfo = logInfo.parentInfo) {
                                is StampFragmentParentInfo.Chat -> event.attributes.copy(
                                    screen = EventAttributeScreen.MESSAGE_CHAT_STICKER_ACTION_SHEET.tag,
                                    component = UiElementKind.ActionSheet.label(),
                                    partner = EventAttributePartner(
                                        partnerId = parentInfo.partnerId,
                                    ),
                                    sticker = EventAttributeSticker.create(packageInfo = logInfo.packageInfo),
                                    content = "point_shortage_direct_purchase"
                                )

                                else -> throw NoWhenBranchMatchedException()
                            }

                        is DirectPurchaseLogInfo.Boost,
                        DirectPurchaseLogInfo.GroupTalkExtend,
                        is DirectPurchaseLogInfo.GroupTalkReaction,
                        is DirectPurchaseLogInfo.GroupTalkRandomBox,
                        is DirectPurchaseLogInfo.GroupTalkTicket,
                        is DirectPurchaseLogInfo.Like,
                        is DirectPurchaseLogInfo.ReadMark -> event.attributes
                    }

                return event
            }
        }


        /**
         * Reports the identity verification landing screen with step, consent, freeze and
         * selfie_ready parameters; each Boolean is sent as the tag of
         * EventAttributeParamsBooleanValue rather than as "true" or "false".
         */
        class IdentityVerificationLpScreen(
            private val step: Int,
            private val isConsentAccepted: Boolean,
            private val isFreeze: Boolean,
            private val isSelfieReady: Boolean,
        ) : BaseScreenEventParameter() {
            val screen = EventAttributeScreen.IDENTITY_VERIFICATION_LP
            override val screenTag = screen.tag
            /**
             * Set once at construction, so the event records when this object was created, not
             * when toEvent runs.
             */
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // copy replaces the whole params list, and the list first goes through
                // filterAttributes for this screen, so the stored params can be fewer than the
                // four built here; for example, step 2 yields EventParam("step", "2").
                event.attributes = event.attributes.copy(
                    params = listOf(
                        EventParam("step", step.toString()),
                        EventParam("consent", EventAttributeParamsBooleanValue.fromBoolean(isConsentAccepted).tag),
                        EventParam("freeze", EventAttributeParamsBooleanValue.fromBoolean(isFreeze).tag),
                        EventParam("selfie_ready", EventAttributeParamsBooleanValue.fromBoolean(isSelfieReady).tag),
                    ).filterAttributes(screen),
                )
                return event
            }
        }

        /**
         * Uses the same IDENTITY_VERIFICATION_LP screen as IdentityVerificationLpScreen, so both
         * log the same screen tag; only the extra nfc_available parameter tells them apart.
         */
        class IdentityVerificationLpWithIcChipScreen(
            private val step: Int,
            private val isConsentAccepted: Boolean,
            private val isFreeze: Boolean,
            private val isSelfieReady: Boolean,
            private val nfcAvailable: Boolean,
        ) : BaseScreenEventParameter() {
            val screen = EventAttributeScreen.IDENTITY_VERIFICATION_LP
            override val screenTag = screen.tag
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // Builds the same four parameters as the plain landing screen, adds nfc_available
                // last, and then filters the list by screen.
                event.attributes = event.attributes.copy(
                    params = listOf(
                        EventParam("step", step.toString()),
                        EventParam("consent", EventAttributeParamsBooleanValue.fromBoolean(isConsentAccepted).tag),
                        EventParam("freeze", EventAttributeParamsBooleanValue.fromBoolean(isFreeze).tag),
                        EventParam("selfie_ready", EventAttributeParamsBooleanValue.fromBoolean(isSelfieReady).tag),
                        EventParam("nfc_available", EventAttributeParamsBooleanValue.fromBoolean(nfcAvailable).tag),
                    ).filterAttributes(screen),
                )
                return event
            }
        }

        /**
         * Sends a single quick_review parameter, and unlike the landing screens its list does not
         * pass through filterAttributes.
         */
        class IdentityVerificationTakingPhotoScreen(private val isQuickReview: Boolean) : BaseScreenEventParameter() {
            override val screenTag = EventAttributeScreen.IDENTITY_VERIFICATION_TAKING_PHOTO.tag
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                event.attributes = event.attributes.copy(
                    params = listOf(
                        EventParam("quick_review", EventAttributeParamsBooleanValue.fromBoolean(isQuickReview).tag),
                    ),
                )
                return event
            }
        }

        /**
         * Follows the same pattern as the taking-photo screen, with the single quick_review
         * parameter, but under the result-OK screen tag.
         */
        class IdentityVerificationResultOkScreen(private val isQuickReview: Boolean) : BaseScreenEventParameter() {
            override val screenTag = EventAttributeScreen.IDENTITY_VERIFICATION_RESULT_OK.tag
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                event.attributes = event.attributes.copy(
                    params = listOf(
                        EventParam("quick_review", EventAttributeParamsBooleanValue.fromBoolean(isQuickReview).tag),
                    ),
                )
                return event
            }
        }

        /**
         * As a data class, equals and hashCode compare only id and code, so two instances created
         * at different times are equal if those two values match.
         */
        data class MyPageEditPhotoTopBanner(
            private val id: String,
            private val code: String,
        ) : BaseScreenEventParameter() {
            override val screenTag = EventAttributeScreen.PROFILE_IMAGE_EDIT.tag
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // Puts the banner code in content, wraps id in EventAttributeBanner and marks the
                // UI position with the TopBanner key.
                event.attributes = event.attributes.copy(
                    content = code,
                    banner = EventAttributeBanner(id = id),
                    component = EventAttributeUiInfo.TopBanner.key,
                )
                return event
            }
        }

        /**
         * This and the other parameterless MyNumber screens add no attributes of their own, so
         * their events carry only what the base toEvent sets.
         */
        class MyNumberVerificationScanScreen : BaseScreenEventParameter() {
            override val screenTag = EventAttributeScreen.MY_NUMBER_VERIFICATION_SCAN.tag
            override val timestamp: Long = System.currentTimeMillis()
        }

        class MyNumberVerificationEnterSecurityCodeScreen : BaseScreenEventParameter() {
            override val screenTag = EventAttributeScreen.MY_NUMBER_VERIFICATION_ENTER_SECURITY_CODE.tag
            override val timestamp: Long = System.currentTimeMillis()
        }

        class MyNumberVerificationEnterPasswordScreen : BaseScreenEventParameter() {
            override val screenTag = EventAttributeScreen.MY_NUMBER_VERIFICATION_ENTER_PASSWORD.tag
            override val timestamp: Long = System.currentTimeMillis()
        }

        class MyNumberVerificationEnterDobScreen : BaseScreenEventParameter() {
            override val screenTag = EventAttributeScreen.MY_NUMBER_VERIFICATION_ENTER_DOB.tag
            override val timestamp: Long = System.currentTimeMillis()
        }

        class MyNumberVerificationEnterExpiryYearScreen : BaseScreenEventParameter() {
            override val screenTag = EventAttributeScreen.MY_NUMBER_VERIFICATION_ENTER_EXPIRY_YEAR.tag
            override val timestamp: Long = System.currentTimeMillis()
        }

        class MyNumberVerificationConsentScreen : BaseScreenEventParameter() {
            override val screenTag = EventAttributeScreen.MY_NUMBER_VERIFICATION_CONSENT.tag
            override val timestamp: Long = System.currentTimeMillis()
        }

        /**
         * reason is sent unchanged as the only parameter, so any String the caller passes,
         * including an empty one, appears in the event.
         */
        class MyNumberVerificationErrorScreen(private val reason: String) : BaseScreenEventParameter() {
            override val screenTag = EventAttributeScreen.MY_NUMBER_VERIFICATION_ERROR.tag
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                event.attributes = event.attributes.copy(
                    params = listOf(EventParam("reason", reason)),
                )
                return event
            }
        }

        class MyNumberVerificationSuccessScreen : BaseScreenEventParameter() {
            override val screenTag = EventAttributeScreen.MY_NUMBER_VERIFICATION_SUCCESS.tag
            override val timestamp: Long = System.currentTimeMillis()
        }

        /**
         * Marks the empty received-likes screen with the PROFILE_MISSIONS content tag, which
         * records that profile missions were offered.
         */
        class LikeFromPartnerEmptyWithProfileMission : BaseScreenEventParameter() {
            override val screenTag = EventAttributeScreen.RECEIVE_LIKE_EMPTY.tag
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                event.attributes = event.attributes.copy(
                    content = EventAttributeContent.PROFILE_MISSIONS.tag,
                )
                return event
            }
        }

        /**
         * The caller supplies the timestamp here, unlike the screens that read the clock
         * themselves, and id is recorded as the partner.
         */
        class MessageChat(
            override val timestamp: Long,
            val id: String,
        ) : BaseScreenEventParameter() {
            override val screenTag = EventAttributeScreen.MESSAGE_CHAT.tag

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                event.attributes = event.attributes.copy(
                    partner = EventAttributePartner(id = id),
                )
                return event
            }
        }

        /**
         * Carries only the screen tag and a timestamp that the caller supplies.
         */
        class Liked(
            override val timestamp: Long,
        ) : BaseScreenEventParameter() {
            override val screenTag = EventAttributeScreen.LIKED.tag
        }

        class MessageChatList(
            override val timestamp: Long,
        ) : BaseScreenEventParameter() {
            override val screenTag = EventAttributeScreen.MESSAGE_CHAT_LIST.tag
        }

        /**
         * Shares the MESSAGE_CHAT_LIST tag with MessageChatList; it differs from that class by
         * setting component to the MessageBanner key, the banner id and content set to code.
         */
        class MessageMessaging(
            override val timestamp: Long,
            val id: String,
            val code: String,
        ) : BaseScreenEventParameter() {
            override val screenTag = EventAttributeScreen.MESSAGE_CHAT_LIST.tag

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                event.attributes = event.attributes.copy(
                    content = code,
                    component = EventAttributeUiInfo.MessageBanner.key,
                    banner = EventAttributeBanner(id = id),
                )
                return event
            }
        }

        /**
         * Reports the search grouping screen with a middle-banner component and the given banner id.
         */
        class MiddleBanner(
            override val timestamp: Long,
            private val id: String,
        ) : BaseScreenEventParameter() {
            override val screenTag = EventAttributeScreen.SEARCH_GROUPING.tag

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // Writes the screen attribute explicitly with the same SEARCH_GROUPING tag that is
                // also passed through screenTag to Event2.create.
                event.attributes = event.attributes.copy(
                    screen = EventAttributeScreen.SEARCH_GROUPING.tag,
                    component = EventAttributeUiInfo.MiddleBanner.key,
                    banner = EventAttributeBanner(id = id),
                )
                return event
            }
        }

        /**
         * The base `toEvent` reads both values after construction, so subclasses may fill them
         * either from constructor arguments or from property initializers.
         */
        protected abstract override val screenTag: String
        protected abstract override val timestamp: Long

        class PartnerDetail(
            override val timestamp: Long,
            private val userRandId: String, // ユーザーのrandId
            private val depth: PartnerProfileDepth
        ) : BaseScreenEventParameter() {

            override val screenTag = EventAttributeScreen.PARTNER_DETAIL.tag

            override fun toEvent(me: Me): Event2 =
                super.toEvent(me).apply {
                    // `params` is fully replaced by the list derived from `depth`, not merged
                    // with anything the base event set.
                    attributes = attributes.copy(
                        partner = EventAttributePartner(userRandId),
                        params = EventKeyValue.fromDepth(depth)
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
                    onAppear = eventAttributeOnAppearComponent.tag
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
            override val timestamp: Long get() = System.currentTimeMillis()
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
                        component = UiElementKind.TopBanner.key,
                        code = code,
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
                        component = UiElementKind.Banner.key,
                        code = code,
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
                        component = UiElementKind.TopBanner.key,
                        code = code,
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
                        component = UiElementKind.ActionSheet.key,
                        content = "identity_proof_badge"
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
                    // A null `component` writes null into the attributes' component rather than leaving the
                    // field unchanged.
                    it.attributes = it.attributes.copy(component = component?.key)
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
                        params = listOf(
                            EventKeyValue("photo_num", "${photoIndex}_$photoCount"),
                            EventKeyValue("community_id", "$communityId")
                        )
                    )
                }
        }


        /**
         * The caller supplies the timestamp here, whereas several later subclasses capture
         * System.currentTimeMillis() when they are constructed.
         */
        class ReceiveLike(override val timestamp: Long) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.RECEIVE_LIKE.tag
        }

        class ReceiveLikeSkip(override val timestamp: Long) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.RECEIVE_LIKE_SKIP.tag
        }

        class ReceiveLikeSwipeUser(
            override val timestamp: Long,
            val partner: CoreUserType
        ) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.RECEIVE_LIKE_SWIPE_USER.tag

            /**
             * The base event is built first, then its attributes are swapped for a copy that adds
             * only the partner's id. Because copy leaves every other attribute as it was, the
             * values from Event.create survive.
             */
            override fun toEvent(me: Me): Event = super.toEvent(me).also {
                it.attributes = it.attributes.copy(partner = EventAttributePartner(partner.id))
            }
        }

        class PromptQuestionAndAnswerList : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.PROMPT_QUESTION_AND_ANSWER_LIST.tag
            /**
             * The time is fixed when this instance is created, not when toEvent is later called.
             */
            override val timestamp = System.currentTimeMillis()
        }

        /**
         * As a data class, equality and hashCode use only promptThemeId. Two instances with the
         * same theme id are therefore equal even when their timestamps differ.
         */
        data class PromptTheme(private val promptThemeId: Long) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.PROMPT_SWIPE.tag
            override val timestamp = System.currentTimeMillis()
            /**
             * The prompt theme id is wrapped by EventKeyValue.of and stored as the event's key
             * value.
             */
            override fun toEvent(me: Me): Event = super.toEvent(me).also {
                it.attributes = it.attributes.copy(
                    params = EventKeyValue.of(promptThemeId)
                )
            }
        }

        data class PromptAnswerInput(private val promptThemeId: Long) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.PROMPT_ANSWER_INPUT.tag
            override val timestamp = System.currentTimeMillis()
            override fun toEvent(me: Me): Event = super.toEvent(me).also {
                it.attributes = it.attributes.copy(
                    params = EventKeyValue.of(promptThemeId)
                )
            }
        }

        /**
         * This class reports the same screen tag as PromptQuestionAndAnswerList. Only the
         * uiElement attribute set in toEvent distinguishes the two.
         */
        class PromptAnsweredQuestionList : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.PROMPT_QUESTION_AND_ANSWER_LIST.tag
            override val timestamp = System.currentTimeMillis()
            override fun toEvent(me: Me): Event = super.toEvent(me).also {
                it.attributes = it.attributes.copy(
                    component = UiElementKind.PromptAnsweredQuestionList.key
                )
            }
        }

        class SearchNormalTopBanner(
            override val timestamp: Long,
            private val id: String,
            private val position: Int,
            private val code: String,
            private val bannerType: String
        ) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.SEARCH_NORMAL_TOP_BANNER.tag
            /**
             * The banner attribute bundles id, position and bannerType, while the banner code is
             * stored separately as content.
             */
            override fun toEvent(me: Me): Event = super.toEvent(me).also {
                it.attributes = it.attributes.copy(
                    component = UiElementKind.TopBanner.key,
                    content = code,
                    banner = EventAttributeBanner(id, position, bannerType)
                )
            }
        }

        class SearchNormalGridBanner(
            override val timestamp: Long,
            private val id: String,
            private val position: Int
        ) : BaseScreenEventParameter() {
            /**
             * This class is logged under the top-banner screen tag, and the GridBanner uiElement
             * key tells it apart. Its banner attribute is built from id and position only.
             */
            override val screenTag: String = EventAttributeScreen.SEARCH_NORMAL_TOP_BANNER.tag
            override fun toEvent(me: Me): Event = super.toEvent(me).also {
                it.attributes = it.attributes.copy(
                    component = UiElementKind.GridBanner.key,
                    banner = EventAttributeBanner(id, position)
                )
            }
        }

        class SearchNormalFilter : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.SEARCH_NORMAL_FILTER.tag
            override val timestamp = System.currentTimeMillis()
        }

        class SearchNormalBottomBar(
            override val timestamp: Long,
            private val title: String
        ) : BaseScreenEventParameter() {
            /**
             * This class also uses the top-banner screen tag, with the BottomBar uiElement key and
             * the title as content.
             */
            override val screenTag: String = EventAttributeScreen.SEARCH_NORMAL_TOP_BANNER.tag
            override fun toEvent(me: Me): Event = super.toEvent(me).also {
                it.attributes = it.attributes.copy(
                    component = UiElementKind.BottomBar.key,
                    content = title
                )
            }
        }

        class SearchGroupSheetPremiumEntrance : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.SEARCH_GROUP_SHEET.tag
            override val timestamp = System.currentTimeMillis()
            /**
             * The content is fixed to the premium-preference tag rather than taken from the
             * caller.
             */
            override fun toEvent(me: Me): Event = super.toEvent(me).also {
                it.attributes = it.attributes.copy(
                    component = UiElementKind.ActionSheet.key,
                    content = EventAttributeContent.PREFERENCE_PREMIUM.tag
                )
            }
        }

        object ReadMarkBottomSheet : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.ACTION_SHEET.tag
            override val timestamp = System.currentTimeMillis()
            /**
             * The uiElement is marked as an action sheet and the content is fixed to the read-mark
             * purchase tag.
             */
            override fun toEvent(me: Me): Event = super.toEvent(me).also {
                it.attributes = it.attributes.copy(
                    component = UiElementKind.ActionSheet.key,
                    content = EventAttributeContent.READ_MARK_PURCHASE.tag
                )
            }
        }

        /**
         * The caller's EventAttributeContent is logged through its tag, and data-class equality
         * depends on that value alone.
         */
        data class RealMind(
            val content: EventAttributeContent
        ) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.REAL_MIND.tag
            override val timestamp = System.currentTimeMillis()
            override fun toEvent(me: Me): Event = super.toEvent(me).also {
                it.attributes = it.attributes.copy(
                    content = content.tag
                )
            }
        }

        data class RealMindHome(
            val content: EventAttributeContent
        ) : BaseScreenEventParameter() {
            /**
             * This mirrors RealMind but reports the REAL_MIND_HOME screen tag.
             */
            override val screenTag: String = EventAttributeScreen.REAL_MIND_HOME.tag
            override val timestamp = System.currentTimeMillis()
            override fun toEvent(me: Me): Event = super.toEvent(me).also {
                it.attributes = it.attributes.copy(
                    content = content.tag
                )
            }
        }

        /**
         * This is a plain screen view that adds no attributes beyond those produced by the base
         * toEvent.
         */
        class SafetyCenter(
            override val timestamp: Long
        ) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.SAFETY_CENTER.tag
        }

        class RewardBanner(
            override val timestamp: Long,
            private val rewardType: String,
            private val uuid: String,
            private val title: String
        ) : BaseScreenEventParameter() {
            override val screenTag: String = ""
            /**
             * EventAttributeReward is given uuid, rewardType and title in that order, which
             * differs from the constructor's parameter order.
             */
            override fun toEvent(me: Me): Event = super.toEvent(me).also {
                it.attributes = it.attributes.copy(
                    component = UiElementKind.ActionSheet.key,
                    reward = EventAttributeReward(uuid, rewardType, title)
                )
            }
        }


        /**
         * The only screen parameter that takes no timestamp argument.
         */
        class SearchSetCondition : BaseScreenEventParameter() {
            override val screenTag: String =
                EventAttributeScreen.SEARCH_SET_CONDITION.tag
            /**
             * Stamped once, when the instance is constructed, not when `toEvent` runs.
             */
            override val timestamp: Long = System.currentTimeMillis()
        }

        /**
         * The caller passes the timestamp, so the event time is whatever moment the caller chose,
         * not when this object was built.
         */
        class ShotDateIntroSplash(override val timestamp: Long) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.SHOT_DATE_INTRO_SPLASH.tag
        }

        class ShotDateIntroTutorial(override val timestamp: Long) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.SHOT_DATE_INTRO_TUTORIAL.tag
        }

        class ShotDateIntroSettingsGuideline(override val timestamp: Long) : BaseScreenEventParameter() {
            override val screenTag: String =
                EventAttributeScreen.SHOT_DATE_INTRO_SETTINGS_GUIDELINE.tag
        }

        class ShotDateIntroSettingsDateArea(override val timestamp: Long) : BaseScreenEventParameter() {
            override val screenTag: String =
                EventAttributeScreen.SHOT_DATE_INTRO_SETTINGS_DATE_AREA.tag
        }

        class ShotDateThemeList(override val timestamp: Long) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.SHOT_DATE_THEME_LIST.tag
        }

        /**
         * Uses the same screen tag as `ShotDateThemeList`. The two events differ only in the Modal
         * `ui` and the check-in `content` added in `toEvent`.
         */
        class ShotDateThemeListCheckIn(override val timestamp: Long) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.SHOT_DATE_THEME_LIST.tag
            override fun toEvent(me: Me): Event2 {
                val baseEvent = super.toEvent(me)
                // `copy` keeps every attribute from the base event and changes only `ui` and
                // `content`. The new value is then assigned back into the mutable `attributes`.
                baseEvent.attributes = baseEvent.attributes.copy(
                    component = UiElementKind.Modal.ui.tag,
                    content = EventAttributeContent.SHOT_DATE_CHECK_IN.tag
                )
                return baseEvent
            }
        }

        class ShotDateChoiceStartCall(override val timestamp: Long) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.SHOT_DATE_CHOICE_START_CALL.tag
        }

        class ShotDateCallSelectNext(override val timestamp: Long) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.SHOT_DATE_CALL_SELECT_NEXT.tag
        }

        class ShotDateCallForcedExit0(override val timestamp: Long) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.SHOT_DATE_CALL_FORCED_EXIT0.tag
        }

        // ステッカー一覧
        class StickerSelectionView(
            override val timestamp: Long,
            private val parentInfo: StampFragmentParentInfo,
            private val stampPackageInfo: DirectPurchaseLogInfo.StampPackageInfo
        ) :
            BaseScreenEventParameter() {
            /**
             * `Chat` is the only branch, and this `when` is an expression with no `else`. Adding
             * another `StampFragmentParentInfo` case therefore stops this line and the `when` in
             * `toEvent` from compiling until both handle it.
             */
            override val screenTag: String = when (parentInfo) {
                is StampFragmentParentInfo.Chat -> EventAttributeScreen.MESSAGE_CHAT.tag
            }
            /**
             * The base event is created with the `MESSAGE_CHAT` screen tag, and its attributes
             * then override `screen` with the sticker-selection-view tag. The logged screen
             * attribute therefore ends up as the sticker selection view.
             */
            override fun toEvent(me: Me): Event2 {
                val baseEvent = super.toEvent(me)
                // For a chat parent, the partner comes from `parentInfo.partnerId` and the sticker
                // attribute is built from `stampPackageInfo`, alongside the SelectionView `ui`.
                baseEvent.attributes = when (parentInfo) {
                    is StampFragmentParentInfo.Chat ->
                        baseEvent.attributes.copy(
                            component = UiElementKind.SelectionView.ui.tag,
                            screen = EventAttributeScreen
                                .MESSAGE_CHAT_STICKER_SELECTION_VIEW
                                .tag,
                            partner = EventAttributePartner(parentInfo.partnerId),
                            sticker = EventAttributeSticker.create(stampPackageInfo)
                        )
                }
                return baseEvent
            }
        }

        /**
         * `id` is supplied by the caller and is logged unchanged as the banner id.
         */
        class VisitorTopBanner(
            override val timestamp: Long,
            private val id: String
        ) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.VISITOR.tag
            override fun toEvent(me: Me): Event2 {
                val baseEvent = super.toEvent(me)
                // Only `ui` and `banner` change; the `VISITOR` screen and the other base
                // attributes stay as `Event2.create` set them.
                baseEvent.attributes = baseEvent.attributes.copy(
                    component = UiElementKind.VisitorBanner.ui.tag,
                    banner = EventAttributeBanner(id = id)
                )
                return baseEvent
            }
        }


        /**
         * Every concrete screen class inherits this from BaseScreenEventParameter, which supplies
         * the "screen" kind, and refines the returned event.
         */
        abstract override fun toEvent(me: Me): Event2

        /**
         * Screen event for choosing the ID type. The step is sent as a string param, so step 2
         * becomes the pair ("step", "2").
         */
        data class AgeVerificationIdTypeScreen(
            private val step: Int
        ) : BaseScreenEventParameter() {

            override val screenTag: String = EventAttributeScreen.AGE_VERIFICATION_ID_TYPE.tag

            /**
             * Set once when the object is constructed, not when toEvent runs, so an event built
             * later still carries the creation time. Because it is declared in the body, it is
             * left out of equals, hashCode and copy, and a copy gets a fresh time.
             */
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                // Calls super first so the base Event2 exists, then replaces attributes with a
                // copy. Fields not named in copy keep the values Event2.create set.
                return super.toEvent(me).apply {
                    attributes = attributes.copy(
                        params = listOf(EventKeyValue("step", step.toString()))
                    )
                }
            }
        }

        /**
         * Capture-screen event for one document type. The item is derived from documentType, and
         * params carries the step.
         */
        data class AgeVerificationDocumentCaptureScreen(
            private val documentType: IdentityVerificationDocumentType,
            private val step: Int
        ) : BaseScreenEventParameter() {

            override val screenTag: String = EventAttributeScreen.AGE_VERIFICATION_DOCUMENT_CAPTURE.tag

            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                return super.toEvent(me).apply {
                    // Any type outside the four listed branches falls to else, and the resulting
                    // null item is written into attributes as is.
                    val item = when (documentType) {
                        IdentityVerificationDocumentType.Driver -> EventAttributeImage.MY_DRIVER_LICENSE.tag
                        IdentityVerificationDocumentType.MyNumber -> EventAttributeImage.MY_DRIVER_LICENSE.tag
                        IdentityVerificationDocumentType.Passport -> EventAttributeImage.MY_DRIVER_LICENSE.tag
                        IdentityVerificationDocumentType.Residence -> EventAttributeImage.MY_DRIVER_LICENSE.tag
                        else -> null
                    }
                    attributes = attributes.copy(
                        component = item,
                        params = listOf(EventKeyValue("step", step.toString()))
                    )
                }
            }
        }

        /**
         * Upload-screen event where the caller passes the image kind directly. Its tag becomes the
         * item without any mapping.
         */
        data class AgeVerificationUploadImageScreen(
            private val step: Int,
            private val imageType: EventAttributeImage
        ) : BaseScreenEventParameter() {

            override val screenTag: String = EventAttributeScreen.AGE_VERIFICATION_UPLOAD_IMAGE.tag

            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                return super.toEvent(me).apply {
                    attributes = attributes.copy(
                        component = imageType.tag,
                        params = listOf(EventKeyValue("step", step.toString()))
                    )
                }
            }
        }
    }


    /**
     * Parameters whose events all use the category "tap".
     * ボタンタップイベントのパラメータ
     * Sealed, so every tap parameter type is known at compile time and a when over them can be
     * exhaustive.
     * タップイベントのパラメータ
     */
    // ================================================
    // TapEvent (タップイベント系)
    // ================================================
//region TapEventParameter
    // Tap event types; each one turns itself into a tracking event.
    sealed class TapEventParameter : EventParameter() {

        /**
         * Tap counterpart of BaseScreenEventParameter: it creates the event the same way, with
         * kind "tap".
         * Subclasses must supply screenTag and timestamp. toEvent reads both when it is called,
         * and they feed the same Event2.create call.
         * タップイベントの基本
         * Shared first step for every tap: it passes "tap", the subtype's timestamp, the user and
         * screenTag to Event2.create. Each subclass calls this first and then overwrites only eu.
         */
        abstract class BaseTapEventParameter : TapEventParameter() {
            /**
             * Builds the same base event as the screen variant, with category "tap" in place of
             * "screen_view".
             */
            override fun toEvent(me: Me): Event2 =
                Event2.create(
                    eventName = "tap",
                    timestamp = timestamp,
                    me = me,
                    screenTag = screenTag
                )
        }

        /**
         * A singleton with no constructor, so its `timestamp` is the value set when the object is
         * initialized.
         */
        object AgeVerificationEntranceViaMessageChatClose :
            BaseTapEventParameter() {
            override val screenTag: String =
                EventAttributeScreen.AGE_VERIFICATION_ENTRANCE_VIA_MESSAGE_CHAT.tag
            override val timestamp: Long get() = System.currentTimeMillis()
            /**
             * Adds only the Close `ui` on top of the age-verification entrance screen reached from
             * message chat.
             */
            override fun toEvent(me: Me): Event2 {
                val baseEvent = super.toEvent(me)
                baseEvent.attributes = baseEvent
                    .attributes
                    .copy(component = UiElementKind.Close.ui.tag)
                return baseEvent
            }
        }

        /**
         * Same Close tap as the message-chat variant, but tagged with the beginners-package-popup
         * entrance screen.
         */
        object AgeVerificationEntranceViaBeginnersPackagePopupClose :
            BaseTapEventParameter() {
            override val screenTag: String =
                EventAttributeScreen.AGE_VERIFICATION_ENTRANCE_VIA_BEGINNERS_PACKAGE_POPUP.tag
            override val timestamp: Long get() = System.currentTimeMillis()
            override fun toEvent(me: Me): Event2 {
                val baseEvent = super.toEvent(me)
                baseEvent.attributes = baseEvent
                    .attributes
                    .copy(component = UiElementKind.Close.ui.tag)
                return baseEvent
            }
        }

        /**
         * Pairs with the Close object above on the same screen; only the `ui` tag differs
         * (ProceedToAgeVerification).
         */
        object AgeVerificationEntranceViaMessageChatProceedToAgeVerification :
            BaseTapEventParameter() {
            override val screenTag: String =
                EventAttributeScreen.AGE_VERIFICATION_ENTRANCE_VIA_MESSAGE_CHAT.tag
            override val timestamp: Long get() = System.currentTimeMillis()
            override fun toEvent(me: Me): Event2 {
                val baseEvent = super.toEvent(me)
                baseEvent.attributes = baseEvent
                    .attributes
                    .copy(component = UiElementKind.ProceedToAgeVerification.ui.tag)
                return baseEvent
            }
        }

        object AgeVerificationEntranceViaBeginnersPackagePopupProceedToAgeVerification :
            BaseTapEventParameter() {
            override val screenTag: String =
                EventAttributeScreen.AGE_VERIFICATION_ENTRANCE_VIA_BEGINNERS_PACKAGE_POPUP.tag
            override val timestamp: Long get() = System.currentTimeMillis()
            override fun toEvent(me: Me): Event2 {
                val baseEvent = super.toEvent(me)
                baseEvent.attributes = baseEvent
                    .attributes
                    .copy(component = UiElementKind.ProceedToAgeVerification.ui.tag)
                return baseEvent
            }
        }

        /**
         * In this data class, `timestamp` is declared in the body rather than the constructor.
         * Generated `equals`, `hashCode` and `copy` therefore use only `isQuickReview`, and two
         * instances made at different times compare equal.
         */
        data class AgeVerificationCannotChangeAgeCautionSubmit(val isQuickReview: Boolean) :
            BaseTapEventParameter() {
            override val screenTag: String =
                EventAttributeScreen.AGE_VERIFICATION_CANNOT_CHANGE_AGE_CAUTION.tag
            override val timestamp: Long = System.currentTimeMillis()

            /**
             * The `params` list is replaced with a single "quick_review" entry whose value is the
             * tag that `EventAttributeParamsBooleanValue.create` returns for `isQuickReview`.
             */
            override fun toEvent(me: Me): Event2 {
                val baseEvent = super.toEvent(me)
                baseEvent.attributes = baseEvent
                    .attributes
                    .copy(
                        component = UiElementKind.Submit.ui.tag,
                        params = listOf(
                            EventKeyValue("quick_review", EventAttributeParamsBooleanValue.create(isQuickReview).tag)
                        )
                    )
                return baseEvent
            }
        }

        /**
         * Mirrors the Submit parameter on the same caution screen; only the `ui` tag differs
         * (Cancel).
         */
        data class AgeVerificationCannotChangeAgeCautionCancel(val isQuickReview: Boolean) :
            BaseTapEventParameter() {
            override val screenTag: String =
                EventAttributeScreen.AGE_VERIFICATION_CANNOT_CHANGE_AGE_CAUTION.tag
            override val timestamp: Long = System.currentTimeMillis()

            /**
             * Builds the same single "quick_review" param as the Submit variant, with `ui` set to
             * Cancel, so both taps can be compared by that flag.
             */
            override fun toEvent(me: Me): Event2 {
                val baseEvent = super.toEvent(me)
                baseEvent.attributes = baseEvent
                    .attributes
                    .copy(
                        component = UiElementKind.Cancel.ui.tag,
                        params = listOf(
                            EventKeyValue("quick_review", EventAttributeParamsBooleanValue.create(isQuickReview).tag)
                        )
                    )
                return baseEvent
            }
        }


        /** タグ */
        protected abstract override val screenTag: String

        /** 計測タイムスタンプ */
        protected abstract override val timestamp: Long

        abstract override fun toEvent(me: Me): Event2

        /**
         * Tap on an ID-type button. documentType selects the item and isTakePhoto selects the
         * content.
         */
        data class AgeVerificationIdTypeButton(
            val documentType: IdentityVerificationDocumentType,
            val isTakePhoto: Boolean
        ) : BaseTapEventParameter() {

            override val screenTag: String = EventAttributeScreen.AGE_VERIFICATION_ID_TYPE.tag

            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                return super.toEvent(me).apply {
                    // This when has no else, so it must cover every document type. Adding a type
                    // to IdentityVerificationDocumentType stops compilation here until a key is
                    // mapped.
                    val item: String = when (documentType) {
                        IdentityVerificationDocumentType.Driver -> UiElementKind.DriverLicense.key
                        IdentityVerificationDocumentType.MyNumber -> UiElementKind.MyNumberCard.key
                        IdentityVerificationDocumentType.Passport -> UiElementKind.Passport.key
                        IdentityVerificationDocumentType.Residence -> UiElementKind.ResidenceCard.key
                        IdentityVerificationDocumentType.HealthInsurance -> UiElementKind.HealthInsuranceCard.key
                    }
                    // content is TAKE_PHOTO's tag when isTakePhoto is true and UPLOAD's tag
                    // otherwise. params are left as Event2.create set them.
                    attributes = attributes.copy(
                        component = item,
                        content = if (isTakePhoto) EventAttributeContent.TAKE_PHOTO.tag else EventAttributeContent.UPLOAD.tag
                    )
                }
            }
        }

        /**
         * 本人確認LPを閉じる
         */
        data class AgeVerificationLpClose(private val step: Int) : BaseTapEventParameter() {

            /**
             * Held as a field so the same screen feeds both screenTag and the filterAttributes
             * call, keeping the two consistent.
             */
            val screen: EventAttributeScreen = EventAttributeScreen.IDENTITY_VERIFICATION_LP

            override val screenTag: String = screen.tag

            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                return super.toEvent(me).apply {
                    val item: String = UiElementKind.Close.key
                    val params: List<EventKeyValue> = listOf(
                        EventKeyValue("step", step.toString())
                    )
                    // params pass through filterAttributes together with the screen before being
                    // stored. The result-screen taps below store their list unchanged.
                    attributes = attributes.copy(
                        component = item,
                        params = filterAttributes(params, screen)
                    )
                }
            }
        }

        /**
         * 写真撮影に進む
         */
        data class AgeVerificationProceedToTakePhoto(private val step: Int) : BaseTapEventParameter() {

            /**
             * Same screen as the close tap. Only the item key differs: ProceedToTakePhoto instead
             * of Close.
             */
            val screen: EventAttributeScreen = EventAttributeScreen.IDENTITY_VERIFICATION_LP

            override val screenTag: String = screen.tag

            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                return super.toEvent(me).apply {
                    val item: String = UiElementKind.ProceedToTakePhoto.key
                    val params: List<EventKeyValue> = listOf(
                        EventKeyValue("step", step.toString())
                    )
                    attributes = attributes.copy(
                        component = item,
                        params = filterAttributes(params, screen)
                    )
                }
            }
        }

        /**
         * 提出不可能と判断された理由：閉じる
         */
        data class AgeVerificationResultNgImpossibleClose(private val step: Int) : BaseTapEventParameter() {

            /**
             * The three ResultNgImpossible taps share this screen tag and a one-entry step param.
             * They differ only in item: Close, TakePhotoAgain or Faq.
             */
            override val screenTag: String = EventAttributeScreen.AGE_VERIFICATION_RESULT_NG_SUBMIT_IMPOSSIBLE.tag

            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                return super.toEvent(me).apply {
                    val item: String = UiElementKind.Close.key
                    val params: List<EventKeyValue> = listOf(
                        EventKeyValue("step", step.toString())
                    )
                    attributes = attributes.copy(
                        component = item,
                        params = params
                    )
                }
            }
        }

        /**
         * 提出不可能と判断された理由：やり直す
         */
        data class AgeVerificationResultNgImpossibleTakePhotoAgain(private val step: Int) : BaseTapEventParameter() {

            override val screenTag: String = EventAttributeScreen.AGE_VERIFICATION_RESULT_NG_SUBMIT_IMPOSSIBLE.tag

            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                return super.toEvent(me).apply {
                    val item: String = UiElementKind.TakePhotoAgain.key
                    val params: List<EventKeyValue> = listOf(
                        EventKeyValue("step", step.toString())
                    )
                    attributes = attributes.copy(
                        component = item,
                        params = params
                    )
                }
            }
        }

        /**
         * 提出不可能と判断された理由：よくある質問確認
         */
        data class AgeVerificationResultNgImpossibleFaq(private val step: Int) : BaseTapEventParameter() {

            override val screenTag: String = EventAttributeScreen.AGE_VERIFICATION_RESULT_NG_SUBMIT_IMPOSSIBLE.tag

            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                return super.toEvent(me).apply {
                    val item: String = UiElementKind.Faq.key
                    val params: List<EventKeyValue> = listOf(
                        EventKeyValue("step", step.toString())
                    )
                    attributes = attributes.copy(
                        component = item,
                        params = params
                    )
                }
            }
        }

        /**
         * 提出できると判断された理由：よくある質問確認
         */
        data class AgeVerificationResultNgPossibleFaq(private val step: Int) : BaseTapEventParameter() {

            /**
             * This FAQ tap and the submit tap below share the possible-submit screen tag.
             */
            override val screenTag: String = EventAttributeScreen.AGE_VERIFICATION_RESULT_NG_SUBMIT_POSSIBLE.tag

            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                return super.toEvent(me).apply {
                    val item: String = UiElementKind.Faq.key
                    val params: List<EventKeyValue> = listOf(
                        EventKeyValue("step", step.toString())
                    )
                    attributes = attributes.copy(
                        component = item,
                        params = params
                    )
                }
            }
        }

        /**
         * 提出できると判断された理由：提出
         */
        data class AgeVerificationResultNgPossibleSubmit(
            private val step: Int,
            private val edited: Boolean
        ) : BaseTapEventParameter() {

            override val screenTag: String = EventAttributeScreen.AGE_VERIFICATION_RESULT_NG_SUBMIT_POSSIBLE.tag

            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                return super.toEvent(me).apply {
                    // Builds two params in a fixed order, step then edited, with edited turned
                    // into a tag through EventAttributeParamsBooleanValue.of. Step 3 with edited
                    // true yields ("step", "3") followed by ("edited", the tag of of(true)).
                    attributes = attributes.copy(
                        component = UiElementKind.Submit.key,
                        params = listOf(
                            EventKeyValue("step", step.toString()),
                            EventKeyValue("edited", EventAttributeParamsBooleanValue.of(edited).tag)
                        )
                    )
                }
            }
        }


        // === 本人確認完了 ===

        /** 本人確認完了画面 * 【閉じる】ボタンをタップしたとき
         * @param step 現在のステップ回数 例）2回目の場合は "2"
         */
        data class AgeVerificationSubmittedClose(
            private val step: Int,
        ) : BaseTapEventParameter() {

            /**
             * The screen tag comes from the enum's tag string. The timestamp below is set when the
             * object is constructed, so creating the object at the moment of the tap is what gives
             * the event its tap time.
             */
            override val screenTag: String = EventAttributeScreen.AGE_VERIFICATION_SUBMITTED.tag

            // タップした時点の時刻
            override val timestamp: Long = System.currentTimeMillis()

            /**
             * super.toEvent must run first, because the copy below starts from the attributes it
             * set.
             */
            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                val uiElementKind = UiElementKind.Close
                // copy keeps every attribute that super set and replaces only uiElement and
                // params. Any params that super set are dropped, not merged. For
                // example, step 2 yields the single pair ("step", "2").
                event.attributes = event.attributes.copy(
                    component = uiElementKind.key,
                    params = listOf(EventKeyValue("step", step.toString())),
                )
                return event
            }
        }

        /** 本人確認完了画面 * 【メンバーステータス】ボタンをタップしたとき
         * @param step 現在のステップ回数 例）2回目の場合は "2"
         */
        data class AgeVerificationSubmittedMemberStatus(
            private val step: Int,
        ) : BaseTapEventParameter() {

            /**
             * Uses the same screen tag as AgeVerificationSubmittedClose. The two events differ
             * only in their UI element key.
             */
            override val screenTag: String = EventAttributeScreen.AGE_VERIFICATION_SUBMITTED.tag

            // タップした時点の時刻
            override val timestamp: Long = System.currentTimeMillis()

            /**
             * Same build order as the Close variant: super builds the base event, and the copy
             * then sets the MemberStatus key and the step.
             */
            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                val uiElementKind = UiElementKind.MemberStatus
                event.attributes = event.attributes.copy(
                    component = uiElementKind.key,
                    params = listOf(EventKeyValue("step", step.toString())),
                )
                return event
            }
        }

// === 本人確認結果（年齢確認OK） ===

        /** 本人確認完了画面(年齢確認OK)* 【閉じる】ボタンをタップしたとき
         * @param step 現在のステップ回数 例）2回目の場合は "2"
         */
        data class AgeVerificationResultOkClose(
            private val step: Int,
        ) : BaseTapEventParameter() {

            /**
             * This tag marks the result OK screen. The four result OK tap classes below all share
             * it and differ only in their UI element and parameters.
             */
            override val screenTag: String = EventAttributeScreen.AGE_VERIFICATION_RESULT_OK.tag

            // タップした時点の時刻
            override val timestamp: Long = System.currentTimeMillis()

            /**
             * Step is written as its decimal string, so step 3 becomes "3".
             */
            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                val uiElementKind = UiElementKind.Close
                event.attributes = event.attributes.copy(
                    component = uiElementKind.key,
                    params = listOf(EventKeyValue("step", step.toString())),
                )
                return event
            }
        }

        /** 本人確認完了画面(年齢確認OK) * 【提出する】ボタンをタップしたとき
         * @param step 現在のステップ回数 (例)2回目の場合は `2`
         * @param edited 編集したかどうか
         */
        data class AgeVerificationResultOkSubmit(
            private val step: Int,
            private val edited: Boolean,
        ) : BaseTapEventParameter() {

            /**
             * Shares the result OK screen tag with the other result OK tap classes.
             */
            override val screenTag: String = EventAttributeScreen.AGE_VERIFICATION_RESULT_OK.tag

            // タップした時点の時刻
            override val timestamp: Long = System.currentTimeMillis()

            /**
             * This is the only result OK event that sends two parameters. The order is step first,
             * then edited.
             */
            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                val uiElementKind = UiElementKind.Submit
                // edited is converted through EventAttributeParamsBooleanValue.from(...).tag
                // rather than Boolean.toString, so the value sent is that enum's tag string.
                event.attributes = event.attributes.copy(
                    component = uiElementKind.key,
                    params = listOf(
                        EventKeyValue("step", step.toString()),
                        EventKeyValue("edited", EventAttributeParamsBooleanValue.from(edited).tag),
                    ),
                )
                return event
            }
        }

        /** 本人確認完了画面 (年齢確認OK) * 【FAQ】ボタンをタップしたとき
         * @param step 現在のステップ回数 (例)2回目の場合は `2`
         */
        data class AgeVerificationResultOkFaq(
            private val step: Int,
        ) : BaseTapEventParameter() {

            /**
             * Shares the result OK screen tag. It is told apart from the others only by the Faq UI
             * element.
             */
            override val screenTag: String = EventAttributeScreen.AGE_VERIFICATION_RESULT_OK.tag

            // タップした時点の時刻
            override val timestamp: Long = System.currentTimeMillis()

            /**
             * Builds the same single step parameter as the Close and TakePhotoAgain variants on
             * this screen.
             */
            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                val uiElementKind = UiElementKind.Faq
                event.attributes = event.attributes.copy(
                    component = uiElementKind.key,
                    params = listOf(EventKeyValue("step", step.toString())),
                )
                return event
            }
        }

        /** 本人確認完了画面 (年齢確認OK) * 【もう一度写真を撮る】ボタンをタップしたとき
         * @param step 現在のステップ回数 (例)2回目の場合は "2"
         */
        data class AgeVerificationResultOkTakePhotoAgain(
            private val step: Int,
        ) : BaseTapEventParameter() {

            /**
             * Same screen tag as the other result OK events.
             */
            override val screenTag: String = EventAttributeScreen.AGE_VERIFICATION_RESULT_OK.tag

            // タップした時点の時刻
            override val timestamp: Long = System.currentTimeMillis()

            /**
             * Uses the same UiElementKind.TakePhotoAgain key as the NG class below, so only the
             * screen tag tells the two events apart.
             */
            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                val uiElementKind = UiElementKind.TakePhotoAgain
                event.attributes = event.attributes.copy(
                    component = uiElementKind.key,
                    params = listOf(EventKeyValue("step", step.toString())),
                )
                return event
            }
        }

        // === 本人確認結果（年齢確認NG・提出可能）

        /** 本人確認結果画面(年齢確認NG) * 【もう一度写真を撮る】ボタンをタップしたとき
         * @param step 現在のステップ回数 例）2回目の場合は 2
         */
        data class AgeVerificationResultNgPossibleTakePhotoAgain(private val step: Int) :
            BaseTapEventParameter() {

            /**
             * This tag belongs to the NG screen on which submission is still possible.
             */
            override val screenTag: String =
                EventAttributeScreen.AGE_VERIFICATION_RESULT_NG_SUBMIT_POSSIBLE.tag

            // タップした時点の時刻
            override val timestamp: Long = System.currentTimeMillis()

            /**
             * Same build pattern: the base event is built first, then the copy sets the
             * TakePhotoAgain key and the step.
             */
            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                val uiElementKind = UiElementKind.TakePhotoAgain
                event.attributes = event.attributes.copy(
                    component = uiElementKind.key,
                    params = listOf(EventKeyValue("step", step.toString())),
                )
                return event
            }
        }

        // === 撮影開始時 ===

        /** 顔写真を撮りはじめたとき * 【撮影スタート】ボタンをタップしたとき
         * @param step 現在のステップ回数 例）2回目の場合は 2
         * @param isQuickReview 「クイック本人確認」かどうか
         */
        data class AgeVerificationStartTakingPhoto(
            private val step: Int,
            private val isQuickReview: Boolean,
        ) : BaseTapEventParameter() {

            /**
             * The screen tag marks the start of photo taking.
             */
            override val screenTag: String =
                EventAttributeScreen.AGE_VERIFICATION_START_TAKING_PHOTO.tag

            // タップした時点の時刻
            override val timestamp: Long = System.currentTimeMillis()

            /**
             * Sends two parameters in a fixed order: step, then quick_review. For example, step 1
             * with quick review on gives ("step", "1") followed by ("quick_review", the tag that
             * from(true) returns).
             */
            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                val uiElementKind = UiElementKind.Faq
                event.attributes = event.attributes.copy(
                    component = uiElementKind.key,
                    params = listOf(
                        EventKeyValue("step", step.toString()),
                        EventKeyValue(
                            "quick_review",
                            EventAttributeParamsBooleanValue.from(isQuickReview).tag
                        ),
                    )
                )
                return event
            }
        }

        // === SAFETY_AYS ===

        /** SAFETY_AYS 画面 * 通報ボタンをタップしたとき
         * @param partnerId 相手のユーザーID
         * @param isReport 通報するかどうか
         */
        class AysDtbyReportButton(
            override val timestamp: Long,
            private val partnerId: CoreUserType.ID,
            private val isReport: Boolean,
        ) : BaseTapEventParameter() {

            /**
             * Unlike the age verification classes, this class takes its timestamp as a constructor
             * argument, so the caller decides which time is recorded.
             */
            override val screenTag: String = EventAttributeScreen.SAFETY_AYS.tag

            /**
             * Builds the base tap event, then adds the report choice and the partner.
             */
            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                val params = event.attributes
                val uiElementKind = UiElementKind.ReportDtbySelectButton
                // params is left as super set it. isReport is sent through content as
                // "true" or "false" through Boolean.toString, not through
                // EventAttributeParamsBooleanValue. The partner attribute wraps partnerId.value.
                event.attributes = params.copy(
                    component = uiElementKind.key,
                    content = isReport.toString(),
                    partner = EventAttributePartner(partnerId.value),
                )
                return event
            }
        }


        /**
         * Tap on a community carousel item; the category's value becomes the element content and
         * the id plus its position go into the community attribute.
         */
        class Community(
            override val timestamp: Long,
            private val position: Int,
            private val communityId: Long,
            private val kindType: CommunityCategoryKindType,
        ) : BaseTapEventParameter() {
            override val screenTag = EventAttributeScreen.COMMUNITY.tag
            override fun toEvent(me: Me): Event2 {
                return super.toEvent(me)
                    .apply {
                        attributes = attributes.copy(
                            component = UiElementKind.CarouselCommunity.key,
                            content = kindType.value,
                            community = EventAttributeCommunity(
                                id = communityId,
                                position = position,
                            ),
                        )
                    }
            }
        }

        /**
         * Tap on a user tile in a community's grid; the partner is recorded with its position in
         * the grid and the content is set to the NONE tag.
         */
        class CommunityDetail(
            override val timestamp: Long,
            private val position: Int,
            private val partnerId: String,
        ) : BaseTapEventParameter() {
            override val screenTag = EventAttributeScreen.COMMUNITY_DETAIL.tag
            override fun toEvent(me: Me): Event2 {
                return super.toEvent(me)
                    .apply {
                        attributes = attributes.copy(
                            component = UiElementKind.GridUser.key,
                            content = EventAttributeContent.NONE.tag,
                            partner = EventAttributePartner(
                                id = partnerId,
                                position = position,
                            ),
                        )
                    }
            }
        }

        /**
         * Tap on the button that opens today's participants; it carries no partner or community,
         * only the element kind and content.
         */
        class CommunityOpenDailyPickupDetail(
            override val timestamp: Long,
        ) : BaseTapEventParameter() {
            override val screenTag = EventAttributeScreen.COMMUNITY.tag
            override fun toEvent(me: Me): Event2 {
                return super.toEvent(me)
                    .apply {
                        attributes = attributes.copy(
                            component = UiElementKind.Button2.key,
                            content = EventAttributeContent.COMMUNITY_TODAYS_PARTICIPANTS.tag,
                        )
                    }
            }
        }

        /**
         * Tap on a partner while hopping between community details; position is not passed, so
         * EventAttributePartner falls back to its constructor default.
         */
        class CommunityHoppingPartner(
            override val timestamp: Long,
            private val partnerId: String,
        ) : BaseTapEventParameter() {
            override val screenTag = EventAttributeScreen.COMMUNITY_DETAIL_HOPPING.tag
            override fun toEvent(me: Me): Event2 {
                return super.toEvent(me)
                    .apply {
                        attributes = attributes.copy(
                            component = UiElementKind.LinkArea.key,
                            content = EventAttributeContent.TO_PARTNER_DETAIL.tag,
                            partner = EventAttributePartner(
                                id = partnerId,
                            ),
                        )
                    }
            }
        }

        /**
         * No content is set here, so the content stays as the base event left it; the ID
         * wrapper is unwrapped to its raw value for the partner attribute.
         */
        class AysLinkToHelpPageButton(
            override val timestamp: Long,
            private val partnerId: CoreUserType.ID,
        ) : BaseTapEventParameter() {
            override val screenTag = EventAttributeScreen.SAFETY_AYS.tag
            override fun toEvent(me: Me): Event2 {
                return super.toEvent(me)
                    .apply {
                        attributes = attributes.copy(
                            component = UiElementKind.LinkToHelpPageButton.key,
                            partner = EventAttributePartner(
                                id = partnerId.value,
                            ),
                        )
                    }
            }
        }

        /**
         * Taps inside the direct-purchase bottom sheet; both subclasses pick their screen and
         * attributes from the kind of logInfo, and only a Stamp purchase opened from a chat adds
         * anything beyond the base event.
         */
        sealed class DirectPurchaseBottomSheet : BaseTapEventParameter() {
            abstract val logInfo: DirectPurchaseLogInfo

            class Banner(
                override val timestamp: Long,
                override val logInfo: DirectPurchaseLogInfo,
            ) : DirectPurchaseBottomSheet() {
                /**
                 * Because this when is an expression over a sealed hierarchy, adding a
                 * DirectPurchaseLogInfo or StampFragmentParentInfo subtype stops it compiling
                 * until a branch is added. GroupTalkExtend is matched by equality rather than by
                 * type, so it is a single instance. Example: a Like purchase gives an empty screen
                 * tag, while a Stamp whose parent is Chat gives the MESSAGE_CHAT tag.
                 */
                override val screenTag = when (logInfo) {
                    is DirectPurchaseLogInfo.Like,
                    DirectPurchaseLogInfo.GroupTalkExtend,
                    is DirectPurchaseLogInfo.GroupTalkTicket,
                    is DirectPurchaseLogInfo.GroupTalkReaction,
                    is DirectPurchaseLogInfo.ReadMark,
                    is DirectPurchaseLogInfo.GroupTalkRandomBox,
                    is DirectPurchaseLogInfo.Boost,
                    -> ""

                    is DirectPurchaseLogInfo.Stamp -> {
                        when (logInfo.parentInfo) {
                            is StampFragmentParentInfo.Chat -> {
                                EventAttributeScreen.MESSAGE_CHAT.tag
                            }
                        }
                    }
                }

                /**
                 * Non-Stamp kinds return the base event untouched (Unit branch); the Stamp branch
                 * must match the screenTag logic above so the screen and attributes describe the
                 * same chat.
                 */
                override fun toEvent(me: Me): Event2 {
                    return super.toEvent(me)
                        .apply {
                            when (logInfo) {
                                is DirectPurchaseLogInfo.Like,
                                DirectPurchaseLogInfo.GroupTalkExtend,
                                is DirectPurchaseLogInfo.GroupTalkTicket,
                                is DirectPurchaseLogInfo.GroupTalkReaction,
                                is DirectPurchaseLogInfo.ReadMark,
                                is DirectPurchaseLogInfo.GroupTalkRandomBox,
                                is DirectPurchaseLogInfo.Boost,
                                -> Unit

                                is DirectPurchaseLogInfo.Stamp -> {
                                    when (val parentInfo = logInfo.parentInfo) {
                                        is StampFragmentParentInfo.Chat -> {
                                            // The partner comes from the chat the sticker sheet
                                            // was opened in, passed positionally as
                                            // EventAttributePartner's first argument, and the
                                            // sticker package is converted into the ui attribute;
                                            // the banner always reports the fixed content
                                            // "point_lp".
                                            attributes = attributes.copy(
                                                component = UiElementKind.ActionSheetBanner.key,
                                                partner = EventAttributePartner(parentInfo.partnerId),
                                                sticker = EventAttributeSticker.of(logInfo.packageInfo),
                                                content = "point_lp",
                                            )
                                        }
                                    }
                                }
                            }
                        }
                }
            }

            /**
             * Same branching as Banner, but it records the purchase button and which payment
             * platform the user picked.
             */
            class Button(
                override val timestamp: Long,
                override val logInfo: DirectPurchaseLogInfo,
                private val userRequestedPlatform: Companion.UserRequestedPlatform,
            ) : DirectPurchaseBottomSheet() {
                companion object {
                    /**
                     * The value string is what is sent in the event, so Card is logged as "card"
                     * and Google as "google".
                     */
                    enum class UserRequestedPlatform(val value: String) {
                        Card("card"),
                        Google("google"),
                    }
                }

                /**
                 * Duplicates Banner's mapping: only a Stamp from a Chat parent gets the
                 * MESSAGE_CHAT tag, every other kind gets an empty string.
                 */
                override val screenTag = when (logInfo) {
                    is DirectPurchaseLogInfo.Like,
                    DirectPurchaseLogInfo.GroupTalkExtend,
                    is DirectPurchaseLogInfo.GroupTalkTicket,
                    is DirectPurchaseLogInfo.GroupTalkReaction,
                    is DirectPurchaseLogInfo.ReadMark,
                    is DirectPurchaseLogInfo.GroupTalkRandomBox,
                    is DirectPurchaseLogInfo.Boost,
                    -> ""

                    is DirectPurchaseLogInfo.Stamp -> {
                        when (logInfo.parentInfo) {
                            is StampFragmentParentInfo.Chat -> {
                                EventAttributeScreen.MESSAGE_CHAT.tag
                            }
                        }
                    }
                }

                override fun toEvent(me: Me): Event2 {
                    return super.toEvent(me)
                        .apply {
                            when (logInfo) {
                                is DirectPurchaseLogInfo.Like,
                                DirectPurchaseLogInfo.GroupTalkExtend,
                                is DirectPurchaseLogInfo.GroupTalkTicket,
                                is DirectPurchaseLogInfo.GroupTalkReaction,
                                is DirectPurchaseLogInfo.ReadMark,
                                is DirectPurchaseLogInfo.GroupTalkRandomBox,
                                is DirectPurchaseLogInfo.Boost,
                                -> Unit

                                is DirectPurchaseLogInfo.Stamp -> {
                                    when (val parentInfo = logInfo.parentInfo) {
                                        is StampFragmentParentInfo.Chat -> {
                                            // Traced example: a Stamp purchase from a chat with
                                            // Google chosen yields ActionSheetButton, content
                                            // "purchase_point" and one key/value pair
                                            // user_requested_platform=google; params is
                                            // replaced with this one-element list rather than
                                            // appended to.
                                            attributes = attributes.copy(
                                                component = UiElementKind.ActionSheetButton.key,
                                                partner = EventAttributePartner(parentInfo.partnerId),
                                                sticker = EventAttributeSticker.of(logInfo.packageInfo),
                                                content = "purchase_point",
                                                params = listOf(
                                                    EventKeyValue(
                                                        key = "user_requested_platform",
                                                        value = userRequestedPlatform.value,
                                                    ),
                                                ),
                                            )
                                        }
                                    }
                                }
                            }
                        }
                }
            }
        }

        /**
         * Tap on a popup bottom sheet button; the screen tag is empty, so the popup's uuid and
         * title are what identify where the tap happened.
         */
        class BottomSheet(
            override val timestamp: Long,
            private val uuid: String,
            private val title: String,
            private val isPrimaryButton: Boolean,
            private val popButton: PopupButton,
        ) : BaseTapEventParameter() {
            override val screenTag = ""
            override fun toEvent(me: Me): Event2 {
                return super.toEvent(me).apply {
                    attributes = attributes.copy(
                        component = UiElementKind.BottomSheet2.key,
                        popup = EventAttributePopup(
                            uuid = uuid,
                            title = title,
                            button = if (isPrimaryButton) "primary" else "secondary",
                            name = popButton.title,
                        ),
                    )
                }
            }
        }

        /**
         * Unlike most taps here, the caller passes no timestamp.
         */
        class BeginnerPackageDialogPaidEntrance : BaseTapEventParameter() {
            override val screenTag = EventAttributeScreen.BEGINNER_PACKAGE_DIALOG.tag
            /**
             * Evaluated once while the instance is constructed, so the time is when this parameter
             * was created, not when toEvent runs.
             */
            override val timestamp = System.currentTimeMillis()
            override fun toEvent(me: Me): Event2 {
                return super.toEvent(me).apply {
                    attributes = attributes.copy(
                        component = UiElementKind.Button2.key,
                        content = EventAttributeContent.PAID_ENTRANCE.tag,
                    )
                }
            }
        }

        /**
         * Declared as an object, so a single shared instance serves every tap of this kind.
         */
        object BeginnersPackagePopupPurchaseBeginnersPackage : BaseTapEventParameter() {
            override val screenTag = EventAttributeScreen.BEGINNERS_PACKAGE_POPUP.tag
            /**
             * An object's properties are initialized once, when the object is first accessed, so
             * every use of this instance reports that same first-access time.
             */
            override val timestamp = System.currentTimeMillis()
            override fun toEvent(me: Me): Event2 {
                return super.toEvent(me).apply {
                    // Only the element kind is overridden; content, partner and popup keep the
                    // base event's values.
                    attributes = attributes.copy(
                        component = UiElementKind.PurchaseBeginnersPackage.key,
                    )
                }
            }
        }


        data class FirstJackDialog(private val campaignId: String) : BaseTapEventParameter() {
            /**
             * The time is taken when the object is constructed, not when toEvent runs. A parameter
             * built early and converted later keeps its creation time. Being a body property, it
             * is not part of the data class equals, so two instances with the same campaignId
             * compare equal.
             */
            override val timestamp: Long = System.currentTimeMillis()
            override val screenTag: String = ""

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // copy keeps everything the base call set and overrides only the element id and
                // the label, which carries the campaign id.
                event.attributes = event.attributes.copy(
                    component = UiElementKind.FirstJackDialog.key,
                    content = campaignId
                )
                return event
            }
        }

        data class IacPushNotification(private val payload: Payload, private val region: Region) :
            BaseTapEventParameter() {
            override val timestamp: Long = System.currentTimeMillis()
            override val screenTag: String = ""

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                val iacId = payload.iacPushReservationId
                event.attributes = event.attributes.copy(
                    component = UiElementKind.Push.key,
                    content = payload.campaignId,
                    params = iacId?.let { listOf(EventKeyValue("iac_push_reservation_id", it)) },
                    region = region
                )
                return event
            }
        }

        /**
         * The toEvent logic is shared by both kinds, which differ only in their screenTag. talkId
         * is sent as text, so 42 becomes "42".
         */
        sealed class GroupTalkGridUser : TapEventParameter.BaseTapEventParameter() {
            abstract val talkId: Long
            abstract val partnerId: String
            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                event.attributes = event.attributes.copy(
                    component = UiElementKind.GroupTalkGridUser.key,
                    partner = EventAttributePartner(id = partnerId),
                    params = listOf(EventKeyValue("talk_id", talkId.toString()))
                )
                return event
            }

            /**
             * Approach and OngoingTalk are plain classes, so equality is by identity rather than
             * by their fields.
             */
            class Approach(override val timestamp: Long, override val partnerId: String, override val talkId: Long) :
                GroupTalkGridUser() {
                override val screenTag: String = EventAttributeScreen.GROUP_TALK_APPROACH.tag
            }

            class OngoingTalk(override val timestamp: Long, override val partnerId: String, override val talkId: Long) :
                GroupTalkGridUser() {
                override val screenTag: String = EventAttributeScreen.GROUP_TALK_ONGOING.tag
            }
        }

        /**
         * The quick-review flag is sent as the tag of EventAttributeParamsBooleanValue.create
         * rather than as a raw boolean string.
         */
        data class IdentityVerificationConsentPageAgree(private val isQuickReview: Boolean) : BaseTapEventParameter() {
            override val timestamp: Long = System.currentTimeMillis()
            override val screenTag: String = EventAttributeScreen.IDENTITY_VERIFICATION_CONSENT_PAGE.tag

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                event.attributes = event.attributes.copy(
                    component = UiElementKind.Agree.key,
                    params = listOf(
                        EventKeyValue(
                            "quick_review",
                            EventAttributeParamsBooleanValue.create(isQuickReview).tag
                        )
                    )
                )
                return event
            }
        }

        class DirectPurchaseDecideDialog(
            override val timestamp: Long,
            private val logInfo: DirectPurchaseLogInfo
        ) : BaseTapEventParameter() {
            /**
             * Computed once at construction. A Stamp purchase whose parentInfo is not Chat throws
             * NoWhenBranchMatchedException here, so the constructor itself fails for that case.
             * Every other purchase kind reports an empty screen.
             */
            override val screenTag: String = when (logInfo) {
                is DirectPurchaseLogInfo.Boost,
                DirectPurchaseLogInfo.GroupTalkExtend,
                is DirectPurchaseLogInfo.GroupTalkReaction,
                is DirectPurchaseLogInfo.GroupTalkRandomBox,
                is DirectPurchaseLogInfo.GroupTalkTicket,
                is DirectPurchaseLogInfo.Like,
                is DirectPurchaseLogInfo.ReadMark -> ""

                is DirectPurchaseLogInfo.Stamp -> when (logInfo.parentInfo) {
                    is StampFragmentParentInfo.Chat -> EventAttributeScreen.MESSAGE_CHAT.tag
                    else -> throw NoWhenBranchMatchedException()
                }
            }

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // Non-stamp purchases keep the base attributes unchanged, so their event carries
                // only name, time, user and an empty screen.
                val attributes = when (logInfo) {
                    is DirectPurchaseLogInfo.Boost,
                    DirectPurchaseLogInfo.GroupTalkExtend,
                    is DirectPurchaseLogInfo.GroupTalkReaction,
                    is DirectPurchaseLogInfo.GroupTalkRandomBox,
                    is DirectPurchaseLogInfo.GroupTalkTicket,
                    is DirectPurchaseLogInfo.Like,
                    is DirectPurchaseLogInfo.ReadMark -> {
                        event.attributes
                    }

                    is DirectPurchaseLogInfo.Stamp -> {
                        // Binding parentInfo to p lets the Chat branch smart-cast and read
                        // partnerId. The else branch mirrors the check in screenTag.
                        when (val p = logInfo.parentInfo) {
                            is StampFragmentParentInfo.Chat -> {
                                // A chat stamp purchase is logged as a dialog button with the
                                // label "exchange_sticker", the chat partner and a sticker built
                                // from the purchased package.
                                event.attributes.copy(
                                    component = UiElementKind.DialogButton.key,
                                    content = "exchange_sticker",
                                    partner = EventAttributePartner(id = p.partnerId),
                                    sticker = EventAttributeSticker.create(logInfo.packageInfo)
                                )
                            }

                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                }

                event.attributes = attributes
                return event
            }
        }

        class GroupTalkReaction(
            override val timestamp: Long,
            private val talkId: Long,
            private val reactionId: String
        ) : BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.GROUP_TALK_ONGOING.tag

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // Both the talk and the chosen reaction go in params as text pairs, for example
                // talk 7 with reaction "r1" gives ("talk_id","7") and ("effect_id","r1").
                event.attributes = event.attributes.copy(
                    component = UiElementKind.ReactionList.key,
                    params = listOf(
                        EventKeyValue("talk_id", talkId.toString()),
                        EventKeyValue("effect_id", reactionId)
                    )
                )

                return event
            }
        }


        class GroupTalkHalfModal(
            override val timestamp: Long,
            private val position: Int,
            private val partnerId: String,
            private val talkId: Long
        ) : BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.GROUP_TALK_HALF_MODAL.tag

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // The partner also records the attendee icon's position. For example, position 3
                // for partner "u1" becomes EventAttributePartner("u1", 3).
                event.attributes = event.attributes.copy(
                    component = UiElementKind.GroupTalkAttendeeIcon.key,
                    partner = EventAttributePartner(partnerId, position),
                    params = listOf(EventKeyValue("talk_id", talkId.toString())),
                )
                return event
            }
        }

        class GroupTalkMediaControlButton(
            override val timestamp: Long,
            private val screenType: ScreenType,
            private val mediaType: MediaType,
            private val talkId: Long,
            private val turnedOn: Boolean
        ) : BaseTapEventParameter() {
            /**
             * The screen comes from the caller's ScreenType, so the same button is reported under
             * either the waiting or the ongoing screen.
             */
            override val screenTag: String = screenType.value

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // The second pair's key names the media and its value is "true" or "false". For
                // example, turning the mic off yields ("mic_setting","false").
                event.attributes = event.attributes.copy(
                    component = UiElementKind.GroupTalkMediaControlButton.key,
                    params = listOf(
                        EventKeyValue("talk_id", talkId.toString()),
                        EventKeyValue(mediaType.value, turnedOn.toString())
                    ),
                )

                return event
            }

            /**
             * Each value is the key used for the on/off pair in params.
             */
            enum class MediaType(val value: String) {
                Video("video_setting"),
                Mic("mic_setting")
            }

            /**
             * Maps each screen to its EventAttributeScreen tag, which becomes screenTag.
             */
            enum class ScreenType(val value: String) {
                Waiting(EventAttributeScreen.GROUP_TALK_WAITING.tag),
                Ongoing(EventAttributeScreen.GROUP_TALK_ONGOING.tag),
            }
        }


        // 本人確認（説明画面）
        data class IdentityVerificationInstructionClose(val isQuickReview: Boolean) : BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.IDENTITY_VERIFICATION_INSTRUCTION.tag
            /**
             * Captured when this parameter object is constructed, not when toEvent runs, so a
             * delay before conversion does not shift the recorded time. Because it is declared in
             * the class body, the data class leaves it out of equals and hashCode, and copy() gets
             * a fresh value.
             */
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // The whole params list is replaced by a single quick_review entry, discarding any
                // params Event2.create produced. Other attribute fields keep the values set at
                // creation. The flag becomes a string through
                // EventAttributeParamsBooleanValue.of(...).tag rather than Boolean.toString.
                event.attributes = event.attributes.copy(
                    kind = UiElementKind.Close.HomeCategoryValue.category,
                    params = listOf(
                        EventKeyValue(
                            key = "quick_review",
                            value = EventAttributeParamsBooleanValue.of(isQuickReview).tag,
                        ),
                    ),
                )
                return event
            }
        }

        // 本人確認（説明画面）
        data class IdentityVerificationInstructionProceedTakePhoto(val isQuickReview: Boolean) : BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.IDENTITY_VERIFICATION_INSTRUCTION.tag
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // Same shape as the close event on this screen; only the category differs, marking
                // the proceed-to-photo tap.
                event.attributes = event.attributes.copy(
                    kind = UiElementKind.ProceedToTakePhoto.VerificationCategoryValue.category,
                    params = listOf(
                        EventKeyValue(
                            key = "quick_review",
                            value = EventAttributeParamsBooleanValue.of(isQuickReview).tag,
                        ),
                    ),
                )
                return event
            }
        }

        // 本人確認LP
        data class IdentityVerificationLpProceedToTakePhoto(val step: Int) : BaseTapEventParameter() {
            /**
             * Kept as the enum value, not just its tag, because toEvent passes the screen itself
             * to filterAttributes.
             */
            val screen: EventAttributeScreen = EventAttributeScreen.IDENTITY_VERIFICATION_LP
            override val screenTag: String = screen.tag
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // The step is sent as its decimal string; for example, step 2 becomes "2". The
                // one-element list is passed through filterAttributes for this screen, and only
                // that returned list is stored as params.
                event.attributes = event.attributes.copy(
                    kind = UiElementKind.ProceedToTakePhoto.VerificationCategoryValue.category,
                    params = listOf(EventKeyValue("step", step.toString())).filterAttributes(screen),
                )
                return event
            }
        }

        // 本人確認CCチェック
        data class IdentityVerificationResultCcCheckCloseCenter(val isQuickReview: Boolean) : BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.IDENTITY_VERIFICATION_CC_CHECK.tag
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // Same quick_review param as the instruction screen, but under the CloseCenter
                // close category.
                event.attributes = event.attributes.copy(
                    kind = UiElementKind.CloseCenter.CloseCategoryValue.category,
                    params = listOf(
                        EventKeyValue(
                            key = "quick_review",
                            value = EventAttributeParamsBooleanValue.of(isQuickReview).tag,
                        ),
                    ),
                )
                return event
            }
        }

        // 本人確認（失敗）
        data class IdentityVerificationResultNgClose(val isQuickReview: Boolean) : BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.IDENTITY_VERIFICATION_RESULT_NG.tag
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // Uses the same home-close category as the instruction screen's close; the two are
                // told apart only by screenTag.
                event.attributes = event.attributes.copy(
                    kind = UiElementKind.Close.HomeCategoryValue.category,
                    params = listOf(
                        EventKeyValue(
                            key = "quick_review",
                            value = EventAttributeParamsBooleanValue.of(isQuickReview).tag,
                        ),
                    ),
                )
                return event
            }
        }

        // 本人確認（失敗）
        data class IdentityVerificationResultNgTakePhotoAgain(val isQuickReview: Boolean) : BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.IDENTITY_VERIFICATION_RESULT_NG.tag
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // The retake tap on the failure screen, recorded with the take-photo category and
                // the same quick_review param.
                event.attributes = event.attributes.copy(
                    kind = UiElementKind.TakePhotoAgain.TakePhotoCategoryValue.category,
                    params = listOf(
                        EventKeyValue(
                            key = "quick_review",
                            value = EventAttributeParamsBooleanValue.of(isQuickReview).tag,
                        ),
                    ),
                )
                return event
            }
        }

        // 本人確認（成功）
        data class IdentityVerificationResultOkCloseCenter(val isQuickReview: Boolean) : BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.IDENTITY_VERIFICATION_RESULT_OK.tag
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // Same category as the CC-check close-center tap, so the RESULT_OK screen tag
                // alone separates these events.
                event.attributes = event.attributes.copy(
                    kind = UiElementKind.CloseCenter.CloseCategoryValue.category,
                    params = listOf(
                        EventKeyValue(
                            key = "quick_review",
                            value = EventAttributeParamsBooleanValue.of(isQuickReview).tag,
                        ),
                    ),
                )
                return event
            }
        }

        data object LikeFilterLpButton : BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.RECEIVE_LIKE_BOTTOM_SHEET.tag
            override val timestamp: Long get() = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // Unlike the verification events, this sets content instead of params, so params
                // keeps whatever Event2.create produced.
                event.attributes = event.attributes.copy(
                    kind = UiElementKind.Button2.LikeCategoryValue.category,
                    content = EventAttributeContent.USER_LIKE_FILTER.tag,
                )
                return event
            }
        }

        data object LikeFilterSetting : BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.RECEIVE_LIKE.tag
            override val timestamp: Long get() = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // Same pattern as the bottom-sheet button, but on the receive-like screen with the
                // filter setting category and the like-filter setting content.
                event.attributes = event.attributes.copy(
                    kind = UiElementKind.Filter.SettingCategoryValue.category,
                    content = EventAttributeContent.SETTING_LIKE_FILTER.tag,
                )
                return event
            }
        }


        /**
         * As a data class, equality and hashCode use only id and code; the timestamp set in the
         * body is ignored, so two taps on the same banner compare equal.
         */
        data class MyPageTopBanner(val id: String, val code: String) : BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.PROFILE_EDIT.tag
            /**
             * Captured when the instance is constructed, not when toEvent runs, so a parameter
             * built early and sent later records its construction time.
             */
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // copy replaces only component, code and banner; any other attribute set by the base
                // event is kept. id goes into the banner's dataId and code becomes the ui label.
                event.attributes = event.attributes.copy(
                    component = UiElementKind.TopBanner.key,
                    code = code,
                    banner = EventAttributeBanner(dataId = id),
                )
                return event
            }
        }

        /**
         * マイページのプロフィールイメージ編集エリアの広告エリア
         */
        data class MyPageEditPhotoTopBanner(val id: String, val code: String) :
            BaseTapEventParameter() {
            /**
             * Same attributes as MyPageTopBanner; only the screen tag differs, so the two banners
             * are told apart by screen.
             */
            override val screenTag: String = EventAttributeScreen.PROFILE_IMAGE_EDIT.tag
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                event.attributes = event.attributes.copy(
                    component = UiElementKind.TopBanner.key,
                    code = code,
                    banner = EventAttributeBanner(dataId = id),
                )
                return event
            }
        }

        data class OnboardingEditSelfIntroductionButton(
            val textCountBeforeEdit: Int,
            val textCountAfterEdit: Int,
        ) : BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.ONBOARDING_EDIT_SELF_INTRODUCTION.tag
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // The two counts are joined with an underscore into one extra value, e.g. 12
                // before and 80 after gives "12_80" under key "self_introduction_words"; ui stays
                // as the base event set it.
                event.attributes = event.attributes.copy(
                    component = UiElementKind.EditDoneButton.key,
                    params = listOf(
                        EventKeyValue(key = "self_introduction_words",
                            value = "${textCountBeforeEdit}_$textCountAfterEdit")
                    ),
                )
                return event
            }
        }

        /**
         * The timestamp comes from the caller here rather than from the clock, and id is private,
         * so only the banner attribute exposes it.
         */
        class MiddleBanner(
            override val timestamp: Long,
            private val id: String,
        ) : BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.SEARCH_GROUPING.tag
            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // Besides component and banner, the screen attribute is written again with the
                // SEARCH_GROUPING tag.
                event.attributes = event.attributes.copy(
                    screen = EventAttributeScreen.SEARCH_GROUPING.tag,
                    component = UiElementKind.MiddleBanner.key,
                    banner = EventAttributeBanner(dataId = id),
                )
                return event
            }
        }

        data class OnboardingFinalPreviewButton(val isDone: Boolean) : BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.ONBOARDING_FINAL_PREVIEW.tag
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // ui becomes "done" when isDone is true and "edit" otherwise; e.g.
                // OnboardingFinalPreviewButton(false) yields ui "edit".
                event.attributes = event.attributes.copy(
                    component = UiElementKind.FinalCheckButton.key,
                    content = if (isDone) {
                        "done"
                    } else {
                        "edit"
                    },
                )
                return event
            }
        }

        /**
         * A single shared object, so its timestamp is fixed once when the object is first
         * initialized and is reused by every event it builds.
         */
        object MessageTalkSendMessageBeforeAgeVerification : BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.MESSAGE_CHAT.tag
            override val timestamp: Long get() = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // Only component is replaced; no content is set for this tap.
                event.attributes = event.attributes.copy(
                    component = UiElementKind.SendMessageBeforeAgeVerification.key,
                )
                return event
            }
        }

        /**
         * A regular class rather than an object, so each new instance captures a fresh timestamp.
         */
        class MessageChatDialogPaidEntrance : BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.MESSAGE_TALK_DIALOG.tag
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // The generic Button2 kind is used, and the PAID_ENTRANCE content tag as the ui
                // label is what tells this button apart.
                event.attributes = event.attributes.copy(
                    component = UiElementKind.Button2.key,
                    content = EventAttributeContent.PAID_ENTRANCE.tag,
                )
                return event
            }
        }

        /**
         * オフラインステータス設定時に出るダイアログから有料会員向け遷移へ
         */
        class OfflineStatusSettingDialogPremiumEntrance : BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.SETTING_OFFLINE_STATUS_DIALOG.tag
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // The Dialog2 kind plus the PREMIUM_ENTRANCE tag identify the premium entry from
                // the offline status dialog.
                event.attributes = event.attributes.copy(
                    component = UiElementKind.Dialog2.key,
                    content = EventAttributeContent.PREMIUM_ENTRANCE.tag,
                )
                return event
            }
        }

        /**
         * メッセージ一覧画面の広告のタップ
         */
        class MessageMessaging(
            override val timestamp: Long,
            val id: String,
            val code: String,
        ) : BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.MESSAGE_CHAT_LIST.tag
            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // Same banner shape as the top banners, but under the MessageBanner kind on the
                // chat list screen, with the timestamp supplied by the caller.
                event.attributes = event.attributes.copy(
                    component = UiElementKind.MessageBanner.key,
                    code = code,
                    banner = EventAttributeBanner(dataId = id),
                )
                return event
            }
        }

        /**
         * Like MessageTalkSendMessageBeforeAgeVerification, a shared object on the MESSAGE_CHAT
         * screen whose timestamp is set once; only the element kind differs.
         */
        object MessageChatOpenMessageBeforeAgeVerification : BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.MESSAGE_CHAT.tag
            override val timestamp: Long get() = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                event.attributes = event.attributes.copy(
                    component = UiElementKind.OpenMessageBeforeAgeVerification.key,
                )
                return event
            }
        }

        class MessageChatRealMindMatchContentButton : BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.MESSAGE_CHAT.tag
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // The CommonPoint kind with the real mind match button tag as ui marks this tap
                // inside the chat.
                event.attributes = event.attributes.copy(
                    component = UiElementKind.CommonPoint.key,
                    content = EventAttributeContent.CHECK_REAL_MIND_MATCH_BUTTON.tag,
                )
                return event
            }
        }

        /**
         * メイン画面のボトムバー
         */
        class MainTab(override val timestamp: Long, val content: EventAttributeContent) :
            BaseTapEventParameter() {
            override val screenTag: String = ""

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // The ui label is the tag of whichever content the caller passes, so one class
                // covers every bottom bar tab; the timestamp also comes from the caller.
                event.attributes = event.attributes.copy(
                    component = UiElementKind.TabBar.key,
                    content = content.tag,
                )
                return event
            }
        }


        data object OtherPairsReport : BaseTapEventParameter() {
            override val screenTag = EventAttributeScreen.OTHER.tag

            /**
             * Because this is a singleton, the initializer runs once, when the object is first
             * accessed, so every event built from it carries that same time.
             */
            override val timestamp: Long get() = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 =
                super.toEvent(me).apply {
                    // copy keeps whatever attributes Event2.create filled in and overrides only
                    // component.
                    attributes = attributes.copy(
                        component = UiElementKind.PairsReportLink.key,
                    )
                }
        }

        /**
         * V2タップイベントのUIの詳細項目
         *
         * TopBannerをタップしたことを表すイベント
         * @property id トップバナーID
         * @property code ボタンのリンク種別
         */
        data class OtherTopBanner(
            private val id: String,
            private val code: String,
        ) : BaseTapEventParameter() {
            override val screenTag = EventAttributeScreen.OTHER.tag

            /**
             * Evaluated once per instance, so the time recorded is when this parameter was
             * created, not when toEvent is called.
             */
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 =
                super.toEvent(me).apply {
                    // value carries the link kind code, and the banner attribute holds only the
                    // id, whereas the carousel banner also passes a position.
                    attributes = attributes.copy(
                        component = UiElementKind.TopBanner.key,
                        code = code,
                        banner = EventAttributeBanner(id = id),
                    )
                }
        }

        /**
         * V2タップイベントのUIの詳細項目
         *
         * WideBannerをタップしたことを表すイベント
         */

        // プレミアム会員の入り口をタップ
        class OtherWideBannerPremiumEntrance : BaseTapEventParameter() {
            override val screenTag = EventAttributeScreen.OTHER.tag

            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 =
                super.toEvent(me).apply {
                    // The three wide banner taps share the WideBanner kind and differ only in the
                    // content tag stored in value.
                    attributes = attributes.copy(
                        component = UiElementKind.WideBanner.key,
                        content = EventAttributeContent.PREMIUM_ENTRANCE.tag
                    )
                }
        }

        // 有料会員の入り口をタップ
        class OtherWideBannerPaidEntrance : BaseTapEventParameter() {
            override val screenTag = EventAttributeScreen.OTHER.tag

            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 =
                super.toEvent(me).apply {
                    attributes = attributes.copy(
                        component = UiElementKind.WideBanner.key,
                        content = EventAttributeContent.PAID_ENTRANCE.tag
                    )
                }
        }

        //「年齢確認へ進む」をタップ
        object OtherWideBannerProceedToAgeVerification : BaseTapEventParameter() {
            override val screenTag = EventAttributeScreen.OTHER.tag

            /**
             * Like the other singletons, this time is fixed when the object is first initialised.
             */
            override val timestamp: Long get() = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 =
                super.toEvent(me).apply {
                    attributes = attributes.copy(
                        component = UiElementKind.WideBanner.key,
                        content = EventAttributeContent.PROCEED_TO_AGE_VERIFICATION.tag
                    )
                }
        }

        /**
         * ユーザ投稿の編集を表すイベント
         */
        object OtherMyPageEditCommunityPhoto : BaseTapEventParameter() {
            /**
             * Uses the my-page edit screen tag instead of OTHER, so these taps are grouped under
             * that screen.
             */
            override val screenTag = EventAttributeScreen.OTHER_MYPAGE_EDIT.tag
            override val timestamp: Long get() = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 =
                super.toEvent(me).apply {
                    attributes = attributes.copy(
                        component = UiElementKind.Button2.key,
                        content = EventAttributeContent.COMMUNITY_PHOTO_EDIT.tag
                    )
                }
        }

        // 写真の取得元（ライブラリ／撮影）の選択ボタンをタップ
        data class OnboardingPhotoImageSourceDialogButton(private val fromLibrary: Boolean) : BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.ONBOARDING_PHOTO_SELECT_HALF_MODAL.tag
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                event.attributes = event.attributes.copy(
                    component = UiElementKind.SelectAddButton.key,
                    content = if (fromLibrary) "library" else "shooting"
                )
                return event
            }
        }

        data class PromptPartnerInfo(val partnerId: String, val themeId: Long) : BaseTapEventParameter() {
            override val screenTag = EventAttributeScreen.PROMPT_SWIPE.tag
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                // Written as separate statements instead of apply, but the effect is the same: the
                // event from super is mutated and then returned.
                val event = super.toEvent(me)
                // Records both ids. The partner id goes into a partner attribute, and themeId is
                // wrapped with EventKeyValue.of before it is stored as categoryId.
                event.attributes = event.attributes.copy(
                    partner = EventAttributePartner(id = partnerId),
                    component = UiElementKind.PromptAnswer.key,
                    content = EventAttributeContent.PARTNER_INFO.tag,
                    params = EventKeyValue.of(themeId),
                )
                return event
            }
        }
        /**
         * Has the same screen, value and category as PromptAnswerOnNavigation, so only the UI
         * element kind separates a reminder tap from a navigation bar tap.
         */
        data class PromptAnswerReminder(val promptThemeId: Long) : BaseTapEventParameter() {
            override val screenTag = EventAttributeScreen.PROMPT_SWIPE.tag
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                event.attributes = event.attributes.copy(
                    component = UiElementKind.PromptAnswerReminder.key,
                    content = EventAttributeContent.PROMPT_ANSWER_BUTTON.tag,
                    params = EventKeyValue.of(promptThemeId),
                )
                return event
            }
        }

        data class PromptAnswerOnNavigation(val promptThemeId: Long) : BaseTapEventParameter() {
            override val screenTag = EventAttributeScreen.PROMPT_SWIPE.tag
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                event.attributes = event.attributes.copy(
                    component = UiElementKind.NavigationBar.key,
                    content = EventAttributeContent.PROMPT_ANSWER_BUTTON.tag,
                    params = EventKeyValue.of(promptThemeId),
                )
                return event
            }
        }

        /**
         * Unlike the other parameters, the timestamp is supplied by the caller instead of being
         * read from the clock at construction.
         */
        class OtherCarouselBannerScreen(
            override val timestamp: Long,
            private val position: Int,
            private val id: String,
            private val code: String,
        ) : BaseTapEventParameter() {
            override val screenTag = EventAttributeScreen.OTHER.tag

            override fun toEvent(me: Me): Event2 =
                super.toEvent(me).apply {
                    // EventAttributeBanner receives id and position in order, so the banner's
                    // place in the carousel is recorded with its id, while value holds the link
                    // code.
                    attributes = attributes.copy(
                        component = UiElementKind.Banner.key,
                        code = code,
                        banner = EventAttributeBanner(id, position),
                    )
                }
        }

        
        /**
         * A null component or content leaves component or content null through the safe calls.
         * Data class equality uses only constructor values, so the timestamp declared in the body
         * does not affect equals.
         */
        data class RealMindHome(
            val component: UiElementKind?,
            val content: EventAttributeContent?
        ) : BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.REAL_MIND_HOME.tag
            /**
             * The time is taken when the instance is constructed, not when toEvent runs, so a
             * parameter built early and converted later reports its construction time.
             */
            override val timestamp: Long = System.currentTimeMillis()
            override fun toEvent(me: Me): Event2 {
                val base = super.toEvent(me)
                // copy keeps every other eu field from the base event and changes only the named
                // ones. The result must be assigned back to base.eu because copy returns a new
                // object.
                base.eu = base.eu.copy(
                    component = component?.key,
                    content = content?.tag
                )
                return base
            }
        }

        data class RealMindHomePartnerCard(
            val partnerId : CoreUserType.ID,
            val currentPhotoId : Long
        ) : BaseTapEventParameter() {

            override val screenTag: String = EventAttributeScreen.REAL_MIND_HOME.tag
            override val timestamp: Long = System.currentTimeMillis()
            override fun toEvent(me: Me): Event2 {
                val base = super.toEvent(me)
                base.eu = base.eu.copy(
                    component = UiElementKind.PartnerCard.key,
                    content = EventAttributeContent.PARTNER_CARD.tag,
                    params = listOf(EventKeyValue("photo_id", currentPhotoId.toString())),
                    partner = EventAttributePartner(partnerId.value)
                )
                return base
            }
        }
        
        /**
         * This is a single shared instance with no data, so every conversion sets the same
         * component and label on the action sheet screen.
         */
        object ReadMarkPremiumOptionLpButton : BaseTapEventParameter() {

            override val screenTag: String = EventAttributeScreen.ACTION_SHEET.tag
            override val timestamp: Long get() = System.currentTimeMillis()
            override fun toEvent(me: Me): Event2 {
                val base = super.toEvent(me)
                base.eu = base.eu.copy(
                    component = UiElementKind.StoreItem.key,
                    content = EventAttributeContent.READ_MARK_PREMIUM_LP.tag
                )
                return base
            }
        }
        
        data class PromptUnansweredQuestionListQuestion(
            val promptThemeId: Long
        ) : BaseTapEventParameter() {
            override val screenTag: String =
                EventAttributeScreen.PROMPT_QUESTION_AND_ANSWER_LIST.tag
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val base = super.toEvent(me)
                base.eu = base.eu.copy(
                    component = UiElementKind.PromptUnAnsweredQuestionList.key,
                    content = EventAttributeContent.PROMPT_UNANSWERED_QUESTION.tag,
                    params = EventKeyValue.fromLong(promptThemeId)
                )
                return base
            }
        }

        /**
         * Here partnerId is a plain String, unlike the CoreUserType.ID in RealMindHomePartnerCard,
         * and it is passed to EventAttributePartner as is.
         */
        data class PromptRevealPartner(
            val partnerId: String,
            val promptThemeId: Long,
        ) : BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.PROMPT_SWIPE.tag
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val base = super.toEvent(me)
                base.eu = base.eu.copy(
                    component = UiElementKind.PromptAnswer.key,
                    content = EventAttributeContent.PROMPT_REVEAL_BUTTON.tag,
                    params = EventKeyValue.fromLong(promptThemeId),
                    partner = EventAttributePartner(partnerId),
                )
                return base
            }
        }
        
        /**
         * The caller supplies the timestamp, and title is used verbatim as the reference label.
         */
        class SearchNormalBottomBar(
            override val timestamp: Long,
            private val title: String
        ) : BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.SEARCH_NORMAL_TOP_BANNER.tag
            override fun toEvent(me: Me): Event2 {
                val base = super.toEvent(me)
                base.eu = base.eu.copy(
                    component = UiElementKind.BottomBar.key,
                    content = title
                )
                return base
            }
        }
        
        class SearchNormalGridBanner(
            override val timestamp: Long,
            private val id: String,
            private val position: Int
        ) : BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.SEARCH_NORMAL_TOP_BANNER.tag
            override fun toEvent(me: Me): Event2 {
                val base = super.toEvent(me)
                base.eu = base.eu.copy(
                    component = UiElementKind.GridBanner.key,
                    banner = EventAttributeBanner(id, position)
                )
                return base
            }
        }
        
        class SearchConditionOptionShowDetailButton(
            override val timestamp: Long,
            val content : EventAttributeContent
        ) : BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.SEARCH_NORMAL.tag
            override fun toEvent(me: Me): Event2 {
                val base = super.toEvent(me)
                base.eu = base.eu.copy(
                    component = UiElementKind.OptionShowDetailButton.key,
                    content = content.tag,
                )
                return base
            }
        }
        
        /**
         * This is not a data class and holds no constructor values, so each instance differs only
         * by its construction time.
         */
        class SearchGroupSheetPremiumEntrance : BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.SEARCH_GROUP_SHEET.tag
            override val timestamp: Long = System.currentTimeMillis()
            override fun toEvent(me: Me): Event2 {
                val base = super.toEvent(me)
                base.eu = base.eu.copy(
                    component = UiElementKind.Button2.key,
                    content = EventAttributeContent.PREMIUM.tag,
                )
                return base
            }
        }
        
        /**
         * The timestamp defaults to construction time but can be passed in. The screen tag comes
         * from the screen argument, so this one class serves any screen that asks for a review.
         */
        class RequestInAppReview(
            override val timestamp: Long = System.currentTimeMillis(),
            val screen : EventAttributeScreen,
            val isSuccess : Boolean
        ) : BaseTapEventParameter() {
            override val screenTag: String = screen.tag
            
            override fun toEvent(me: Me): Event2 {
                val base = super.toEvent(me)
                base.eu = base.eu.copy (
                    component = UiElementKind.InAppReviewRequest.key,
                    params = listOf(
                        EventKeyValue(
                            "is_success",
                            EventAttributeParamsBooleanValue.from(isSuccess).tag
                        )
                    )
                )
                return base
            }
        }
        
        class RewardBanner(
            override val timestamp: Long,
            private val rewardType: String,
            private val uuid: String,
            private val title: String,
            private val button: PopupButton
        ) : BaseTapEventParameter() {
            override val screenTag: String = ""
            
            override fun toEvent(me: Me): Event2 {
                val base = super.toEvent(me)
                base.eu = base.eu.copy (
                    component = UiElementKind.ActionSheet.key,
                    reward = EventAttributeReward(
                        uuid,
                        rewardType,
                        title,
                        button.title
                    )
                )
                return base
            }
        }


        /**
         * The content is the SHOT_DATE tag, the same as the start button below; only component
         * tells the two taps apart.
         */
        class SearchTalkShowDetailButton(override val timestamp: Long) : BaseTapEventParameter() {
            override val screenTag = EventAttributeScreen.TALK.tag
            override fun toEvent(me: Me): Event2 {
                return super.toEvent(me).apply {
                    // copy replaces the attributes object as a whole; any field not named here
                    // keeps the value Event2.create put there.
                    attributes = attributes.copy(
                        component = UiElementKind.ShowDetailButton.key,
                        content = EventAttributeContent.SHOT_DATE.tag
                    )
                }
            }
        }

        class SearchTalkShotDateStartButton(override val timestamp: Long) :
            BaseTapEventParameter() {
            override val screenTag = EventAttributeScreen.TALK.tag
            override fun toEvent(me: Me): Event2 {
                return super.toEvent(me).apply {
                    attributes = attributes.copy(
                        component = UiElementKind.ShotDateStartButton.key,
                        content = EventAttributeContent.SHOT_DATE.tag
                    )
                }
            }
        }

        /**
         * Banner taps carry the banner's identity: code becomes the event content, while id,
         * position and bannerType are packed into EventAttributeBanner.
         */
        class SearchNormalTopBanner(
            override val timestamp: Long,
            private val id: String,
            private val position: Int,
            private val code: String,
            private val bannerType: String
        ) : BaseTapEventParameter() {
            override val screenTag = EventAttributeScreen.SEARCH_NORMAL_TOP_BANNER.tag
            override fun toEvent(me: Me): Event2 {
                return super.toEvent(me).apply {
                    attributes = attributes.copy(
                        component = UiElementKind.TopBanner.key,
                        content = code,
                        banner = EventAttributeBanner(id, position, bannerType)
                    )
                }
            }
        }

        /**
         * Unlike most siblings, this type takes no timestamp; it is read from the clock when the
         * instance is constructed, not when toEvent runs.
         */
        class ShotDateThemeListDialogPaidEntrance : BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.SHOT_DATE_THEME_LIST_DIALOG.tag
            override val timestamp: Long = System.currentTimeMillis()
            override fun toEvent(me: Me): Event2 {
                return super.toEvent(me).apply {
                    attributes = attributes.copy(
                        component = UiElementKind.Button2.key,
                        content = EventAttributeContent.PAID_ENTRANCE.tag
                    )
                }
            }
        }

        class ShotDateThemeListBoxSubmitButton(override val timestamp: Long) :
            BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.SHOT_DATE_THEME_LIST.tag
            override fun toEvent(me: Me): Event2 {
                return super.toEvent(me).apply {
                    attributes = attributes.copy(
                        component = UiElementKind.Button2.key,
                        content = EventAttributeContent.SHOT_DATE_WAITING.tag
                    )
                }
            }
        }

        /**
         * This is a singleton, so each field below is computed once, when the object is first
         * initialized.
         */
        object SearchNormalSortPremiumOptionLpButton : BaseTapEventParameter() {
            private val searchNormalFilterTag: String =
                EventAttributeScreen.SEARCH_NORMAL_FILTER.tag
            /**
             * Captured once, when the object is first initialized. The timestamp getter below
             * reads the clock on each access instead, so every event carries its own time.
             */
            private val createdAt: Long = System.currentTimeMillis()

            override val screenTag: String
                get() = searchNormalFilterTag
            override val timestamp: Long
                get() = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                return super.toEvent(me).apply {
                    this.attributes = this.attributes.copy(
                        component = UiElementKind.SearchSortType.key,
                        content = when (me.gender) {
                            Gender.Male -> EventAttributeContent.PREMIUM
                            Gender.Female -> EventAttributeContent.FEMALE_PREMIUM
                        }.tag
                    )
                }
            }
        }

        /**
         * Only id is passed to EventAttributeBanner, so its other fields keep their defaults, and
         * content is left as Event2.create set it.
         */
        class VisitorTopBanner(override val timestamp: Long, private val id: String) :
            BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.VISITOR.tag
            override fun toEvent(me: Me): Event2 {
                return super.toEvent(me).apply {
                    attributes = attributes.copy(
                        component = UiElementKind.VisitorBanner.key,
                        banner = EventAttributeBanner(id = id)
                    )
                }
            }
        }

        class StampSelectionViewButton(
            override val timestamp: Long,
            private val parentInfo: StampFragmentParentInfo,
            private val stampPackageInfo: DirectPurchaseLogInfo.StampPackageInfo
        ) : BaseTapEventParameter() {
            /**
             * The screen tag is derived from the parent kind; Chat maps to MESSAGE_CHAT. The when
             * has no else branch, so a new parent kind must be mapped both here and in toEvent.
             */
            override val screenTag: String = when (parentInfo) {
                is StampFragmentParentInfo.Chat -> EventAttributeScreen.MESSAGE_CHAT.tag
            }

            override fun toEvent(me: Me): Event2 {
                return super.toEvent(me).apply {
                    // Binding parentInfo to a local val gives the smart cast to Chat that is
                    // needed to read partnerId.
                    attributes = when (val parentInfo = parentInfo) {
                        is StampFragmentParentInfo.Chat -> {
                            // The chat partner goes into partner, and the package info supplies
                            // both the sticker attribute and the content string.
                            attributes.copy(
                                partner = EventAttributePartner(parentInfo.partnerId),
                                sticker = EventAttributeSticker.fromPackageInfo(stampPackageInfo),
                                component = UiElementKind.SelectionViewButton.key,
                                content = stampPackageInfo.content
                            )
                        }
                    }
                }
            }
        }
    }
//endregion
}

/**
 * Shared screen tag for events without a dedicated screen, used by every popup and by BottomSheet.
 * It is internal, so it is visible only inside this module.
 */
internal const val UNDEFINED_SCREEN_TAG = ""
