/*
 * Converts a value of type F into type T. The nested Factory offers converters for request bodies,
 * strings and response bodies, chosen by type and annotations.
 */
package unnamed;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

public interface Converter2<F, T> {

    public static abstract class Factory {
        @Nullable
        public Converter2<?, RequestBody2> requestBodyConverter(Type type, Annotation[] annotationArr, Annotation[] annotationArr2, ServiceBuilder serviceBuilder) {
            return null;
        }

        @Nullable
        public Converter2<?, String> stringConverter(Type type, Annotation[] annotationArr, ServiceBuilder serviceBuilder) {
            return null;
        }

        @Nullable
        public Converter2<ResponseBody2, ?> responseBodyConverter(Type type, Annotation[] annotationArr, ServiceBuilder serviceBuilder) {
            return null;
        }

        /**
         * Both static helpers hand off to RetrofitUtils so factories can inspect generic types;
         * for example, index 0 of List<String> gives String.
         */
        public static Type getParameterUpperBound(int index, ParameterizedType type) {
            return RetrofitUtils.getParameterUpperBound(index, type);
        }

        public static Class<?> getRawType(Type type) {
            return RetrofitUtils.getRawType(type);
        }
    }

    @Nullable
    T convert(F from) throws IOException;
}
