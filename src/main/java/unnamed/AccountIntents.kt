package unnamed

import android.content.Context
import android.content.Intent
import jp.garrator.android.pairs.account.ui.ato.PreventAccountTakeoverActivity
import jp.garrator.android.pairs.email.ui.RegisterEmailActivity

interface AccountIntents : AccountIntentSource {
    override fun createSecurityQuestionIntent(context: Context, isLocked: Boolean): Intent {
        return PreventAccountTakeoverActivity.createIntent(context, isLocked)
    }

    override fun createRegisterEmailIntent(context: Context): Intent {
        return RegisterEmailActivity.createIntent(context)
    }
}
