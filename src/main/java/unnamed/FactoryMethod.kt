/*
 * Marks a companion's function that builds a fragment with its arguments (ShortageDialogFragment's
 * newInstance); it carries no behaviour.
 */
package unnamed

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FUNCTION)
annotation class FactoryMethod
