/*
 * Holds one JSON scalar value, either a Boolean, a Number or a String, with characters stored as
 * one-character Strings. Constructors route through setValue, which enforces those types. The
 * conversion methods parse the string form when the value isn't already of the wanted kind. equals
 * compares numbers by numeric value rather than by boxed class.
 */
package unnamed;

import java.math.BigInteger;

import com.google.gson.internal.LazilyParsedNumber;

public final class JsonPrimitive extends JsonElement {
    /**
     * Both primitive and boxed forms are listed, so isAssignableFrom matches whichever class the
     * value has.
     */
    private static final Class<?>[] PRIMITIVE_TYPES = {Integer.TYPE, Long.TYPE, Short.TYPE, Float.TYPE, Double.TYPE, Byte.TYPE, Boolean.TYPE, Character.TYPE, Integer.class, Long.class, Short.class, Float.class, Double.class, Byte.class, Boolean.class, Character.class};
    private Object value;

    public JsonPrimitive(Boolean bool) {
        setValue(bool);
    }

    private static boolean isPrimitiveOrString(Object obj) {
        if (obj instanceof String) {
            return true;
        }
        Class<?> cls = obj.getClass();
        for (Class<?> standardPrimitive : PRIMITIVE_TYPES) {
            if (standardPrimitive.isAssignableFrom(cls)) {
                return true;
            }
        }
        return false;
    }

    /**
     * BigInteger, Long, Integer, Short and Byte count as integral. Float, Double and other Number
     * types, including LazyNumber, do not.
     */
    private static boolean isIntegral(JsonPrimitive jsonPrimitive) {
        Object obj = jsonPrimitive.value;
        if (!(obj instanceof Number)) {
            return false;
        }
        Number number = (Number) obj;
        if ((number instanceof BigInteger) || (number instanceof Long) || (number instanceof Integer) || (number instanceof Short) || (number instanceof Byte)) {
            return true;
        }
        return false;
    }

    public boolean isBoolean() {
        return this.value instanceof Boolean;
    }

    public boolean isNumber() {
        return this.value instanceof Number;
    }

    public boolean isString() {
        return this.value instanceof String;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || JsonPrimitive.class != obj.getClass()) {
            return false;
        }
        JsonPrimitive jsonPrimitive = (JsonPrimitive) obj;
        if (this.value == null) {
            if (jsonPrimitive.value == null) {
                return true;
            }
            return false;
        } else if (isIntegral(this) && isIntegral(jsonPrimitive)) {
            if (toNumber().longValue() == jsonPrimitive.toNumber().longValue()) {
                return true;
            }
            return false;
        } else if ((this.value instanceof Number) && (jsonPrimitive.value instanceof Number)) {
            double doubleValue = toNumber().doubleValue();
            double doubleValue2 = jsonPrimitive.toNumber().doubleValue();
            if (doubleValue == doubleValue2 || (Double.isNaN(doubleValue) && Double.isNaN(doubleValue2))) {
                return true;
            }
            return false;
        } else if (this.value.equals(jsonPrimitive.value)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String getAsString() {
        if (isNumber()) {
            return toNumber().toString();
        }
        if (isBoolean()) {
            return getBoolean().toString();
        }
        return (String) this.value;
    }

    @Override
    public int hashCode() {
        long bits;
        if (this.value == null) {
            return 31;
        }
        // Integral values hash their long value, so 5 hashes to 5 whether stored as Integer or
        // Long.
        if (isIntegral(this)) {
            bits = toNumber().longValue();
        } else if (!(this.value instanceof Number)) {
            return this.value.hashCode();
        } else {
            bits = Double.doubleToLongBits(toNumber().doubleValue());
        }
        return (int) (bits ^ (bits >>> 32));
    }

    public void setValue(Object obj) {
        // A Character is stored as a one-character String, so isString is true afterwards.
        if (obj instanceof Character) {
            this.value = String.valueOf(((Character) obj).charValue());
            return;
        }
        // Only Number values, Strings and the listed boolean and number types pass
        // Checks.checkArgument.
        Checks.checkArgument((obj instanceof Number) || isPrimitiveOrString(obj));
        this.value = obj;
    }

    public boolean toBoolean() {
        if (isBoolean()) {
            return getBoolean().booleanValue();
        }
        // Non-boolean values fall back to Boolean.parseBoolean, so "TRUE" gives true and "yes" or
        // "1" give false.
        return Boolean.parseBoolean(getAsString());
    }

    public Boolean getBoolean() {
        return (Boolean) this.value;
    }

    public double toDouble() {
        if (isNumber()) {
            return toNumber().doubleValue();
        }
        // A string that isn't numeric makes parseDouble throw NumberFormatException. toInt and
        // toLong behave the same way.
        return Double.parseDouble(getAsString());
    }

    public int toInt() {
        if (isNumber()) {
            return toNumber().intValue();
        }
        return Integer.parseInt(getAsString());
    }

    public long toLong() {
        if (isNumber()) {
            return toNumber().longValue();
        }
        return Long.parseLong(getAsString());
    }

    public Number toNumber() {
        Object obj = this.value;
        // A String is wrapped in LazyNumber, deferring parsing. A Boolean value makes this cast
        // throw ClassCastException.
        return obj instanceof String ? new LazilyParsedNumber((String) obj) : (Number) obj;
    }

    public JsonPrimitive(Number number) {
        setValue(number);
    }

    public JsonPrimitive(String str) {
        setValue(str);
    }
}
