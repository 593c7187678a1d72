/*
 * Captures a Java generic type at runtime, either from the type argument of an anonymous subclass
 * or from an explicit Type. The type is stored canonicalized, with its raw class and a hash
 * computed once. equals compares stored types through Gson's $Gson$Types.equals, and hashCode returns
 * the cached hash.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import com.google.gson.internal.$Gson$Types;

public class TypeToken<T> {
    public final int hash;
    public final Class<? super T> rawType;
    public final Type type;

    /**
     * Meant for subclasses such as new TypeToken<List<String>>(){}: getClass() is then the
     * subclass, whose generic superclass carries List<String>.
     */
    public TypeToken() {
        Type genericSuperclassTypeArgument = getSuperclassTypeArgument(getClass());
        this.type = genericSuperclassTypeArgument;
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(genericSuperclassTypeArgument);
        this.hash = genericSuperclassTypeArgument.hashCode();
    }

    public TypeToken(Type type) {
        this.type = $Gson$Types.canonicalize(Checks.checkNotNull(type));
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        this.hash = this.type.hashCode();
    }

    /**
     * Reads the first actual type argument of cls's superclass. If that superclass is a plain
     * Class, it throws. Creating TypeToken itself with no argument is one such case, since its
     * superclass is Object.
     */
    public static Type getSuperclassTypeArgument(Class<?> cls) {
        Type genericSuperclass = cls.getGenericSuperclass();
        if (genericSuperclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        return $Gson$Types.canonicalize(((ParameterizedType) genericSuperclass).getActualTypeArguments()[0]);
    }

    public static <T> TypeToken<T> of(Class<T> cls) {
        return new TypeToken<>(cls);
    }

    /**
     * Unlike of, the result's type parameter is a wildcard, because a bare Type carries no static
     * class.
     */
    public static TypeToken<?> ofType(Type type) {
        return new TypeToken<>(type);
    }

    public final Class<? super T> getRawType() {
        return this.rawType;
    }

    public final Type getType() {
        return this.type;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof TypeToken) && $Gson$Types.equals(this.type, ((TypeToken) obj).type);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(this.type);
    }
}
