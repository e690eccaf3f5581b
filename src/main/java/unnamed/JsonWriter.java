/*
 * Writes Java values as JSON. Subclasses supply the token-level methods, and serialize walks an
 * object graph recursively, dispatching on each value's type. Strings, booleans and AuthState
 * values become strings or booleans. Iterables and arrays become arrays. Maps, DataObjects and
 * other non-collection objects become objects, and enums become their FieldInfo name. The asString
 * flag makes numbers be written as strings. In objects it comes from a JsonString annotation on
 * the matching field, and in plain maps and arrays it passes down from the parent.
 */
package unnamed;

import com.google.api.client.json.JsonString;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Map;

public abstract class JsonWriter implements Closeable, Flushable
{
    public abstract void name(String p0);
    
    public abstract void beginArray();
    
    public abstract void endArray();
    
    public abstract void beginObject();
    
    public abstract void endObject();
    
    public abstract void stringValue(String p0);
    
    public abstract void floatValue2(float p0) throws IOException;
    
    public abstract void doubleValue2(double p0) throws IOException;
    
    public abstract void intValue2(int p0);
    
    public abstract void bigIntegerValue(BigInteger p0);
    
    public abstract void bigDecimalValue(BigDecimal p0);
    
    public abstract void longValue(long p0);
    
    public abstract void beginValue();
    
    public abstract void nullValue();
    
    public abstract void booleanValue(boolean p0);
    @Override
    public abstract void flush() throws IOException;

    public final void serialize(final boolean asString, final Object o) throws IOException {
        // A null reference writes nothing at all, while values DataUtil treats as null are written
        // as JSON null.
        if (o == null) {
            return;
        }
        final Class<?> type = o.getClass();
        if (DataUtil.isNull(o)) {
            this.nullValue();
            return;
        }
        if (o instanceof String) {
            this.stringValue((String)o);
            return;
        }
        Label_0142: {
            // Numbers not written as strings leave this block and reach the numeric branches after
            // it.
            if (o instanceof Number) {
                if (!asString) {
                    break Label_0142;
                }
                this.stringValue(o.toString());
                return;
            }
            if (o instanceof Boolean) {
                this.booleanValue((boolean)o);
                return;
            }
            if (o instanceof AuthState) {
                this.stringValue(((AuthState)o).toStringValue());
                return;
            }
            // Maps and DataObjects take the object branch even if they are also Iterable. Only
            // other iterables and arrays are written as arrays.
            if (!(o instanceof Iterable) && !type.isArray() || o instanceof Map || o instanceof DataObject) {
                if (type.isEnum()) {
                    final String enumName = FieldInfo.of((Enum)o).getName();
                    // An enum constant with no FieldInfo name is written as null.
                    if (enumName == null) {
                        this.nullValue();
                        return;
                    }
                    this.stringValue(enumName);
                    return;
                }
                else {
                    this.beginObject();
                    boolean mapSerialization;
                    // Plain maps have no class fields to inspect, so no ClassInfo is built for
                    // them.
                    if (o instanceof Map && !(o instanceof DataObject)) {
                        mapSerialization = true;
                    }
                    else {
                        mapSerialization = false;
                    }
                    final ClassInfo classInfo = mapSerialization ? null : ClassInfo.of(type);
                    for (final Map.Entry<String, Object> entry : DataUtil.mapOf(o).entrySet()) {
                        final Object value = entry.getValue();
                        // Null entries are skipped, so their keys are left out of the output
                        // rather than written as null.
                        if (value == null) {
                            continue;
                        }
                        final String key = entry.getKey();
                        boolean fieldAsString;
                        if (mapSerialization) {
                            fieldAsString = asString;
                        }
                        else {
                            final Field field = classInfo.getField(key);
                            // A key with no matching field, or a field without the annotation, is
                            // written in its natural form.
                            fieldAsString = field != null && field.getAnnotation(JsonString.class) != null;
                        }
                        this.name(key);
                        this.serialize(fieldAsString, value);
                    }
                    this.endObject();
                    return;
                }
            }
            else {
                this.beginArray();
                for (final Object next : IterableUtil.asIterable(o)) {
                    this.serialize(asString, next);
                }
                this.endArray();
                return;
            }
        }
        // Checked in this order: BigDecimal, BigInteger, Long, Float, then any other Number except
        // Integer, Short and Byte is written as a double, and those three as an int.
        if (o instanceof BigDecimal) {
            this.bigDecimalValue((BigDecimal)o);
            return;
        }
        if (o instanceof BigInteger) {
            this.bigIntegerValue((BigInteger)o);
            return;
        }
        if (o instanceof Long) {
            this.longValue((long)o);
            return;
        }
        if (o instanceof Float) {
            final float floatValue = ((Number)o).floatValue();
            // Floats and doubles must be finite, since JSON has no form for NaN or infinity.
            Checks.require(!(Float.isInfinite(floatValue) || Float.isNaN(floatValue)));
            this.floatValue2(floatValue);
            return;
        }
        if (!(o instanceof Integer) && !(o instanceof Short) && !(o instanceof Byte)) {
            final double doubleValue = ((Number)o).doubleValue();
            Checks.require(!(Double.isInfinite(doubleValue) || Double.isNaN(doubleValue)));
            this.doubleValue2(doubleValue);
            return;
        }
        this.intValue2(((Number)o).intValue());
    }
    
    /**
     * Top-level entry point, with numbers written in their natural form.
     */
    public final void writeValue(final Object o) throws IOException {
        this.serialize(false, o);
    }
}
