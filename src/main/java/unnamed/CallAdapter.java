/*
 * Adapts a Call<R> into a value of type T and reports the response type; its nested Factory picks
 * an adapter for a return type and offers static type helpers that delegate to RetrofitUtils.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

public interface CallAdapter<R, T> {

    Type responseType();

    T adapt(Call<R> call);

    abstract class Factory {
        /**
         * May return null, as its annotation allows.
         */
        public abstract @Nullable CallAdapter<?, ?> get(
                Type returnType, Annotation[] annotations, ServiceBuilder retrofit);

        public static Type getParameterUpperBound(int index, ParameterizedType type) {
            return RetrofitUtils.h(index, type);
        }

        public static Class<?> getRawType(Type type) {
            return RetrofitUtils.i(type);
        }
    }
}
