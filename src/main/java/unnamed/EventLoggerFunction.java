/*
 * Registered as internal.eventLogger, it checks that it got 3 arguments, resolves them to a name
 * string, a number cast to long and an optional map, and passes them to EventLogger.log. It always
 * returns UNDEFINED.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EventLoggerFunction extends Evaluator {
    public final EventLogger logger;

    public EventLoggerFunction(EventLogger eventLogger) {
        super("internal.eventLogger");
        this.logger = eventLogger;
    }

    @Override
    public final EvalValue evaluate(RequestBuilder requestBuilder, List<EvalValue> list) {
        ArgumentUtils.checkArgCount(this.name, 3, list);
        String asString = requestBuilder.resolve(list.get(0)).asString();
        long number = (long) ArgumentUtils.toNumber(requestBuilder.resolve(list.get(1)).asNumber());
        EvalValue resolve = requestBuilder.resolve(list.get(2));
        Map<String, Object> hashMap = new HashMap<>();
        // Any third argument that is not an EvalMap is logged as an empty map.
        if (resolve instanceof EvalMap) {
            EvalMap evalMap = (EvalMap) resolve;
            for (String str : evalMap.keys()) {
                Object javaValue = ArgumentUtils.toJavaValue(evalMap.get(str));
                // Entries whose converted Java value is null are dropped, not logged with a null
                // value.
                if (javaValue != null) {
                    hashMap.put(str, javaValue);
                }
            }
        }
        this.logger.log(asString, number, hashMap);
        return EvalValue.UNDEFINED;
    }
}
