// The rules that a push's tap rests on, from the push's data as FcmReceiver gets it (NotificationPayloadParser,
// NotificationMapper, PushLaunchResolver): an app deep link comes first (through the app's DeepLink table), then the
// push type's screen, then the push's target, and the launcher is the fallback; a store push needs a version newer than 244.0.0, a room push a numeric id; a campaign id travels
// with the fallback; a blank title becomes the app's name and an invalid image URL none.
package jp.garrator.android.pairs.infra.notification

import androidx.core.os.bundleOf
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.value.LaunchFrom
import jp.garrator.android.pairs.core.main.legacy.android.value.Payload
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.DeepLinkHandler2
import unnamed.NotificationMapper
import unnamed.NotificationPayloadParser
import unnamed.PushLaunchResolver

@RunWith(RobolectricTestRunner::class)
class PushLaunchResolverTest {
    private val mapper = NotificationMapper(RuntimeEnvironment.getApplication(), NotificationPayloadParser())
    private val resolver = PushLaunchResolver(DeepLinkHandler2())

    private fun info(vararg data: Pair<String, String>) = mapper.parseNotification(bundleOf(*data))

    private fun resolve(vararg data: Pair<String, String>) = resolver.resolveLaunchFrom(info(*data))

    @Test
    fun theDeepLinkComesFirstThenTheTypesScreenThenTheTargetThenTheLauncher() {
        assertEquals(LaunchFrom.RemoteAction.MyPageTop(), resolve("tap_deeplinks" to "[\"exampleapp://open_mypage\"]", "t" to "3", "u" to "42"))
        assertEquals(LaunchFrom.RemoteAction.Chat(CoreUserType.ID("42")), resolve("tap_deeplinks" to "[\"exampleapp://nowhere\"]", "t" to "3", "u" to "42"))
        assertEquals(LaunchFrom.RemoteAction.PartnerProfile(CoreUserType.ID("42")), resolve("t" to "1", "u" to "42", "target" to "tab_message"))
        assertEquals(LaunchFrom.RemoteAction.MessageTab(), resolve("t" to "1", "target" to "tab_message"))
        assertEquals(LaunchFrom.Launcher(), resolve("t" to "1"))
    }

    @Test
    fun aStorePushNeedsANewerVersionAndARoomPushANumericId() {
        assertEquals(LaunchFrom.RemoteAction.GooglePlay(), resolve("target" to "app", "version" to "244.1"))
        assertEquals(LaunchFrom.Launcher(), resolve("target" to "app", "version" to "244.0.0"))
        assertEquals(LaunchFrom.Launcher(), resolve("target" to "open_group_call_room_detail", "id" to "abc"))
    }

    @Test
    fun theCampaignTitleAndImageFallBack() {
        assertEquals(LaunchFrom.Launcher(Payload("c1", "r1")), resolve("iac_push_campaign_id" to "c1", "iac_push_reservation_id" to "r1"))
        val shown = info("title" to " ", "image_url" to "not a url")
        assertEquals("Pairs", shown.title)
        assertNull(shown.imageUri)
    }
}
