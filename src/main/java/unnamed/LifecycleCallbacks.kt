package unnamed

/**
 * LifecycleHolderの状態を取得することができる
 */
interface LifecycleCallbacks : LifecycleListener {

  /**
   * LifecycleHolderが `onCreate()` された際に呼び出される
   *
   * @param owner LifecycleHolder
   */
  fun onCreate(owner: LifecycleHolder) = Unit

  /**
   * LifecycleHolderが `onStart()` された際に呼び出される
   *
   * @param owner LifecycleHolder
   */
  fun onStart(owner: LifecycleHolder) = Unit

  /**
   * LifecycleHolderが `onResume()` された際に呼び出される
   *
   * @param owner LifecycleHolder
   */
  fun onResume(owner: LifecycleHolder) = Unit

  /**
   * LifecycleHolderが `onPause()` された際に呼び出される
   *
   * @param owner LifecycleHolder
   */
  fun onPause(owner: LifecycleHolder) = Unit

  /**
   * LifecycleHolderが `onStop()` された際に呼び出される
   *
   * @param owner LifecycleHolder
   */
  fun onStop(owner: LifecycleHolder) = Unit

  /**
   * LifecycleHolderが `onDestroy()` された際に呼び出される
   *
   * @param owner LifecycleHolder
   */
  fun onDestroy(owner: LifecycleHolder) = Unit
}
