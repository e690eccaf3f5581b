/*
 * Validates a service interface method and turns it into a callable handler: annotations are
 * parsed first, then the generic return type is checked, and HttpServiceMethod builds the concrete
 * instance whose invoke receives each call's arguments.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

public abstract class ServiceMethod<T> {
    public static <T> ServiceMethod<T> parseServiceMethod(ServiceBuilder s, Method method) {
        // Define Annotations
        Annotations annotation = Annotations.parse(s, method);

        Type returnType = method.getGenericReturnType();
        // Annotation parsing runs first, so its errors surface before either return-type error.
        if (RetrofitUtils.hasUnresolvableType(returnType)) {
            throw RetrofitUtils.methodError(
                    method,
                    "Method return type must not include a type variable or wildcard: %s",
                    returnType);
        }
        if (returnType == void.class) {
            throw RetrofitUtils.methodError(method, "Service methods cannot return void.");
        }

        return HttpServiceMethod.parseAnnotations(s, method, annotation);
    }

    @Nullable
    public abstract T invoke(Object[] args);
}
