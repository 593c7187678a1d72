/*
 * Defines a closed set of singleton kind markers as objects nested in a sealed class. toString
 * prints the object's simple class name, such as ListKindObject, and falls back to SerialKind when
 * no simple name exists.
 */
package unnamed

public sealed class SerialKind {
    public object PrimitiveKindObject : SerialKind()
    public object StructureKindObject : SerialKind()
    public object PolymorphicKindObject : SerialKind()
    public object ContextualKindObject : SerialKind()
    public object EnumKindObject : SerialKind()
    public object ListKindObject : SerialKind()
    public object MapKindObject : SerialKind()
    public object ObjectKindObject : SerialKind()
    public object ClassKindObject : SerialKind()
    public object TupleKindObject : SerialKind()
    override fun toString(): String {
        return this::class.simpleName ?: "SerialKind"
    }
}
