package unnamed

/** Lifecycle's DefaultLifecycleObserver, under the name that LifecycleCallbacks extends. */
typealias LifecycleListener = androidx.lifecycle.DefaultLifecycleObserver

/**
 * LifecycleHolderの状態を取得することができる
 */
interface LifecycleCallbacks : LifecycleListener {

  /**
   * LifecycleHolderが `onCreate()` された際に呼び出される
   *
   * @param owner LifecycleHolder
   */
  override fun onCreate(owner: LifecycleHolder) = Unit

  /**
   * LifecycleHolderが `onStart()` された際に呼び出される
   *
   * @param owner LifecycleHolder
   */
  override fun onStart(owner: LifecycleHolder) = Unit

  /**
   * LifecycleHolderが `onResume()` された際に呼び出される
   *
   * @param owner LifecycleHolder
   */
  override fun onResume(owner: LifecycleHolder) = Unit

  /**
   * LifecycleHolderが `onPause()` された際に呼び出される
   *
   * @param owner LifecycleHolder
   */
  override fun onPause(owner: LifecycleHolder) = Unit

  /**
   * LifecycleHolderが `onStop()` された際に呼び出される
   *
   * @param owner LifecycleHolder
   */
  override fun onStop(owner: LifecycleHolder) = Unit

  /**
   * LifecycleHolderが `onDestroy()` された際に呼び出される
   *
   * @param owner LifecycleHolder
   */
  override fun onDestroy(owner: LifecycleHolder) = Unit
}
