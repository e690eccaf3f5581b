/*
 * Helpers for script-style objects: keyIterator wraps a map's key iterator in a MapKeyIterator,
 * and callObjectFunction calls a named function on an object.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class JsObjects {

    public static Iterator<RequestParams> keyIterator(Map<String,RequestParams> map) {
        Iterator<String> keys=map.keySet().iterator();
        return new MapKeyIterator(keys);
    }

    /**
     * A property with that name must be an Evaluator, or it throws. Without one, only
     * hasOwnProperty is built in: its single argument, checked by ArgumentChecker, is resolved
     * through cx and tested by name.
     */
    public static RequestParams callObjectFunction(JsObject object,RequestParams function, RequestBuilder cx,List<RequestParams> args){
        if(object.hasProperty(function.getName())){
            RequestParams property=object.getProperty(function.getName());
            if(property instanceof Evaluator){
                return ((Evaluator) property).evaluate(cx,args);
            }
            throw new IllegalArgumentException(String.format("%s is not a function",function.getName()));
        }else if("hasOwnProperty".equals(function.getName())){
            ArgumentChecker.checkArgs("hasOwnProperty",1,args);
            RequestParams other=cx.resolve(args.get(0));
            if(object.hasProperty(other.getName()))return RequestParams.TRUE;
            else return RequestParams.FALSE;
        }else throw new IllegalArgumentException(String.format("Object has no function %s",function.getName()));

    }
}
