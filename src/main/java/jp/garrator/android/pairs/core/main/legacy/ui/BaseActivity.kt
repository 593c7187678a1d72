/*
 * Base class of the app's activities. The injector (BaseActivityInjector) sets its fields: the
 * stored accessibility settings that screens draw with, and the factory of the no-connection
 * snackbar.
 */
package jp.garrator.android.pairs.core.main.legacy.ui

import androidx.appcompat.app.AppCompatActivity
import jp.garrator.android.pairs.core.main.data.repository.AccessibilityRepository
import unnamed.SnackbarFactory

abstract class BaseActivity : AppCompatActivity() {
    lateinit var accessibilityRepository: AccessibilityRepository

    lateinit var snackbarFactory: SnackbarFactory
}
