/*
 * AndroidX, Compose, coroutine, immutable-collection, coil and Gson types under the names that the
 * files import from here, and the small types that hand the callers' renamed calls on to the
 * library (l92, Es0, Pk4, FragmentViewModelLazyKt).
 */
package unnamed

import androidx.activity.addCallback

typealias CreationExtras = androidx.lifecycle.viewmodel.CreationExtras
typealias ViewModelStore = androidx.lifecycle.ViewModelStore
typealias ViewModelStoreOwner = androidx.lifecycle.ViewModelStoreOwner
typealias LifecycleObserver = androidx.lifecycle.LifecycleObserver
typealias NavArgs = androidx.navigation.NavArgs
typealias DestinationArgs = androidx.navigation.NavArgs
typealias NavDirections = androidx.navigation.NavDirections
typealias ViewCompat = androidx.core.view.ViewCompat
typealias ViewInsetsHelper = androidx.core.view.ViewCompat
typealias ComponentDialog = androidx.activity.ComponentDialog
typealias ImageCapture = androidx.camera.core.ImageCapture
typealias LazyItemScope = androidx.compose.foundation.lazy.LazyItemScope
typealias CoroutineScope = kotlinx.coroutines.CoroutineScope
typealias U90 = kotlinx.coroutines.CoroutineScope
typealias R52<T> = kotlinx.coroutines.flow.MutableStateFlow<T>
typealias Flow<T> = kotlinx.coroutines.flow.Flow<T>
typealias FlowCollector<T> = kotlinx.coroutines.flow.FlowCollector<T>
typealias pN0<T> = kotlinx.coroutines.flow.Flow<T>
typealias qN0<T> = kotlinx.coroutines.flow.FlowCollector<T>
typealias xm1<E> = kotlinx.collections.immutable.ImmutableList<E>
typealias Pz2<E> = kotlinx.collections.immutable.ImmutableList<E>
typealias ImageRequest = coil.request.ImageRequest
typealias Cw4 = com.google.gson.annotations.SerializedName
typealias JsonKey = com.google.gson.annotations.SerializedName
typealias JsonField = com.google.gson.annotations.SerializedName
typealias ForegroundInfo = androidx.work.ForegroundInfo
typealias TextAlign = androidx.compose.ui.text.style.TextAlign
typealias FunctionAdapter = kotlin.jvm.internal.FunctionAdapter
typealias f92 = androidx.navigation.NavArgs
typealias Nl4 = androidx.lifecycle.ViewModelStoreOwner
typealias Ml4 = androidx.lifecycle.ViewModelStore
typealias kc0 = androidx.lifecycle.viewmodel.CreationExtras
typealias Zz1 = Lazy<androidx.lifecycle.ViewModelStoreOwner>
typealias Zs0 = androidx.compose.runtime.DisposableEffectResult
typealias ContextCompat = androidx.core.content.ContextCompat
typealias E80 = androidx.core.content.ContextCompat
typealias MenuItemIcons = androidx.core.view.MenuItemCompat
typealias WindowCompatHelper = androidx.core.view.WindowCompat
// A dialog destination of a navigation graph (a screen shown over the one below it).
typealias ScreenDestination = androidx.navigation.fragment.DialogFragmentNavigator.Destination

// A navigation action: a = its destination id, b = its arguments.
interface l92 : androidx.navigation.NavDirections {
    fun a(): Int

    fun b(): android.os.Bundle

    override val actionId: Int
        get() = a()

    override val arguments: android.os.Bundle
        get() = b()
}

// Es0.a is the default dispatcher, Es0.b the IO one.
object Es0 {
    fun a(): kotlinx.coroutines.CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Default

    fun b(): kotlinx.coroutines.CoroutineDispatcher = kotlinx.coroutines.Dispatchers.IO
}

// Pk4.D0 sets a view's window-insets listener.
object Pk4 {
    fun D0(view: android.view.View, listener: androidx.core.view.OnApplyWindowInsetsListener) =
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(view, listener)
}

// The owner behind a lazy owner, as the view-model lazies of a fragment read it.
object FragmentViewModelLazyKt {
    fun a(ownerDelegate: Lazy<androidx.lifecycle.ViewModelStoreOwner>): androidx.lifecycle.ViewModelStoreOwner =
        ownerDelegate.value
}

// Adds a back-press callback to the dispatcher (androidx.activity's addCallback), handing the callback to the lambda.
object BackPressedHelper {
    fun addCallback(
        dispatcher: androidx.activity.OnBackPressedDispatcher,
        owner: androidx.lifecycle.LifecycleOwner? = null,
        onBackPressed: (androidx.activity.OnBackPressedCallback) -> Unit,
    ): androidx.activity.OnBackPressedCallback = dispatcher.addCallback(owner) { onBackPressed(this) }
}
