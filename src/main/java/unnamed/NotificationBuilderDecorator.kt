/*
 * The step that the boost and option-photo notifications pass their builder through; it hands the
 * builder back as it is.
 */
package unnamed

object NotificationBuilderDecorator {
    fun decorate(builder: Fc2.e): Fc2.e = builder
}
