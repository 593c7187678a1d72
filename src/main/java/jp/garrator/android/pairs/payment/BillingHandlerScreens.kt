/*
 * BillingHandler's members as the screens call them. restore is the handler's restore of the
 * account's purchases (restoreThenDisconnect). observeLifecycle binds the handler to a screen's
 * lifecycle; each restore opens and ends its own Play Billing connection, so no connection is held
 * across the lifecycle and there is nothing to end when the screen goes.
 */
package jp.garrator.android.pairs.payment

import androidx.lifecycle.Lifecycle

suspend fun BillingHandler.restore(): Result<Unit> = restoreThenDisconnect()

@Suppress("UNUSED_PARAMETER")
fun BillingHandler.observeLifecycle(lifecycle: Lifecycle) = Unit
