// Age verification with an ID document, after the description step: the camera step uploads the photo as an
// age-proof photo, the birthday step has the server read the document and submits the birthday; the result's
// rules: a readable document is ready to submit, an unreadable one is an error that allows submitting anyway
// (the FAQ's limit screen) only from the third failed check on. The liveness flow's document submission
// (DocumentSubmitViewModel) on the same uploads: a birthday submitted below the limit, or where no age proof is
// required, goes to the identity proof record and the liveness check; from the third failure, with an age proof
// required, it goes to review by hand.
package jp.garrator.android.pairs.selfieverification.ui.age

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import com.mixpanel.android.mpmetrics.MixpanelAPI
import java.io.File
import java.time.LocalDate
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.data.network.PhotoClient
import jp.garrator.android.pairs.infra.api.client.LegacyMeClientV1
import jp.garrator.android.pairs.infra.api.client.MeClientV1
import jp.garrator.android.pairs.infra.api.v2.client.MeClientV2
import jp.garrator.android.pairs.infra.api.v2.client.MeDeviceClientV2
import jp.garrator.android.pairs.infra.database.AppDatabase
import jp.garrator.android.pairs.infra.database.StampDatabase
import jp.garrator.android.pairs.infra.preference.SessionVolatilePreference
import jp.garrator.android.pairs.infra.repository.MasterRepository
import jp.garrator.android.pairs.infra.repository.MeRepository
import jp.garrator.android.pairs.infra.repository.PhotoRepository
import jp.garrator.android.pairs.master.MasterApiFactory
import jp.garrator.android.pairs.master.MasterRemoteDataSource
import jp.garrator.android.pairs.selfieverification.data.api.IdentificationClient
import jp.garrator.android.pairs.selfieverification.domain.repository.SelfieVerificationRepository
import jp.garrator.android.pairs.selfieverification.ui.camera.CameraTrigger
import jp.garrator.android.pairs.selfieverification.ui.camera.CameraViewModel
import jp.garrator.android.pairs.selfieverification.ui.liveness.document.DocumentSubmitViewModel
import jp.garrator.android.pairs.selfieverification.ui.liveness.document.NavigationEvent
import jp.garrator.android.pairs.selfieverification.ui.liveness.document.ScreenState
import jp.garrator.android.pairs.selfieverification.value.DocumentType
import jp.garrator.android.pairs.system.data.AbTestRemoteDataSource
import jp.garrator.android.pairs.system.domain.repository.AbTestRepository
import jp.garrator.android.pairs.system.domain.repository.GetSelfieVerificationP3EnabledUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.api.ApiStandIn
import unnamed.AbTestMemoryDataSource
import unnamed.ApiEndpointSetting
import unnamed.AuthRepository
import unnamed.BuildConfigProvider
import unnamed.CommunityRepository3
import unnamed.ErrorHandler
import unnamed.EventController
import unnamed.IdentificationApi
import unnamed.LegacyClient
import unnamed.MeStateHolder
import io.reactivex.Completable
import unnamed.OkHttpClient
import unnamed.SessionModule
import unnamed.UtmCampaignStore

@RunWith(RobolectricTestRunner::class)
class AgeVerificationDocumentTest {
    /**
     * Each test gets its own server and in-memory databases, all closed in stop.
     */
    private val server = ApiStandIn().start()
    private val application = RuntimeEnvironment.getApplication()
    private val module = SessionModule(ApiEndpointSetting.environments().first())
    private val retrofit = module.provideRetrofit(OkHttpClient())
    private val errors = ErrorHandler()
    private val database = Room.inMemoryDatabaseBuilder(application, AppDatabase::class.java).allowMainThreadQueries().build()
    private val stampDatabase = Room.inMemoryDatabaseBuilder(application, StampDatabase::class.java).allowMainThreadQueries().build()
    private val logged = mutableListOf<EventParameter>()
    /**
     * Records each handled event so the tests can check the screens that were logged; it ignores
     * every other call.
     */
    private val analytics = object : EventController {
        override val state: Completable = Completable.complete()
        override fun initialize() = Unit
        override fun release() = Unit
        override fun handleEvent(event: EventParameter) { logged += event }
        override fun write() = Unit
    }

    /**
     * The real me repository, with its clients, master repository and Room DAOs against the
     * server, on Dispatchers.IO. The steps read the signed-in profile from it and submit the
     * birthday through it.
     */
    private val meRepository = run {
        val utmCampaigns = UtmCampaignStore()
        val preference = SessionVolatilePreference(application.getSharedPreferences("session", Context.MODE_PRIVATE))
        val masterApi = MasterApiFactory()
        val masterRepository = MasterRepository(
            database, BuildConfigProvider(application),
            MasterRemoteDataSource(masterApi.createMasterSyncApi(retrofit), masterApi.createMasterApi(retrofit), errors),
            preference, database.profileMasterDao(), database.searchConditionMasterDao(), database.desiredProfileMasterDao(),
            database.groupTalkMasterDao(), database.userRatingMasterDao(), database.shotDateMasterSource(),
            database.icChipVerificationMasterDao(),
        )
        // The community writes do nothing, and the reads throw if anything calls them.
        val communities = object : CommunityRepository3 {
            override suspend fun updateCommunity(community: Community) = Unit
            override suspend fun saveAll(communities: List<Community>) = Unit
            override fun observeCommunity(communityId: Long) = error("unused")
            override fun observeCommunities(communityIds: List<Long>) = error("unused")
            override suspend fun fetchCommunity(communityId: Long): Result<Community> = error("unused")
        }
        MeRepository(
            LegacyMeClientV1(
                application, retrofit.create(LegacyMeClientV1.CoroutineMeApi::class.java),
                retrofit.create(LegacyMeClientV1.ReactiveMeApi::class.java), utmCampaigns, errors,
            ),
            MeClientV1(application, retrofit.create(MeClientV1.MeApi::class.java), utmCampaigns, errors),
            AuthRepository(
                application, retrofit.create(AuthRepository.AuthApi::class.java),
                retrofit.create(AuthRepository.RegistrationApi::class.java), errors,
            ),
            MeClientV2(application, retrofit.create(MeClientV2.MeApi::class.java), MixpanelAPI.getInstance(application, "test", false), errors),
            database.meDao(), database.desiredProfileMasterDao(), database, stampDatabase, preference, masterRepository,
            MeStateHolder(), communities, MeDeviceClientV2(retrofit.create(MeDeviceClientV2.MeDeviceApi::class.java), errors),
            Dispatchers.IO,
        )
    }

    @After
    fun stop() {
        server.stop()
        database.close()
        stampDatabase.close()
    }

    /** Collects the view model's state while running the main looper (its scope's dispatcher) until the check passes. */
    private fun <T> awaitState(flow: StateFlow<T>, until: (T) -> Boolean): T {
        // The Unconfined collector subscribes at once on this thread. The loop idles the main
        // looper for up to 10 s, and finally cancels the collector even if until throws. A state
        // that never passes fails check with an IllegalStateException naming it.
        val collector = CoroutineScope(Dispatchers.Unconfined).launch { flow.collect {} }
        val end = System.currentTimeMillis() + 10_000
        try {
            while (!until(flow.value) && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        } finally {
            collector.cancel()
        }
        return flow.value.also { check(until(it)) { "state stayed $it" } }
    }

    /** The camera step's upload of a taken photo, then the birthday step on its upload uri. */
    private fun uploadedPhoto(): String {
        // Writes a 40 by 30 JPEG at quality 90 to the cache to act as the taken photo.
        val file = File(application.cacheDir, "proof.jpg")
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val photos = PhotoRepository(
            LegacyClient(PhotoClient(retrofit.create(PhotoClient.PhotoService::class.java), errors), retrofit.create(LegacyClient.BadgeApi::class.java)),
            PhotoClient(retrofit.create(PhotoClient.PhotoService::class.java), errors),
        )
        // The camera's handle names a driver's licence as the document type.
        val camera = CameraViewModel(SavedStateHandle(mapOf("documentType" to DocumentType.Driver)), photos, application.contentResolver)
        camera.showLoading()
        // The upload completes on other threads, so the wait below is needed; the server's uri for
        // the upload comes back in the Uploaded trigger.
        camera.uploadPhoto(Uri.fromFile(file))
        val uploaded = awaitState(camera.uiState) { it.trigger is CameraTrigger.Uploaded }.trigger as CameraTrigger.Uploaded
        return uploaded.uploadImageUri
    }

    /**
     * Both the birthday step and the document submission use this repository and the P3 use case.
     */
    private val selfieVerification = SelfieVerificationRepository(IdentificationClient(retrofit.create(IdentificationApi::class.java), errors))
    private val selfieP3 = GetSelfieVerificationP3EnabledUseCase(
        AbTestRepository(AbTestRemoteDataSource(retrofit.create(AbTestRemoteDataSource.AbTestApi::class.java), module.provideExceptionMapper()), AbTestMemoryDataSource()),
    )

    /**
     * Reloads the profile from the server first, so the repository holds the signed-in user when
     * the step starts. The handle carries a fixed local image uri, the upload's uri and
     * failedCount, the number of earlier failed checks.
     */
    private fun birthdayStep(uploadImageUri: String, failedCount: Int) = runBlocking { meRepository.reloadMe().getOrThrow() }.let { AgeVerificationBirthdayViewModel(
        SavedStateHandle(mapOf("documentType" to DocumentType.Driver, "imageUri" to "file:///proof.jpg", "uploadImageUri" to uploadImageUri, "failedCount" to failedCount)),
        selfieVerification,
        meRepository,
        selfieP3,
        analytics,
    ) }

    /** The liveness flow's document submission on an upload, with the attempts so far and whether an age proof is required. */
    private fun documentSubmit(uploadImageUri: String, attempts: Int, ageProofRequired: Boolean, recordTimes: MutableList<Long> = mutableListOf()) =
        runBlocking { meRepository.reloadMe().getOrThrow() }.let {
            // initialize takes the document type, the attempts so far and whether an age proof is
            // required, and adds each record time it reports to recordTimes.
            DocumentSubmitViewModel(
                SavedStateHandle(mapOf("imageUri" to "file:///document.jpg", "uploadImageUri" to uploadImageUri)),
                selfieVerification, meRepository, selfieP3, analytics,
            ).apply { initialize(DocumentType.Passport, attempts, ageProofRequired) { recordTimes += it } }
        }

    @Test
    fun aDocumentsBirthdayBelowTheLimitGoesToTheIdentityProofAndTheCheck() {
        server.state.signIn("Hanako", "F", "1995-04-01")
        // With documentBirthday set, the server reads 1995-04-01 from the document.
        server.state.ageProofs.documentBirthday = "1995-04-01"
        val recordTimes = mutableListOf<Long>()
        val step = documentSubmit(uploadedPhoto(), 0, true, recordTimes)
        assertEquals(LocalDate.of(1995, 4, 1), (awaitState(step.uiState) { it is ScreenState.IdealState } as ScreenState.IdealState).birthday)
        // Exactly one record time is reported, and it equals the time of the single age-proof
        // record.
        assertEquals(listOf(server.state.ageProofs.records.single().time), recordTimes)

        step.onSubmitAge()
        val ready = awaitState(step.uiState) { it.trigger is NavigationEvent.MoveToReadyScreen }.trigger as NavigationEvent.MoveToReadyScreen
        // The ready screen carries the server's identity proof record time.
        assertEquals(server.state.identityProofRecordTime, ready.recordTime.value)
        assertEquals("1995-04-01", server.state.ageProofs.records.single().submittedBirthday)
    }

    @Test
    fun fromTheThirdFailureARequiredAgeProofGoesToReviewByHand() {
        server.state.signIn("Hanako", "F", "1995-04-01")
        // No documentBirthday is set, so the server can't read the document.
        val upload = uploadedPhoto()
        // Two earlier attempts make this the third, so the retake limit applies.
        val third = documentSubmit(upload, 2, true)
        val limit = awaitState(third.uiState) { it is ScreenState.ErrorState } as ScreenState.ErrorState
        assertTrue(limit.isRetakeLimit)
        // The unreadable document falls back to the profile's birthday.
        assertEquals(LocalDate.of(1995, 4, 1), limit.birthday)
        third.onSubmitAge()
        awaitState(third.uiState) { it.trigger == NavigationEvent.MoveToAgeManuallyVerifyingScreen }
        // Review by hand creates no identity proof record, so its time stays 0, but the birthday
        // is still submitted.
        assertEquals(0L, server.state.identityProofRecordTime)
        assertEquals("1995-04-01", server.state.ageProofs.records.single().submittedBirthday)

        // The same failure where no age proof is required still goes on to the check.
        val notRequired = documentSubmit(upload, 2, false)
        // Waits for the same error as above, this time with no age proof required.
        awaitState(notRequired.uiState) { it is ScreenState.ErrorState }
        notRequired.onSubmitAge()
        // Without a required age proof, the third failure still goes to the check.
        awaitState(notRequired.uiState) { it.trigger is NavigationEvent.MoveToReadyScreen }
        // With no earlier attempts, the same unreadable document gives an error that isn't at the
        // limit.
        assertEquals(false, (documentSubmit(upload, 0, true).let { awaitState(it.uiState) { s -> s is ScreenState.ErrorState } } as ScreenState.ErrorState).isRetakeLimit)
    }

    @Test
    fun aReadableDocumentsBirthdayIsSubmittedAsTheAgeProof() {
        server.state.signIn("Hanako", "F", "1995-04-01")
        server.state.ageProofs.documentBirthday = "1995-04-01"
        val upload = uploadedPhoto()
        // The camera step stored the upload at the server as a user_age_proof photo.
        assertEquals("user_age_proof", server.state.photos.single { it.uri == upload }.imageType)

        val step = birthdayStep(upload, 0)
        // A readable document gives the Ideal state with the birthday read from it.
        val ready = awaitState(step.uiState) { it is AgeVerificationState.Ideal } as AgeVerificationState.Ideal
        assertEquals(LocalDate.of(1995, 4, 1), ready.birthday)
        step.onSubmit()
        // After the submission the trigger turns to Ignore.
        awaitState(step.uiState) { it.trigger == AgeVerificationAction.Ignore }
        assertEquals("1995-04-01", server.state.ageProofs.records.single().submittedBirthday)
        // The server holds the submitted birthday and age proof status 2.
        assertEquals(2, server.state.ageProofStatus)
    }

    @Test
    fun anUnreadableDocumentReachesTheRetakeLimitOnTheThirdFailure() {
        server.state.signIn("Hanako", "F", "1995-04-01")
        val upload = uploadedPhoto()
        // The first failure, with failedCount 0, is an error that isn't at the limit.
        val first = awaitState(birthdayStep(upload, 0).uiState) { it is AgeVerificationState.Error } as AgeVerificationState.Error
        assertEquals(false, first.isRetakeLimit)
        // The profile's birthday stands in for the one that couldn't be read.
        assertEquals(LocalDate.of(1995, 4, 1), first.birthday)
        // With failedCount 2 this is the third failure. It reaches the limit and logs the screen
        // that allows submitting anyway.
        val third = awaitState(birthdayStep(upload, 2).uiState) { it is AgeVerificationState.Error } as AgeVerificationState.Error
        assertTrue(third.isRetakeLimit)
        assertTrue(logged.any { it is EventParameter.ScreenEventParameter.AgeVerificationResultNgSubmitPossibleScreen })
    }
}
