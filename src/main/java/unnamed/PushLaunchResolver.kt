/*
 * Maps an incoming notification payload to the screen the app opens when the notification is
 * tapped. resolveLaunchFrom tries three private resolvers in a fixed order: deep links, then
 * pairsFsPush, then otherPushTarget. It takes the first non-null RemoteAction and otherwise falls
 * back to LaunchFrom.Launcher, so a result always exists. Each resolver returns null when its
 * field is absent or a required extra value (user id, URL, room id, version) is missing or
 * unparsable, which hands control to the next resolver. The only shared state is the injected
 * deepLinkHandler, which only the deep link step uses.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.value.LaunchFrom
import jp.garrator.android.pairs.core.main.legacy.android.value.Payload
import jp.garrator.android.pairs.core.main.legacy.android.value.deeplink.DeepLinkAction
import jp.garrator.android.pairs.core.main.legacy.android.value.withPayloadAndMode
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.domain.value.OtherPushTarget
import jp.garrator.android.pairs.domain.value.PairsFsPushType
import jp.garrator.android.pairs.infra.notification.payload.NotificationPayload

/**
 * NotificationPayload の各フィールドから LaunchFrom（起動先アクション）を決定するクラス。
 */
class PushLaunchResolver(
    private val deepLinkHandler: DeepLinkHandler2
) {

    /**
     * otherPushTarget / version / url / id のフィールドから LaunchFrom を解決する。
     *
     * @param payload 通知ペイロード
     * @return 決定した LaunchFrom。解決できなければ null
     */
    private fun resolveOtherPushAction(payload: NotificationPayload): LaunchFrom.RemoteAction? {
        // The when has no else branch, so it must cover every OtherPushTarget value, and a new
        // enum value will not compile until it is mapped here. A null from any branch makes
        // resolveLaunchFrom fall back to the launcher.
        return when (payload.otherPushTarget) {
            // Both the payload version and the 244.0.0 threshold go through VersionParser and are
            // compared with a strict <, so an equal version yields null. A null version, or a
            // parse that returns null, also yields null.
            OtherPushTarget.WITH_PARAMS_VERSION_TO_STORE -> {
                // 通知のバージョンが 244.0.0 より新しい場合のみストアへ誘導する
                payload.version
                    ?.let { VersionParser.parse(it) }
                    ?.let { if (VersionParser.parse("244.0.0") < it) LaunchFrom.RemoteAction.GooglePlay() else null }
            }

            OtherPushTarget.WITH_PARAMS_URL_TO_WEB_VIEW -> {
                // URL が空でなければアプリ内ブラウザで表示する
                payload.url?.takeIf { it.isNotEmpty() }
                    ?.let { url -> LaunchFrom.RemoteAction.InternalBrowser(url) }
            }

            OtherPushTarget.TO_TAB_SEARCH -> LaunchFrom.RemoteAction.SearchTab()
            OtherPushTarget.TO_TAB_LIKE -> LaunchFrom.RemoteAction.LikeFromPartnerTab()
            OtherPushTarget.TO_TAB_MESSAGE -> LaunchFrom.RemoteAction.MessageTab()
            OtherPushTarget.TO_TAB_OTHER -> LaunchFrom.RemoteAction.OtherTab()

            // The landing-page targets pass PageViewLogSourceKey.PUSH as their source key, while
            // the tab, boost and group-talk targets take no key.
            OtherPushTarget.TO_PAID_LP -> LaunchFrom.RemoteAction.PaidLp(PageViewLogSourceKey.PUSH)
            OtherPushTarget.TO_POINT_LP -> LaunchFrom.RemoteAction.PointLp(PageViewLogSourceKey.PUSH)
            OtherPushTarget.TO_PRIVATE_MODE_LP -> LaunchFrom.RemoteAction.PrivateModeLp(PageViewLogSourceKey.PUSH)
            OtherPushTarget.TO_BOOST_LP -> LaunchFrom.RemoteAction.Boost.Lp()
            OtherPushTarget.TO_BOOST_RESULT -> LaunchFrom.RemoteAction.Boost.Result()
            // プレゼント LP は検索タブへ遷移する
            OtherPushTarget.TO_BOOST_PRESENT_LP -> LaunchFrom.RemoteAction.SearchTab()
            OtherPushTarget.TO_PAIRS_STORE_LP -> LaunchFrom.RemoteAction.PairsStore(PageViewLogSourceKey.PUSH)
            OtherPushTarget.TO_GROUP_CALL_TALK_LIST_LP -> LaunchFrom.RemoteAction.GroupTalkAppointmentList()
            // The id string must parse as a Long. For example, "123" opens room 123, while a null
            // id or "abc" gives null and resolveLaunchFrom falls back to the launcher.
            OtherPushTarget.WITH_PARAMS_ID_TO_GROUP_CALL_ROOM_DETAIL -> {
                payload.id
                    ?.toLongOrNull()
                    ?.let { idLong -> LaunchFrom.RemoteAction.GroupTalkDetail(GroupTalkRoom.ID(idLong)) }
            }

            OtherPushTarget.UNDEFINED -> null
        }
    }

    /**
     * pairsFsPush フィールドから LaunchFrom を解決する。
     *
     * @param payload 通知ペイロード
     * @return 決定した LaunchFrom。解決できなければ null
     */
    private fun resolvePairsFsAction(payload: NotificationPayload): LaunchFrom.RemoteAction? {
        // This when is also exhaustive without an else branch. Types that need userRandId give
        // null when it is missing, and resolution then moves on to otherPushTarget.
        return when (payload.pairsFsPush) {
            PairsFsPushType.LIKE_FROM_PARTNER ->
                payload.userRandId
                    ?.let { userId -> LaunchFrom.RemoteAction.PartnerProfile(CoreUserType.ID(userId)) }

            // These four types open Chat for userRandId, while LIKE_FROM_PARTNER above opens
            // PartnerProfile for the same id; both wrap it in CoreUserType.ID.
            PairsFsPushType.MATCHING,
            PairsFsPushType.RECEIVED_MESSAGE,
            PairsFsPushType.PUBLISH_FACEBOOK,
            PairsFsPushType.NG_MESSAGE ->
                payload.userRandId
                    ?.let { userId -> LaunchFrom.RemoteAction.Chat(CoreUserType.ID(userId)) }

            PairsFsPushType.NG_PROFILE,
            PairsFsPushType.NG_SUB_PICTURE,
            PairsFsPushType.NG_AGE_PROOF,
            PairsFsPushType.OK_AGE_PROOF -> LaunchFrom.RemoteAction.Information()

            PairsFsPushType.OK_PROFILE,
            PairsFsPushType.OK_SUB_PICTURE -> LaunchFrom.RemoteAction.MyPageTop()

            PairsFsPushType.NG_QUESTION -> LaunchFrom.RemoteAction.OtherTab()

            // These types are listed explicitly as null, so here they never produce a target and
            // are left to otherPushTarget or the launcher fallback.
            PairsFsPushType.COMMUNITY_NOTIFICATIONS,
            PairsFsPushType.TOPIC_EXAMINATION_APPROVAL,
            PairsFsPushType.TOPIC_EXAMINATION_DENIAL,
            PairsFsPushType.GROUP_TALK,
            PairsFsPushType.SHOT_DATE_CHECK_IN_AVAILABLE,
            PairsFsPushType.UNDEFINED -> null
        }
    }

    /**
     * tapDeepLinks フィールドから LaunchFrom を解決する。
     *
     * @param payload 通知ペイロード
     * @return 決定した LaunchFrom。tapDeepLinks が未設定・解決不能なら null
     */
    private fun resolveDeepLinkAction(payload: NotificationPayload): LaunchFrom.RemoteAction? {
        // firstNotNullOfOrNull stops at the first link that deepLinkHandler resolves. If that
        // action is not a PlainTarget, the whole result is null and later links in the list are
        // not tried. A null tapDeepLinks list also gives null.
        return payload.tapDeepLinks
            ?.firstNotNullOfOrNull { deepLinkHandler.resolve(it) }
            ?.let { it as? DeepLinkAction.PlainTarget }
            ?.toRemoteAction()
    }

    /**
     * 通知ペイロードから起動先 LaunchFrom を解決する。
     * 未決定の場合は [LaunchFrom.Launcher] を返す。
     *
     * @param displayNotificationInfo 通知表示に必要な情報
     * @return 決定した LaunchFrom
     */
    fun resolveLaunchFrom(
        displayNotificationInfo: DisplayNotificationInfo
    ): LaunchFrom {
        // iacPushCampaignId がある場合のみ Payload を作る
        val payloadFromMessage = displayNotificationInfo
            .payload
            .iacPushCampaignId
            ?.let {
                // The campaign id is paired with the reservation id from the same payload. Without
                // a campaign id no Payload is built, even if a reservation id is present.
                Payload(
                    it,
                    displayNotificationInfo.payload.iacPushReservationId
                )
            }

        val payload = displayNotificationInfo.payload

        // 優先順位: ディープリンク → pairsFsPush → otherPushTarget → ランチャー
        val overrideLaunchFrom = resolveDeepLinkAction(payload)
            ?: resolvePairsFsAction(payload)
            ?: resolveOtherPushAction(payload)
            ?: LaunchFrom.Launcher()

        // LaunchFrom に Payload が無い場合のみ通知の Payload を付与する
        val newLaunchFrom = if (overrideLaunchFrom.payload == null && payloadFromMessage != null) {
            // For example, a Launcher fallback with no payload gets the message Payload through
            // withPayloadAndMode when a campaign id was present, while a resolved action that
            // already carries a payload keeps its own.
            overrideLaunchFrom.withPayloadAndMode(payloadFromMessage)
        } else {
            overrideLaunchFrom
        }

        return newLaunchFrom
    }
}
