/*
 * Forwards every call to ownerProducer, so each invocation runs that producer again.
 */
package jp.garrator.android.pairs.home.ui

import unnamed.Nl4

class HomeFragmentViewModelsDefault2(private val ownerProducer: () -> Nl4) : () -> Nl4{
	override operator fun invoke(): Nl4 = ownerProducer()
}
