/*
 * A relay that keeps its latest value and hands it to each new subscriber before the later ones
 * (RxRelay's BehaviorRelay, which is final), under the names that the files call: ValueRelay's
 * create, withInitial and value, and ft's d0 (empty), e0 (with a first value) and f0 (the value).
 */
package unnamed

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observer

typealias ft<T> = ValueRelay<T>

class ValueRelay<T : Any> private constructor(private val relay: BehaviorRelay<T>) : Relay<T>() {

    /** The latest value; reading it before any value came in throws. */
    val value: T get() = checkNotNull(relay.value)

    fun f0(): T = value

    override fun accept(value: T) = relay.accept(value)

    override fun hasObservers(): Boolean = relay.hasObservers()

    override fun subscribeActual(observer: Observer<in T>) = relay.subscribe(observer)

    companion object {
        fun <T : Any> create(): ValueRelay<T> = ValueRelay(BehaviorRelay.create())

        fun <T : Any> withInitial(value: T): ValueRelay<T> = ValueRelay(BehaviorRelay.createDefault(value))

        fun <T : Any> d0(): ValueRelay<T> = create()

        fun <T : Any> e0(value: T): ValueRelay<T> = withInitial(value)
    }
}
