package unnamed;

import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

public final class ScopeComparator implements Comparator {
  @Override
  public final int compare(Object o1, Object o2) {
    // Natural order of the scope URI. Non-Scope arguments throw ClassCastException.
    return ((Scope) o1).getScopeUri().compareTo(((Scope) o2).getScopeUri());
  }
}
