/*
 * Converter factory built on one Gson instance. It makes request-body and response-body
 * converters, and both kinds look up a TypeAdapter for the requested type through gson.k and wrap
 * it together with the shared Gson.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class GsonConverterFactory extends Converter2.Factory {
    /**
     * Shortcut that builds the factory around a default Gson.
     */
    public static GsonConverterFactory f() {
        return create(new Gson());
    }

    public static GsonConverterFactory create(Gson gson) {
        // Rejects null up front, so no converter is ever built around a null Gson.
        if (gson == null) throw new NullPointerException("gson == null");
        return new GsonConverterFactory(gson);
    }

    public final Gson gson;

    public GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    /**
     * Builds request-body converters; neither annotation array is consulted.
     */
    @Override
    public Converter2<?, RequestBody> c(Type type,
                                        Annotation[] annotations, Annotation[] annotations1, ServiceBuilder retrofit) {
        TypeAdapter<?> adapter = gson.k(TypeToken.b(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter2<ResponseBody, ?> d(Type type,
                                         Annotation[] parameterAnnotations, ServiceBuilder retrofit) {
        TypeAdapter<?> adapter = gson.k(TypeToken.b(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }
}
