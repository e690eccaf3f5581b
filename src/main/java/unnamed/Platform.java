/*
 * Detects the runtime once and supplies its defaults: call adapter factories, converter factories,
 * the callback executor, and support for calling interface default methods. findPlatform tries
 * Android first, then a Java 8 runtime, then falls back to the base class, whose defaults are the
 * most limited. The subclasses add CompletableFuture and Optional support where the runtime level
 * allows it.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

public class Platform {
  /**
   * Computed once during class initialisation, so every get() returns the same instance.
   */
  public static final Platform PLATFORM = findPlatform();

  public static Platform get() {
    return PLATFORM;
  }

  // 获取Platform
  public static Platform findPlatform() {
    try {
      Class.forName("android.os.Build");
      // Loading android.os.Build is not enough on its own; an SDK_INT of 0 makes detection fall
      // through to the Java check.
      if (Build.VERSION.SDK_INT != 0) {
        return new Android();
      }
    } catch (ClassNotFoundException ignored) {
    }
    try {
      // Loading java.util.Optional is taken as the sign of a Java 8 runtime.
      Class.forName("java.util.Optional");
      return new Java8();
    } catch (ClassNotFoundException ignored) {
    }
    return new Platform();
  }

  /**
   * 获取适配器CallAdapter.Factory工厂列表
   */
  public List<? extends CallAdapter.Factory> createCallAdapterFactories(
      @Nullable Executor callbackExecutor) {
    // The executor may be null here, unlike in the Android override.
    return Collections.singletonList(new ExecutorCallAdapterFactory(callbackExecutor));
  }

  // 获取Converter2.Factory列表工程，序列化和反序列化
  public List<? extends Converter2.Factory> defaultConverterFactories() {
    return Collections.emptyList();
  }

  public int getMethodSupportLevel() {
    return 0;
  }

  public boolean isDefaultMethod(Method method) {
    return false;
  }

  @Nullable
  public Object invokeDefaultMethod(Method method, Class<?> declaringClass, Object object, @Nullable Object... args)
      throws Throwable {
    // Reached only if a caller ignores isDefaultMethod, which returns false here.
    throw new UnsupportedOperationException();
  }

  @Nullable
  public Executor defaultCallbackExecutor() {
    return null;
  }

  public static class Android extends Platform {
    @Override
    @IgnoreJRERequirement
    public boolean isDefaultMethod(Method method) {
      // Method.isDefault needs API 24, so earlier versions report no default methods.
      if (Build.VERSION.SDK_INT < 24) {
        return false;
      }
      return method.isDefault();
    }

    @Override
    public List<? extends CallAdapter.Factory> createCallAdapterFactories(
        @Nullable Executor callbackExecutor) {
      // A null executor throws AssertionError; defaultCallbackExecutor in this class never returns
      // null.
      if (callbackExecutor == null) throw new AssertionError();
      ExecutorCallAdapterFactory executorFactory = new ExecutorCallAdapterFactory(callbackExecutor);
      // On API 24 and up, the CompletableFuture factory comes first in the list, followed by the
      // executor factory; below that, only the executor factory is returned.
      return Build.VERSION.SDK_INT >= 24
          ? Arrays.asList(new CallAdapter.Factory[]{CompletableFutureCallAdapterFactory.INSTANCE, executorFactory})
          : Collections.singletonList(executorFactory);
    }

    @Override
    public int getMethodSupportLevel() {
      return Build.VERSION.SDK_INT >= 24 ? 1 : 0;
    }

    @Override
    public Executor defaultCallbackExecutor() {
      // Each call creates a new executor that posts runnables to the main looper.
      return new MainThreadExecutor();
    }

    @Override
    public List<? extends Converter2.Factory> defaultConverterFactories() {
      // The Optional converter is offered only from API 24, where java.util.Optional exists.
      return Build.VERSION.SDK_INT >= 24
          ? Collections.singletonList(OptionalConverterFactory.INSTANCE)
          : Collections.emptyList();
    }

    /**
     * MainThreadExecutor 是 Platform 的内部类。MainThreadExecutor 持有
     * Handler ，这个Handler 是用来提供线程 切换的， 它的 execute()方法
     * 中调用 mainHandler.post(runnable)，它通 过Android 中 Looper 机制和Handler 机制发送 runnable 到 主 线
     * 程中，从而执行 runnable 的 run()方法。
     */
    public static class MainThreadExecutor implements Executor {
      // 持有mainHandler实例
      public final Handler mainHandler = new Handler(Looper.getMainLooper());

      //回调
      @Override
      public void execute(Runnable r) {
        //post runnable到主线程
        mainHandler.post(r);
      }
    }
  }

  // java8版本的Platform
  @IgnoreJRERequirement // Only classloaded and used on Java 8.
  public static class Java8 extends Platform {
    @Override
    public boolean isDefaultMethod(Method method) {
      return method.isDefault();
    }

    @Override
    public List<? extends CallAdapter.Factory> createCallAdapterFactories(
        @Nullable Executor callbackExecutor) {
      List<CallAdapter.Factory> result = new ArrayList<>(2);
      result.add(CompletableFutureCallAdapterFactory.INSTANCE);
      result.add(new ExecutorCallAdapterFactory(callbackExecutor));
      return Collections.unmodifiableList(result);
    }

    @Override
    public List<? extends Converter2.Factory> defaultConverterFactories() {
      return Collections.singletonList(OptionalConverterFactory.INSTANCE);
    }

    @Override
    public Object invokeDefaultMethod(Method method, Class<?> declaringClass, Object object,
        @Nullable Object... args) throws Throwable {
      // Use a MethodHandle lookup that ignores the visibility of the declaringClass.
      Constructor<MethodHandles.Lookup> constructor =
          MethodHandles.Lookup.class.getDeclaredConstructor(Class.class, int.class);
      // The private Lookup(Class, int) constructor is given -1, which sets every access-mode bit.
      // unreflectSpecial then calls the default method on object as declared in declaringClass,
      // bypassing any override.
      constructor.setAccessible(true);
      return constructor.newInstance(declaringClass, -1)
          .unreflectSpecial(method, declaringClass)
          .bindTo(object)
          .invokeWithArguments(args);
    }

    @Override
    public int getMethodSupportLevel() {
      return 1;
    }
  }
}
