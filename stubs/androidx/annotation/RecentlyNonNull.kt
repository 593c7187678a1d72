/*
 * Stand-in for androidx.annotation.RecentlyNonNull, which is only in the SDK's android.jar stubs and in
 * no served artifact: marks a value that is never null, as NonNull does.
 */
package androidx.annotation

@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(
    AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER,
    AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.LOCAL_VARIABLE, AnnotationTarget.TYPE,
)
annotation class RecentlyNonNull
