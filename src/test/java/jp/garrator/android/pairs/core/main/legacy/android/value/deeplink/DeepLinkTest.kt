/*
 * The deep-link job's first step: a link URL resolved into the action (and the screen's
 * RemoteAction) that it opens, under either URL prefix, through the app?deeplink= wrapper, and
 * with the query parameters that pick the target.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value.deeplink

import android.net.Uri
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.value.LaunchFrom.RemoteAction
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Robolectric supplies a working android.net.Uri for parsing and encoding links.
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {

    @Test
    fun linkUnderEitherPrefixOpensItsScreen() {
        // The custom scheme followed by a screen path, with room_id read as the room's numeric id.
        val detail = DeepLink.resolve("exampleapp://open_group_call_room_detail?room_id=42")
        assertEquals(DeepLinkAction.PlainTarget.GroupTalkDetail(GroupTalkRoom.ID(42)), detail)
        // The screen's RemoteAction carries the same room id as the action.
        assertEquals(
            RemoteAction.GroupTalkDetail(GroupTalkRoom.ID(42)),
            (detail as DeepLinkAction.PlainTarget).remoteAction,
        )
        // The https host resolves the same paths as the custom scheme.
        assertEquals(DeepLinkAction.PlainTarget.MessageTab, DeepLink.resolve("https://app.example/open_communication_tab"))
        // Uri.encode escapes the inner link, so its "://" and any query cannot break the outer
        // query. resolve then unwraps it and resolves the inner open_me_tab link, which gives
        // OtherTab.
        val wrapped = "https://app.example/app?deeplink=" + Uri.encode("exampleapp://open_me_tab")
        assertEquals(DeepLinkAction.PlainTarget.OtherTab, DeepLink.resolve(wrapped))
    }

    @Test
    fun emptyUnknownOrForeignLinkDoesNothing() {
        // Empty input resolves to NoOpAction.
        assertEquals(DeepLinkAction.NoOpAction, DeepLink.resolve(""))
        // A path that matches no screen resolves to NoOpAction.
        assertEquals(DeepLinkAction.NoOpAction, DeepLink.resolve("exampleapp://no_such_screen"))
        // The same path on another host resolves to NoOpAction.
        assertEquals(DeepLinkAction.NoOpAction, DeepLink.resolve("https://other.example/open_me_tab"))
        // The wrapper path without a deeplink parameter has nothing to unwrap, so it also resolves
        // to NoOpAction.
        assertEquals(DeepLinkAction.NoOpAction, DeepLink.resolve("exampleapp://app"))
    }

    @Test
    fun queryParametersPickTheTargetAndItsSource() {
        // With no source parameter, the source defaults to DEEP_LINK.
        assertEquals(
            DeepLinkAction.PlainTarget.LikeFilterLp(PageViewLogSourceKey.DEEP_LINK),
            DeepLink.resolve("exampleapp://open_like_filter_lp"),
        )
        // is_downgrade=true switches to a different, parameterized action, and source=chat becomes
        // CHAT.
        assertEquals(
            DeepLinkAction.ParameterizedTarget.OpenDowngradeToLikeFilterLpBottomSheet(PageViewLogSourceKey.CHAT),
            DeepLink.resolve("exampleapp://open_like_filter_lp?is_downgrade=true&source=chat"),
        )
        // A path with a sub-segment picks the curated target, and block_id is kept as the text
        // "7".
        assertEquals(
            DeepLinkAction.PlainTarget.SearchGroupingCuratedDetail(blockId = "7"),
            DeepLink.resolve("https://app.example/open_search_grouping/curated?block_id=7"),
        )
    }
}
