// The committed-membership photo pair, as the app opens it (HostedPairs, the API stand-in), signed in with the
// committed option: my page's committed-option section opens the register screen; its photo slot opens the photo
// sheet, whose album pick, cropped, fills the slot; the official photo's slot opens the official photo screen, whose
// description, proof document choice, guide, album pick, crop and confirmation hand the photo back; Next enqueues the
// two uploads and the registration as one chain, whose workers reach the stand-in (POST upload_photo twice, POST
// me/images).
package jp.garrator.android.pairs.profile.presentation.committedoption

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.toSize
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.work.ArrayCreatingInputMerger
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import java.util.UUID
import java.util.concurrent.Executors
import jp.garrator.android.pairs.worker.RegisterCommitMembershipPhotoWorker
import jp.garrator.android.pairs.worker.UploadPhotoWorker
import kotlinx.coroutines.runBlocking
import com.yalantis.ucrop.UCrop
import java.io.File
import jp.garrator.android.pairs.AppStart
import jp.garrator.android.pairs.Finger
import jp.garrator.android.pairs.HostedPairs
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.main.legacy.android.value.LaunchFrom
import jp.garrator.android.pairs.gateway.GatewayActivity
import jp.garrator.android.pairs.profile.presentation.ProfileScreens
import jp.garrator.android.pairs.profile.presentation.ProfileScreens.await
import jp.garrator.android.pairs.profile.presentation.SelectProofDocumentDialog
import jp.garrator.android.pairs.profile.presentation.committedoption.officialphoto.CommittedOptionOfficialPhotoActivity
import jp.garrator.android.pairs.profile.presentation.committedoption.officialphoto.CommittedOptionOfficialPhotoConfirmationFragment
import jp.garrator.android.pairs.profile.presentation.committedoption.officialphoto.CommittedOptionOfficialPhotoGuideFragment
import jp.garrator.android.pairs.profile.presentation.committedoption.photo.CommittedOptionPhotoDialogFragment
import jp.garrator.android.pairs.profile.presentation.committedoption.registerphoto.CommitMembershipPhotoRegisterActivity
import kotlinx.serialization.json.JsonPrimitive
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.api.ApiStandIn
import unnamed.ImageSourcePickerDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = HostedPairs::class)
class CommittedOptionPhotoFromStartTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun myPagesSectionRegistersAPhotoPairThatIsUploaded() {
        ProfileScreens.signIn(api, "Aki", "F")
        api.state.myProfile.values["is_committed_option_enabled"] = JsonPrimitive(true)
        val myPage = AppStart().launch(GatewayActivity.createIntent(app, LaunchFrom.RemoteAction.MyPageTop())).last().activity
        var submit: View? = null
        await { submit = myPage.findViewById<View>(R.id.my_page_add_photo_committed_option)?.takeIf { it.isShown }?.findViewById(R.id.submit_button); (submit?.width ?: 0) > 0 }
        Finger.tap(submit!!)
        val register = ProfileScreens.started(myPage, CommitMembershipPhotoRegisterActivity::class.java)

        // The main photo: the photo sheet's album, then the crop.
        tapSlot(register, "Profile photo select")
        await { ProfileScreens.dialogsOf<CommittedOptionPhotoDialogFragment>(register).isNotEmpty() }
        tap(register, "Select from album")
        pickAndCrop(register, photo("main.png"))
        await { ProfileScreens.dialogsOf<CommittedOptionPhotoDialogFragment>(register).isEmpty() }

        // The official photo: its own screen, handed back to the register screen.
        tapSlot(register, "Button description plus note1")
        var opened: Intent? = null
        await { opened = shadowOf(register).nextStartedActivity; opened != null }
        val official = Robolectric.buildActivity(CommittedOptionOfficialPhotoActivity::class.java, opened).setup().get()
        tap(official, "Next button text")
        var document: View? = null
        await {
            document = ProfileScreens.dialogsOf<SelectProofDocumentDialog>(official).firstOrNull()?.view
                ?.let { rows(it) }?.firstOrNull()
            (document?.width ?: 0) > 0
        }
        Finger.tap(document!!)
        await { ProfileScreens.fragments(official.supportFragmentManager).any { it is CommittedOptionOfficialPhotoGuideFragment } }
        tap(official, "Committed option official photo guide next button")
        var picker: ImageSourcePickerDialog? = null
        await {
            picker = ProfileScreens.dialogsOf<ImageSourcePickerDialog>(official).firstOrNull()
            picker?.dialog?.takeIf { it.isShowing }?.let { (rows(it.window!!.decorView).lastOrNull()?.width ?: 0) > 0 } == true
        }
        Finger.tap(rows(picker!!.dialog!!.window!!.decorView).last())
        pickAndCrop(official, photo("official.png"))
        await { ProfileScreens.fragments(official.supportFragmentManager).any { it is CommittedOptionOfficialPhotoConfirmationFragment } }
        tap(official, "次へ")
        await { official.isFinishing }
        shadowOf(register).receiveResult(opened, shadowOf(official).resultCode, shadowOf(official).resultIntent)

        tap(register, "Common next")
        await { register.isFinishing }

        // The screen enqueued the two uploads and the registration after them as one unique chain; they run here as
        // WorkManager runs them (WorkManager's own executors don't run them under Robolectric): the uploads with their
        // inputs, the registration with the uploads' outputs merged.
        val manager = WorkManager.getInstance(app)
        val chain = manager.getWorkInfosForUniqueWork("UPLOAD_AND_REGISTER_COMMITTED_PHOTO_WORK_NAME").get()
        assertEquals(3, chain.size)
        val specs = WorkManagerImpl.getInstance(app).workDatabase.workSpecDao()
        // WorkManager's database is read off the main thread.
        val inputs = Executors.newSingleThreadExecutor().submit<List<Pair<Set<String>, Data>>> {
            chain.map { it.tags to specs.getWorkSpec(it.id.toString())!!.input }
        }.get()
        manager.cancelUniqueWork("UPLOAD_AND_REGISTER_COMMITTED_PHOTO_WORK_NAME")
        val uploaded = inputs.filter { (tags, _) -> UploadPhotoWorker::class.java.name in tags }.map { (_, input) ->
            runBlocking { UploadPhotoWorker(app, parameters(input)).doWork() }
        }
        val merged = ArrayCreatingInputMerger().merge(uploaded.map { (it as ListenableWorker.Result.Success).outputData })
        assertEquals(ListenableWorker.Result.success(), runBlocking { RegisterCommitMembershipPhotoWorker(app, parameters(merged)).doWork() })

        assertEquals(
            listOf("user_commit_membership_main", "user_commit_membership_identification"),
            api.state.photos.drop(1).map { it.imageType }.sortedDescending(),
        )
        assertEquals(1, api.state.committedOptionPhotos.registered.size)
    }

    // What WorkManager hands a worker that it runs, with [input].
    private fun parameters(input: Data): WorkerParameters {
        val executor = Executors.newSingleThreadExecutor()
        return WorkerParameters(
            UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 1, 0, executor,
            WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(), { _, _, _ -> done() }, { _, _, _ -> done() },
        )
    }

    private fun done() = SettableFuture.create<Void>().apply { set(null) }

    /** The photo library's pick of [photo] and its crop, as the picker and uCrop answer [activity]. */
    private fun pickAndCrop(activity: FragmentActivity, photo: Uri) {
        var pick: Intent? = null
        await { pick = shadowOf(activity).nextStartedActivity; pick != null }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(photo))
        var crop: Intent? = null
        await { crop = shadowOf(activity).nextStartedActivity; crop != null }
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, photo))
    }

    /** A photo as the picker hands it: a small image in a file. */
    private fun photo(name: String): Uri {
        val file = File(app.cacheDir, name)
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    private fun rows(view: View): List<View> = when (view) {
        is RecyclerView -> (0 until view.childCount).map(view::getChildAt)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { rows(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps the photo slot over the caption [caption] (the slot's button carries no text of its own). */
    private fun tapSlot(activity: Activity, caption: String) {
        fun texts(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
        var text: SemanticsNode? = null
        await({ ProfileScreens.texts(activity) }) { text = ProfileScreens.nodes(activity).firstOrNull { caption in texts(it) }; text != null }
        // Where a node lies, unclipped (the screen's lower part lies below the window).
        fun box(node: SemanticsNode) = Rect(node.positionInRoot, node.size.toSize())
        val under = box(text!!)
        val clickables = ProfileScreens.nodes(activity).filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
        val slot = clickables
            .filter { ProfileScreens.nodes(it).all { node -> texts(node).isEmpty() } }
            .filter { box(it).left < under.right && box(it).right > under.left && box(it).top < under.top }
            .minByOrNull { under.top - box(it).top }
        assertTrue("$caption at $under; ${clickables.map { box(it) to ProfileScreens.nodes(it).flatMap(::texts) }}", slot != null)
        Finger.click(slot!!)
    }

    private fun tap(activity: Activity, text: String) {
        await({ ProfileScreens.texts(activity) }) { ProfileScreens.clickables(activity, text).isNotEmpty() }
        // A screen that has just taken a result enables its button on its next state.
        await({ "$text stays disabled" }) { SemanticsProperties.Disabled !in ProfileScreens.clickables(activity, text).last().config }
        Finger.click(ProfileScreens.clickables(activity, text).last())
    }

    companion object {
        lateinit var api: ApiStandIn

        @JvmStatic
        @BeforeClass
        fun start() {
            api = ApiStandIn().start()
        }

        @JvmStatic
        @AfterClass
        fun stop() = api.stop()
    }
}
