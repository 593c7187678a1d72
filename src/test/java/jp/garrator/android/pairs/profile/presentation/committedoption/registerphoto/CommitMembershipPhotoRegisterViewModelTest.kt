// The committed-membership photo register screen's state (CommitMembershipPhotoRegisterViewModel): the
// empty main-photo slot shows the illustration for the user's sex, and the upload is enabled only while
// both the main photo and the official photo are picked.
package jp.garrator.android.pairs.profile.presentation.committedoption.registerphoto

import android.net.Uri
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.work.Configuration
import androidx.work.WorkManager
import java.lang.reflect.Proxy
import jp.garrator.android.pairs.core.main.legacy.japan.data.MeResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.MeRepository
import unnamed.R
import unnamed.WorkerDispatcher2

/**
 * Runs under Robolectric, which provides the main looper, Uri parsing and the application context
 * that WorkManager is initialized with below.
 */
@RunWith(RobolectricTestRunner::class)
class CommitMembershipPhotoRegisterViewModelTest {
    private val application = RuntimeEnvironment.getApplication()

    /**
     * The signed-in user that the repository proxy hands out. Unknown keys are ignored in
     * decoding, and the result passes through toMeSchema and then toMe. Its gender "F" is the
     * value behind the female illustration that the empty slot is expected to show.
     */
    private val me = Json { ignoreUnknownKeys = true }.decodeFromString(
        MeResponse.serializer(),
        """{"id": "u1", "age": 30, "gender": "F", "nickname": "Aki", "birthday": "1994-04-01",
            "created_at": "2024-01-01T00:00:00+09:00", "date_to_give_like": "2024-01-02T00:00:00+09:00",
            "point_log": {"instance": {"balance": 0}, "next_expiration_date": ""},
            "setting": {"friends_updated_at": "2024-01-01T00:00:00+09:00", "pickup_possible_date": "2024-01-01T00:00:00+09:00",
                        "pickup_push_at": "09:00", "updated_at": "2024-01-01T00:00:00+09:00"}}""",
    ).toMeSchema().toMe()

    /**
     * Only observeMe is answered, with a one-item flow of me. Any other call throws, so the test
     * fails if the view model asks the repository for anything else.
     */
    private val meRepository = Proxy.newProxyInstance(MeRepository::class.java.classLoader, arrayOf(MeRepository::class.java)) { _, method, _ ->
        if (method.name == "observeMe") flowOf(me) else throw UnsupportedOperationException(method.name)
    } as MeRepository

    /**
     * Every call throws, so none of the steps below may dispatch work through this dispatcher.
     */
    private val workers = Proxy.newProxyInstance(WorkerDispatcher2::class.java.classLoader, arrayOf(WorkerDispatcher2::class.java)) { _, method, _ ->
        throw UnsupportedOperationException(method.name)
    } as WorkerDispatcher2

    @Test
    fun uploadIsEnabledOnlyWhileBothPhotosArePicked() {
        // Initialized with a default configuration so that getInstance on the next lines has an
        // instance to hand to the view model.
        WorkManager.initialize(application, Configuration.Builder().build())
        val viewModel = CommitMembershipPhotoRegisterViewModel(
            application, meRepository, SavedStateHandle(), workers, WorkManager.getInstance(application),
        )
        // A collector on the main dispatcher keeps uiState collected while the test reads its
        // value. It is cancelled at the end of the test.
        val collecting = CoroutineScope(Dispatchers.Main.immediate).launch { viewModel.uiState.collect {} }
        // Runs the tasks queued on the main looper, so that each step's state is in place before
        // its assertions.
        val idle = { shadowOf(Looper.getMainLooper()).idle() }
        idle()
        assertEquals(PhotoSlot.Empty(R.drawable.female_illustration), viewModel.uiState.value.photoSlot)
        assertFalse(viewModel.uiState.value.isUploadButtonEnabled)

        val photo = Uri.parse("content://media/photo/1")
        viewModel.setPhotoUri(photo)
        idle()
        assertEquals(PhotoSlot.NotEmptyPhoto(photo), viewModel.uiState.value.photoSlot)
        assertFalse(viewModel.uiState.value.isUploadButtonEnabled)

        // With the main photo still set, the official photo completes the pair, so upload becomes
        // enabled.
        viewModel.setOfficialPhotoUri(Uri.parse("content://media/photo/2"))
        idle()
        assertTrue(viewModel.uiState.value.isUploadButtonEnabled)

        // Clearing only the main photo disables upload again, even though the official photo is
        // still set.
        viewModel.clearPhotoUri()
        idle()
        assertFalse(viewModel.uiState.value.isUploadButtonEnabled)
        collecting.cancel()
    }
}
