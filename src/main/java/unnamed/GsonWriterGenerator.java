/*
 * Implements JsonOutput by forwarding each call one to one to a JsonWriter2. Object and array
 * brackets, names and each value type map to the writer call of the same kind, and flush and close
 * pass straight through. The writer is put in lenient mode at construction. Callers must keep the
 * begin, name, value and end order the writer expects.
 */
package unnamed;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;

public class GsonWriterGenerator extends JsonOutput {
    public final JsonWriter2 writer;

    public GsonWriterGenerator(GeneratorFactory factory, JsonWriter2 writer) {
        this.writer = writer;
        writer.setLenient(true);
    }

    @Override
    public void beginValue() {
        // Sets two-space indentation each time a value begins, so output is indented from the
        // first value onward.
        writer.setIndent("  ");
    }

    @Override
    public void close() throws IOException {
        writer.close();
    }

    @Override
    public void booleanValue(boolean value) {
        writer.value(value);
    }

    @Override
    public void endArray() {
        writer.endArray();
    }

    @Override
    public void endObject() {
        writer.endObject();
    }

    @Override
    public void flush() throws IOException {
        writer.flush();
    }

    @Override
    public void name(String name) {
        writer.name(name);
    }

    @Override
    public void nullValue() {
        writer.nullValue();
    }

    @Override
    public void doubleValue2(double value) throws IOException {
        writer.value(value);
    }

    @Override
    public void floatValue2(float value) throws IOException {
        writer.value(value);
    }

    @Override
    public void intValue2(int value) {
        writer.value(value);
    }

    @Override
    public void longValue(long value) {
        writer.value(value);
    }

    @Override
    public void bigDecimalValue(BigDecimal value) {
        writer.value(value);
    }

    @Override
    public void bigIntegerValue(BigInteger value) {
        writer.value(value);
    }

    @Override
    public void beginArray() {
        writer.beginArray();
    }

    @Override
    public void beginObject() {
        writer.beginObject();
    }

    @Override
    public void stringValue(String text) {
        writer.value(text);
    }
}
