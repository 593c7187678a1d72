/*
 * Annotation kept in binary output and documented, with an empty target list.
 */
package unnamed

@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target()
internal annotation class InternalMarker
