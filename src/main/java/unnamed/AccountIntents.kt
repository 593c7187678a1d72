package unnamed

import android.content.Context
import android.content.Intent
import jp.garrator.android.pairs.account.ui.ato.PreventAccountTakeoverActivity
import jp.garrator.android.pairs.account.ui.mail.SetEmailActivity

interface AccountIntents : AccountIntentSource {
    override fun preventAccountTakeoverIntent(context: Context, isSkippable: Boolean): Intent {
        return PreventAccountTakeoverActivity.newIntent(context, isSkippable)
    }

    override fun createRegisterEmailIntent(context: Context): Intent {
        return SetEmailActivity.newIntent(context)
    }
}
