package unnamed;

import io.reactivex.Completable;

/**
 * Checks the followed books for new chapters.
 */
public interface BookUpdateService {
    Completable checkUpdates();
}
