/*
 * The names under which Pairs and Session hold their long-lived work: the application's and a
 * session's subscriptions (DisposableHolder), and a session's coroutine scope (AppCoroutineScope,
 * cancelled when the session is destroyed).
 */
package unnamed

typealias DisposableBag = DisposableHolder

typealias SessionDisposable = DisposableHolder

typealias SessionCoroutineScope = AppCoroutineScope
