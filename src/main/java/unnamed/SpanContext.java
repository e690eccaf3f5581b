/*
 * Immutable value holding a trace id, span id and trace options. equals and hashCode both use
 * exactly these three fields, so they agree. The TraceState passed to the constructor is not
 * stored and plays no part in comparison.
 */
package unnamed;

import java.util.Arrays;

import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

@Immutable
public final class SpanContext {
    public static final TraceState DEFAULT_TRACE_STATE = TraceState.builder().build();
    /**
     * DEFAULT_TRACE_STATE is declared first, so it is already initialized when INVALID is built
     * from the invalid ids and default options.
     */
    public static final SpanContext INVALID = new SpanContext(TraceId.INVALID, SpanId.INVALID, TraceOptions.DEFAULT, DEFAULT_TRACE_STATE);
    public final TraceId traceId;
    public final SpanId spanId;
    public final TraceOptions traceOptions;

    public SpanContext(TraceId traceId, SpanId spanId, TraceOptions traceOptions, TraceState traceState) {
        this.traceId = traceId;
        this.spanId = spanId;
        this.traceOptions = traceOptions;
    }

    public final SpanId getSpanId() {
        return this.spanId;
    }

    public final TraceId getTraceId() {
        return this.traceId;
    }

    public final TraceOptions getTraceOptions() {
        return this.traceOptions;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SpanContext)) {
            return false;
        }
        SpanContext that = (SpanContext) obj;
        if (this.traceId.equals(that.traceId) && this.spanId.equals(that.spanId) && this.traceOptions.equals(that.traceOptions)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the three fields in the same set equals compares, so equal contexts always give
        // equal hash codes.
        return Arrays.hashCode(new Object[]{this.traceId, this.spanId, this.traceOptions});
    }

    @Override
    public final String toString() {
        // String.valueOf prints a null field as "null", giving text such as
        // SpanContext{traceId=null, spanId=null, traceOptions=null} instead of throwing.
        String valueOf = String.valueOf(this.traceId);
        String valueOf2 = String.valueOf(this.spanId);
        String valueOf3 = String.valueOf(this.traceOptions);
        StringBuilder stringBuilder = new StringBuilder(((38 + valueOf.length()) + valueOf2.length()) + valueOf3.length());
        stringBuilder.append("SpanContext{traceId=");
        stringBuilder.append(valueOf);
        stringBuilder.append(", spanId=");
        stringBuilder.append(valueOf2);
        stringBuilder.append(", traceOptions=");
        stringBuilder.append(valueOf3);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
