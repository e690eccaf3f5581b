/*
 * Holds Glide targets and forwards start, stop and destroy events to each of them. The set is
 * backed by a WeakHashMap, so a target held nowhere else can be collected without being removed.
 * Each callback loops over a snapshot, so a target may add or remove targets during the call
 * without breaking the loop.
 */
package unnamed;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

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
  public void onStart() {
    for (Target<?> target : Util.getSnapshot(listeners)) {
      target.onStart();
    }
  }

  @Override
  public void onStop() {
    for (Target<?> target : Util.getSnapshot(listeners)) {
      target.onStop();
    }
  }

  @Override
  public void onDestroy() {
    for (Target<?> target : Util.getSnapshot(listeners)) {
      target.onDestroy();
    }
  }
}
