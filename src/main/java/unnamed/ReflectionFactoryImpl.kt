/*
 * Provides reflection objects without full reflection support. Function and property references
 * are returned unchanged as their reflected interfaces. Classes are wrapped in JavaClassRef, and
 * packages become ReflectionUnavailableClass. Lambda names are built from the first generic
 * interface a function class implements. All methods are open, so a subclass can supply richer
 * behavior.
 */
package unnamed

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.MutablePropertyReference1
import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.PropertyReference2

open class ReflectionFactoryImpl {
    open fun asKFunction(reference: FunctionReference): ReflectedFunction = reference

    open fun classReference(c: Class<*>): KClassRef = JavaClassRef(c)

    open fun kotlinPackage(c: Class<*>, moduleName: String): DeclarationContainer = ReflectionUnavailableClass(c, moduleName)

    open fun mutableProperty0(reference: MutablePropertyReference0): MutablePropertyRef0 = reference

    open fun mutableProperty1(reference: MutablePropertyReference1): MutablePropertyRef1 = reference

    open fun property0(reference: PropertyReference0): PropertyRef0 = reference

    open fun property1(reference: PropertyReference1): PropertyRef1 = reference

    open fun property2(reference: PropertyReference2): PropertyRef2 = reference


    open fun lambdaInterfaceName(function: ArityFunction): String {
        // The class must implement at least one interface, or the index 0 lookup throws. For a
        // parameterized interface, toString includes the type arguments.
        val name = function.javaClass.genericInterfaces[0].toString()

        // Drop the "kotlin.jvm.functions." package prefix from the interface name
        return if (name.startsWith("kotlin.jvm.functions.")) name.substring(21) else name
    }

    open fun lambdaName(lambda: Lambda<*>): String {
        // Lambda is passed on as an ArityFunction, so lambdas get the same interface-based name.
        return lambdaInterfaceName(lambda)
    }
}
