/*
 * Contract for builders that run a configuration lambda on a Builder receiver and return the
 * finished Built value.
 */
package unnamed

interface DslBuilder<Builder, Built> {
    fun build(buildScope: Builder.() -> Unit): Built
}
