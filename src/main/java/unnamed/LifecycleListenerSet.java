package unnamed;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleListenerSet implements LifecycleListener {
  public final Set<Target<?>> listeners =
      Collections.newSetFromMap(new WeakHashMap<Target<?>, Boolean>());

  public void addListener(@NonNull Target<?> target) {
    listeners.add(target);
  }

  public void removeListener(@NonNull Target<?> target) {
    listeners.remove(target);
  }

  public void clear() {
    listeners.clear();
  }

  @NonNull
  public List<Target<?>> getListeners() {
    return Util.getSnapshot(listeners);
  }

  @Override
  public void b() {
    for (Target<?> target : Util.getSnapshot(listeners)) {
      target.b();
    }
  }

  @Override
  public void i() {
    for (Target<?> target : Util.getSnapshot(listeners)) {
      target.i();
    }
  }

  @Override
  public void f() {
    for (Target<?> target : Util.getSnapshot(listeners)) {
      target.f();
    }
  }
}
