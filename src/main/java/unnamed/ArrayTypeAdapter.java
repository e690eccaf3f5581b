/*
 * Converts JSON arrays to Java arrays and back, for both plain array classes and generic array
 * types. The factory accepts only array types, resolves the component type, gets that type's
 * adapter from the Gson instance and wraps it. Reading collects elements into a list before sizing
 * the result array, and writing walks the array reflectively.
 */
package unnamed;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class ArrayTypeAdapter<E> extends ValueAdapter<Object> {

  public static final ValueAdapterFactory FACTORY = new ValueAdapterFactory() {
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override public <T> ValueAdapter<T> a(Gson gson, TypeToken<T> typeToken) {

      Type type = typeToken.e();

      // Non-array types get null, meaning this factory does not handle them.
      if (!(type instanceof GenericArrayType || (type instanceof Class && ((Class<?>) type).isArray()))) {
        return null;
      }

      Type componentType = TypeUtils.g(type);
      ValueAdapter<?> componentTypeAdapter = gson.k(TypeToken.b(componentType));

      return (ValueAdapter<T>) new ArrayTypeAdapter(gson, componentTypeAdapter, TypeUtils.k(componentType));
    }
  };

  public final Class<E> componentType;
  public final ValueAdapter<E> componentTypeAdapter;

  @SuppressWarnings({"unchecked", "rawtypes"})
  public ArrayTypeAdapter(Gson context, ValueAdapter<E> componentTypeAdapter, Class<E> componentType) {
    // Element reads and writes both go through this RuntimeTypeAdapter wrapper, built with the
    // declared component class.
    this.componentTypeAdapter = new RuntimeTypeAdapter<E>(context, componentTypeAdapter, componentType);
    this.componentType = componentType;
  }

  @Override public Object b(ValueReader in) {

    if (in.L() == ValueToken.NULL) {
      in.C();
      return null;
    }

    List<E> list = new ArrayList<>();

    in.a();
    while (in.i()) {
      list.add(componentTypeAdapter.b(in));
    }
    in.f();

    int size = list.size();
    // The length is only known after the closing token, so elements are buffered in a list first;
    // Array.newInstance also handles primitive component classes, e.g. int.class with three
    // elements gives an int[3] that Array.set fills by unboxing.
    Object array = Array.newInstance(componentType, size);

    for (int i = 0; i < size; ++i) {
      Array.set(array, i, list.get(i));
    }

    return array;
  }

  @SuppressWarnings("unchecked")
  @Override
  public void d(JsonWriter2 out, Object array) {

    if (array == null) {
      out.o();
      return;
    }

    out.c();

    int length = Array.getLength(array);

    for (int i = 0; i < length; ++i) {
      E value = (E) Array.get(array, i);
      componentTypeAdapter.d(out, value);
    }

    out.f();
  }
}
