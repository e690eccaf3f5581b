/*
 * Base for results that gather h9 tasks or names into a T; getTasks defaults to an empty list, and
 * NoOpTask returns null from both collectors.
 */
package unnamed;

import androidx.annotation.AnyThread;
import androidx.annotation.RestrictTo;
import androidx.annotation.WorkerThread;

import java.util.ArrayList;
import java.util.List;

@RestrictTo
public abstract class TaskResult<T> {


    @WorkerThread
    public List<h9> getTasks() {
        return new ArrayList<>();
    }


    @AnyThread
    public abstract T collectResults(List<h9> tasks);


    @AnyThread
    public abstract T collectNames(List<String> names);

    @RestrictTo
    public static class NoOpTask extends TaskResult<Void> {

        @Override
        public Void collectResults(List<h9> results) {
            return null;
        }

        @Override
        public Void collectNames(List<String> names) {
            return null;
        }
    }
}
