/*
 * Declares two Intent builders, one needing only a Context and one also taking a GroupId;
 * implementations choose the target.
 */
package unnamed

import android.content.Context
import android.content.Intent
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.GroupId

interface IntentFactory5 {

    fun newIntent(context: Context): Intent

    fun newGroupIntent(context: Context, groupId: GroupId): Intent
}
