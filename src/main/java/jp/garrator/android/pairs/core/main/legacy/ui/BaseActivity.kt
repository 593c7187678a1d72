/*
 * Base class of the app's activities, injected when created. The injector (BaseActivityInjector) sets its fields: the
 * stored accessibility settings that screens draw with, the factory of the no-connection
 * snackbar, and the event controller (the analytics log handler) that screen events go to.
 * A screen that names its screen event in getScreenEventParameter sends it with sendScreenEvent.
 */
package jp.garrator.android.pairs.core.main.legacy.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import dagger.android.AndroidInjection
import jp.garrator.android.pairs.core.main.data.repository.AccessibilityRepository
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import unnamed.EventController
import unnamed.SnackbarFactory

abstract class BaseActivity : AppCompatActivity() {
    lateinit var accessibilityRepository: AccessibilityRepository

    lateinit var snackbarFactory: SnackbarFactory

    lateinit var eventController: EventController

    // As dagger-android's activities do: the application's injector (the current session's, see
    // Pairs.androidInjector) sets the screen's fields before it is created.
    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    fun screenEventLogger(): EventController = eventController

    open fun getScreenEventParameter(): EventParameter.ScreenEventParameter? = null

    fun sendScreenEvent() {
        getScreenEventParameter()?.let { eventController.sendScreenEvent(it) }
    }
}
