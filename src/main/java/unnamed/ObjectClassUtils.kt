/*
 * Reflection helpers returning an object's runtime Java class and comparing two objects by exact
 * runtime class.
 */
package unnamed

object ObjectClassUtils {

    @JvmStatic
    fun <T : Any> getObjectClass(obj: T): Any {
        return obj.javaClass
    }

    @JvmStatic
    fun <A : Any, B : Any> isSameClass(objA: A, objB: B): Boolean {
        return objA.javaClass == objB.javaClass
    }

}
