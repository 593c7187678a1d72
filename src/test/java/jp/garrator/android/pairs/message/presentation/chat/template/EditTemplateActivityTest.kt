// The first-message template editor (EditTemplateActivity with its view model and screen), opened
// from the intent that the app router asks for: it shows the stored template (the default text at
// first); a text typed and saved on screen is stored in the session's preferences and handed back
// to the chat as the activity's result.
package jp.garrator.android.pairs.message.presentation.chat.template

import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.SavedStateHandle
import java.lang.reflect.Proxy
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import jp.garrator.android.pairs.infra.preference.SessionVolatilePreference
import jp.garrator.android.pairs.setting.ui.ComposeNodes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.EventController
import unnamed.ViewModelFactory

@RunWith(RobolectricTestRunner::class)
class EditTemplateActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aSavedTemplateIsStoredAndHandedBack() {
        // A real preference over a private SharedPreferences file; the same object goes to the
        // view model and is read back at the end.
        val preference = SessionVolatilePreference(app.getSharedPreferences("session", Context.MODE_PRIVATE))
        // buildActivity only creates the instance, so fields set through get() are in place before
        // onCreate runs in setup().
        val controller = Robolectric.buildActivity(EditTemplateActivity::class.java, EditTemplateActivity.createIntent(app))
        controller.get().factory = object : ViewModelFactory<EditTemplateViewModel> {
            override fun create(handle: SavedStateHandle) = EditTemplateViewModel(app, preference)
        }
        // Every call on the event controller returns Unit.
        controller.get().eventController = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(EventController::class.java)) { _, _, _ -> Unit } as EventController
        val activity = controller.setup().get()
        // Runs the composition and the view model's first load.
        shadowOf(Looper.getMainLooper()).idle()
        // The first node with a SetText action is taken as the template field.
        val field = ComposeNodes.find(ComposeNodes.root(activity)) { it.config.getOrNull(SemanticsActions.SetText) != null }!!
        // Nothing is stored yet, so the field holds the default text.
        assertEquals("Default first message template", field.config[SemanticsProperties.EditableText].text)

        // The typed text ends with a space, but the stored and returned text has none: "…photos. "
        // becomes "…photos.".
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Hello! I liked your photos. "))
        shadowOf(Looper.getMainLooper()).idle()
        // The save button is the clickable node whose texts include "Top bar save".
        ComposeNodes.find(ComposeNodes.root(activity)) {
            it.config.getOrNull(SemanticsActions.OnClick) != null && ComposeNodes.texts(it).contains("Top bar save")
        }!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()

        // The value is read from the same preference object that the view model wrote to.
        assertEquals("Hello! I liked your photos.", preference.getString(SessionVolatilePreferenceType.Target.FirstMessageTemplate))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The result intent carries the saved text under RESULT_EDIT_TEMPLATE_MESSAGE.
        assertEquals("Hello! I liked your photos.", shadowOf(activity).resultIntent.getStringExtra("RESULT_EDIT_TEMPLATE_MESSAGE"))
        // Saving also finishes the activity.
        assertTrue(activity.isFinishing)
    }
}
