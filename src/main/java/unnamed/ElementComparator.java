/*
 * Orders RequestParams objects, putting every SpecialItem after all others and treating two
 * SpecialItems as equal. Other pairs are ordered by their sort keys when no evaluator is set,
 * otherwise by the integer form of the evaluator's numeric result.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;

public final class ElementComparator implements Comparator {

    public final Evaluator evaluator;
    public final RequestBuilder settings;

    public ElementComparator(Evaluator evaluator, RequestBuilder settings) {
        this.evaluator = evaluator;
        this.settings = settings;
    }

    // Special items sort after all other items.
    @Override
    public final int compare(Object obj, Object obj2) {
        // The raw Comparator accepts any Object, but both arguments are cast here, so anything
        // other than RequestParams throws ClassCastException.
        RequestParams requestParams = (RequestParams) obj;
        RequestParams requestParams2 = (RequestParams) obj2;
        Evaluator currentEvaluator = evaluator;
        RequestBuilder requestBuilder = settings;
        if (requestParams instanceof SpecialItem) {
            return requestParams2 instanceof SpecialItem ? 0 : 1;
        } else {
            if (requestParams2 instanceof SpecialItem) {
                return -1;
            }
            // The evaluator gets the settings and the pair as a two-element list in argument
            // order. Its result is turned into a number, then a double, passed through
            // NumberUtils.toIntegral and cast to int, and only the sign of that int decides the
            // order.
            return currentEvaluator == null
                    ? requestParams.getSortKey().compareTo(requestParams2.getSortKey())
                    : (int) NumberUtils.toIntegral(currentEvaluator.evaluate(requestBuilder, Arrays.asList(new RequestParams[]{requestParams,
                            requestParams2})).toNumber().doubleValue());
        }
    }
}
