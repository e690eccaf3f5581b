/*
 * Fans fragment lifecycle events out to the registered callback entries, after first forwarding
 * each event to the object reached through the fragment returned by fragmentManager.x0(), when
 * that fragment is not null. Every on* method follows the same steps: forward the event with
 * parentPropagate set to true, then walk the callbacks list, then invoke one callback method
 * specific to that event kind. The parentPropagate flag is the only filter. A direct call (false)
 * reaches every entry, while a forwarded call (true) reaches only entries marked recursive. The
 * callbacks list is the only shared state, and it is only read here.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Dispatches fragment lifecycle events to the parent's dispatcher and to the registered callbacks.
 */
public class FragmentCallbackDispatcher {
  /**
   * callback has no initializer, so it must be set before the entry is added; otherwise the first
   * dispatch throws a NullPointerException.
   */
  public static final class LifecycleCallbackEntry {
    /**
     * When false, the entry runs only for calls made with parentPropagate false; when true, it
     * also runs for forwarded calls.
     */
    public boolean recursive;

    @NonNull
    public FragmentManager.l callback;
  }

  /**
   * Each dispatch loop iterates a snapshot of this copy-on-write list. Entries added or removed by
   * a callback during dispatch take effect only from the next event and cause no
   * ConcurrentModificationException.
   */
  @NonNull
  public final CopyOnWriteArrayList<LifecycleCallbackEntry> callbacks = new CopyOnWriteArrayList<>();

  @NonNull public final FragmentManager fragmentManager;

  public FragmentCallbackDispatcher(@NonNull FragmentManager fm) {
    this.fragmentManager = fm;
  }

  /**
   * Worked case for every on* method: with entries A (recursive false) and B (recursive true), a
   * call with parentPropagate false invokes A then B, while the same event arriving with true
   * invokes only B.
   */
  public void onFragmentPreAttached(@NonNull Fragment f, @Nullable Bundle savedInstanceState,
      boolean parentPropagate) {
    Fragment parent = fragmentManager.x0();
    // A null result skips forwarding, but local entries are still notified.
    if (parent != null) {
      // Forwarding runs before the local loop, so the parent side gets the event first; passing
      // true limits it there to recursive entries if the receiver applies the same filter.
      parent.C6().w0()
          .onFragmentPreAttached(f, savedInstanceState, true);
    }
    for (LifecycleCallbackEntry entry : callbacks) {
      // Run on direct calls, or on forwarded calls only when the entry opted in.
      if (!parentPropagate || entry.recursive) {
        entry.callback.a(fragmentManager, f, savedInstanceState);
      }
    }
  }

  public void onFragmentAttached(@NonNull Fragment f, boolean parentPropagate) {
    // The Context is looked up before forwarding. onFragmentAttached and onFragmentDetached are
    // the only methods that look up and pass one.
    Context context = fragmentManager.u0()
        .f();
    Fragment parent = fragmentManager.x0();
    if (parent != null) {
      parent.C6().w0().onFragmentAttached(f, true);
    }
    for (LifecycleCallbackEntry entry : callbacks) {
      if (!parentPropagate || entry.recursive) {
        entry.callback.b(fragmentManager, f, context);
      }
    }
  }

  public void onFragmentPreCreated(@NonNull Fragment f, @Nullable Bundle savedInstanceState,
      boolean parentPropagate) {
    Fragment parent = fragmentManager.x0();
    if (parent != null) {
      parent.C6().w0()
          .onFragmentPreCreated(f, savedInstanceState, true);
    }
    for (LifecycleCallbackEntry entry : callbacks) {
      if (!parentPropagate || entry.recursive) {
        entry.callback.c(fragmentManager, f, savedInstanceState);
      }
    }
  }

  public void onFragmentCreated(@NonNull Fragment f, boolean parentPropagate) {
    Fragment parent = fragmentManager.x0();
    if (parent != null) {
      parent.C6().w0().onFragmentCreated(f, true);
    }
    for (LifecycleCallbackEntry entry : callbacks) {
      if (!parentPropagate || entry.recursive) {
        entry.callback.d(fragmentManager, f);
      }
    }
  }

  public void onFragmentResumed(@NonNull Fragment f, boolean parentPropagate) {
    Fragment parent = fragmentManager.x0();
    if (parent != null) {
      parent.C6().w0().onFragmentResumed(f, true);
    }
    for (LifecycleCallbackEntry entry : callbacks) {
      if (!parentPropagate || entry.recursive) {
        entry.callback.e(fragmentManager, f);
      }
    }
  }

  public void onFragmentPaused(@NonNull Fragment f, boolean parentPropagate) {
    Fragment parent = fragmentManager.x0();
    if (parent != null) {
      parent.C6().w0().onFragmentPaused(f, true);
    }
    for (LifecycleCallbackEntry entry : callbacks) {
      if (!parentPropagate || entry.recursive) {
        entry.callback.f(fragmentManager, f);
      }
    }
  }

  public void onFragmentDetached(@NonNull Fragment f, boolean parentPropagate) {
    Context context = fragmentManager.u0()
        .f();
    Fragment parent = fragmentManager.x0();
    if (parent != null) {
      parent.C6().w0().onFragmentDetached(f, true);
    }
    for (LifecycleCallbackEntry entry : callbacks) {
      if (!parentPropagate || entry.recursive) {
        entry.callback.g(fragmentManager, f, context);
      }
    }
  }

  public void onFragmentActivityCreated(@NonNull Fragment f, @Nullable Bundle savedInstanceState,
      boolean parentPropagate) {
    Fragment parent = fragmentManager.x0();
    if (parent != null) {
      parent.C6().w0()
          .onFragmentActivityCreated(f, savedInstanceState, true);
    }
    for (LifecycleCallbackEntry entry : callbacks) {
      if (!parentPropagate || entry.recursive) {
        entry.callback.h(fragmentManager, f, savedInstanceState);
      }
    }
  }

  public void onFragmentStarted(@NonNull Fragment f, boolean parentPropagate) {
    Fragment parent = fragmentManager.x0();
    if (parent != null) {
      parent.C6().w0().onFragmentStarted(f, true);
    }
    for (LifecycleCallbackEntry entry : callbacks) {
      if (!parentPropagate || entry.recursive) {
        entry.callback.i(fragmentManager, f);
      }
    }
  }

  /**
   * The same outState object goes to the forwarded call and to each local callback, so anything an
   * earlier receiver writes into it is visible to later ones.
   */
  public void onFragmentSaveInstanceState(@NonNull Fragment f, @NonNull Bundle outState,
      boolean parentPropagate) {
    Fragment parent = fragmentManager.x0();
    if (parent != null) {
      parent.C6().w0()
          .onFragmentSaveInstanceState(f, outState, true);
    }
    for (LifecycleCallbackEntry entry : callbacks) {
      if (!parentPropagate || entry.recursive) {
        entry.callback.j(fragmentManager, f, outState);
      }
    }
  }

  public void onFragmentStopped(@NonNull Fragment f, boolean parentPropagate) {
    Fragment parent = fragmentManager.x0();
    if (parent != null) {
      parent.C6().w0().onFragmentStopped(f, true);
    }
    for (LifecycleCallbackEntry entry : callbacks) {
      if (!parentPropagate || entry.recursive) {
        entry.callback.k(fragmentManager, f);
      }
    }
  }

  public void onFragmentViewDestroyed(@NonNull Fragment f, boolean parentPropagate) {
    Fragment parent = fragmentManager.x0();
    if (parent != null) {
      parent.C6().w0().onFragmentViewDestroyed(f, true);
    }
    for (LifecycleCallbackEntry entry : callbacks) {
      if (!parentPropagate || entry.recursive) {
        entry.callback.l(fragmentManager, f);
      }
    }
  }

  /**
   * The only event that carries a View; v and savedInstanceState are passed through unchanged,
   * both upward and to callback method m.
   */
  public void onFragmentViewCreated(@NonNull Fragment f, @NonNull View v,
      @Nullable Bundle savedInstanceState, boolean parentPropagate) {
    Fragment parent = fragmentManager.x0();
    if (parent != null) {
      parent.C6().w0()
          .onFragmentViewCreated(f, v, savedInstanceState, true);
    }
    for (LifecycleCallbackEntry entry : callbacks) {
      if (!parentPropagate || entry.recursive) {
        entry.callback.m(fragmentManager, f, v, savedInstanceState);
      }
    }
  }

  public void onFragmentDestroyed(@NonNull Fragment f, boolean parentPropagate) {
    Fragment parent = fragmentManager.x0();
    if (parent != null) {
      parent.C6().w0().onFragmentDestroyed(f, true);
    }
    for (LifecycleCallbackEntry entry : callbacks) {
      if (!parentPropagate || entry.recursive) {
        // Each on* method maps to its own callback method, a through n, with n used only for this
        // event.
        entry.callback.n(fragmentManager, f);
      }
    }
  }
}
