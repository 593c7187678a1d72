/*
 * Base class of the app's activities, injected when created. The injector (BaseActivityInjector) sets its fields: the
 * stored accessibility settings that screens draw with, the factory of the no-connection
 * snackbar, and the event controller (the analytics log handler) that screen events go to.
 * A screen that names its screen event in getScreenEventParameter sends it with sendScreenEvent.
 * The server's popups (resourceProvider, the session's PopupHandler): while the screen is started, each new popup
 * id that an API answer names is fetched and the popup's sheets, rewards and deep links are shown over the
 * screen's content.
 */
package jp.garrator.android.pairs.core.main.legacy.ui

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.android.AndroidInjection
import kotlinx.coroutines.launch
import jp.garrator.android.pairs.core.main.data.repository.AccessibilityRepository
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import unnamed.EventController
import unnamed.ResourceProvider2
import unnamed.SnackbarFactory

abstract class BaseActivity : AppCompatActivity() {
    lateinit var accessibilityRepository: AccessibilityRepository

    lateinit var snackbarFactory: SnackbarFactory

    lateinit var eventController: EventController

    lateinit var resourceProvider: ResourceProvider2

    // As dagger-android's activities do: the application's injector (the current session's, see
    // Pairs.androidInjector) sets the screen's fields before it is created.
    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        observePopups()
    }

    // A screen that the session's graph did not inject (a test's own application) has no popups.
    private fun observePopups() {
        if (!::resourceProvider.isInitialized) return
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                resourceProvider.observePopupIds().collect { id ->
                    // A reward goes over the screen's content frame; legacyPortalState (pokable) is a guess.
                    if (id != null) {
                        resourceProvider.fetchPopup(id, false, supportFragmentManager, findViewById<FrameLayout>(android.R.id.content))
                    }
                }
            }
        }
    }

    fun screenEventLogger(): EventController = eventController

    open fun getScreenEventParameter(): EventParameter.ScreenEventParameter? = null

    fun sendScreenEvent() {
        getScreenEventParameter()?.let { eventController.sendScreenEvent(it) }
    }
}
