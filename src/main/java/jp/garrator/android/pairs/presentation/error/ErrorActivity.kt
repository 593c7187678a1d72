/*
 * The screen that an error ending a sign-in or a session opens (the app router's buildErrorIntent,
 * started from the application as well as from a screen): a dialog with the error's title and text;
 * closing the dialog ends the screen.
 */
package jp.garrator.android.pairs.presentation.error

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.main.legacy.java.value.ErrorType
import jp.garrator.android.pairs.core.resource.resolveText

class ErrorActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val errorType = intent.getSerializableExtra(EXTRA_ERROR_TYPE) as? ErrorType
        val title = when (errorType) {
            is ErrorType.ForceLogout -> errorType.title?.resolveText(resources) ?: getString(R.string.force_logout_title)
            else -> getString(R.string.error_title)
        }
        val message = when (errorType) {
            is ErrorType.Firebase -> errorType.message
            is ErrorType.General -> errorType.message.resolveText(resources)
            is ErrorType.RestrictedUser -> errorType.message
            is ErrorType.ForceLogout -> errorType.description?.resolveText(resources)
            ErrorType.RestrictedEnvironment, null -> null
        }
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener { finish() }
            .show()
    }

    companion object {
        private const val EXTRA_ERROR_TYPE = "error_type"

        fun createIntent(context: Context, errorType: ErrorType): Intent =
            Intent(context, ErrorActivity::class.java)
                .putExtra(EXTRA_ERROR_TYPE, errorType)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
