/*
 * Exposes two label strings and two builders: one makes a k from an id, an unread flag, a member
 * id, a start instant and a log source key, and one makes a b_2 from a URL and a member id.
 */
package unnamed

import java.time.Instant
import androidx.fragment.app.DialogFragment as k
import com.google.android.material.bottomsheet.BottomSheetDialogFragment as b_2
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey

interface PageViewFragmentFactory {
    val label2: String
    val subtitle2: String
    fun createFragment(
        id: Int,
        unreadFlag: Int,
        membersId: String,
        fromDate: Instant,
        sourceKey: PageViewLogSourceKey
    ): k

    fun createBottomSheet(url: String, membersId: String): b_2
}
