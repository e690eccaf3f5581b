package unnamed;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.cyvivia.app.worker.CheckNewChapterWorker;

import io.reactivex.Completable;

/**
 * The new-chapter check of the followed books, run now by the background worker that also runs it
 * on its schedule.
 */
public class DefaultUpdateChecker implements BookUpdateService {

    public static BookUpdateService createTranslator() {
        return new DefaultUpdateChecker();
    }

    @Override
    public Completable checkUpdates() {
        return Completable.fromAction(() -> WorkManager.getInstance(AppContextHolder.getContext())
                .enqueue(OneTimeWorkRequest.from(CheckNewChapterWorker.class)));
    }
}
