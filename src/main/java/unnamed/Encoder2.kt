/*
 * Exposes an InjectionComponent builder, while its nested Builder collects options and builds an
 * Encoder2.
 */
package unnamed

/**
 * Component that exposes a builder for [InjectionComponent].
 */
interface Encoder2 {
    interface Builder {
        fun withOption(option: Option): Builder
        fun build(): Encoder2
    }

    val builder: InjectionComponent.Builder
}
