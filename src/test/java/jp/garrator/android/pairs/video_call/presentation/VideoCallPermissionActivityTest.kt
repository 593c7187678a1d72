// The call permission screen (the group-talk waiting room asks it for the camera and microphone): it
// closes with RESULT_OK as soon as every permission the caller requires is granted, and stays open
// while one is missing.
package jp.garrator.android.pairs.video_call.presentation

import android.Manifest
import android.app.Activity
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppState
import unnamed.DisposableHolder
import unnamed.IconResources
import unnamed.Reducer
import unnamed.ReducerStore
import unnamed.StringResources2

/**
 * Runs the permission screen under Robolectric. Each test first grants permissions on the
 * application's shadow, then open() builds the activity from createIntent with both camera and
 * microphone required. Before setup(), open() sets a view model factory so the view model is built
 * over a fresh ReducerStore. It then drains the main looper, so a finish decided during setup has
 * already happened when the test asserts. The DisposableHolder is shared with the store and
 * disposed after each test.
 */
@RunWith(RobolectricTestRunner::class)
class VideoCallPermissionActivityTest {
    private val application = RuntimeEnvironment.getApplication()
    /**
     * Owns the subscriptions of the store that open() builds; stop() disposes them after each test
     * so none carries into the next.
     */
    private val holder = DisposableHolder()

    @After
    fun stop() = holder.compositeDisposable().dispose()

    private fun open(): VideoCallPermissionActivity {
        val store = ReducerStore(holder, AppState.initialState(), Reducer)
        val intent = VideoCallPermissionActivity.createIntent(
            application,
            VideoCallPermissionUi(IconResources.permissionIcon, StringResources2.permissionTitle, StringResources2.permissionMessage, StringResources2.permissionButton),
            listOf(VideoCallPermissionType.Camera, VideoCallPermissionType.RecordAudio),
        )
        val controller = Robolectric.buildActivity(VideoCallPermissionActivity::class.java, intent)
        // Assigned after buildActivity but before setup() drives the lifecycle, so the view model
        // is built by this factory over this test's store and the SavedStateHandle the activity
        // supplies.
        controller.get().viewModelFactory = object : VideoCallPermissionViewModel.VideoCallPermissionViewModelFactory {
            override fun create(handle: SavedStateHandle) = VideoCallPermissionViewModel(application, store, handle)
        }
        val screen = controller.setup().get()
        // Runs whatever setup posted to the main looper, so a finish that happens asynchronously
        // is already visible to the caller's assertions.
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    @Test
    fun closesWithOkOnceTheRequiredPermissionsAreGranted() {
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val screen = open()
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun staysOpenWhileAPermissionIsMissing() {
        // Only the camera is granted, so the microphone that open() also requires is missing and
        // the screen must not finish.
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA)
        assertFalse(open().isFinishing)
    }
}
