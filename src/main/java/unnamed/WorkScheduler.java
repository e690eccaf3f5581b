package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.Collections;
import java.util.List;

/**
 * Entry point for enqueuing and cancelling background work. getInstance and initialize delegate to
 * WorkSchedulerImpl, and the abstract methods are left to subclasses.
 */
@SuppressLint("ClassVerificationFailure")
public abstract class WorkScheduler {

    /**
     * The constructor is restricted to the library group, so callers get an instance through
     * getInstance instead.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public WorkScheduler() {
    }

    /**
     * Gets an instance of the {@link WorkScheduler}.
     *
     * @param context A {@link Context}.
     * @return the instance of {@link WorkScheduler}
     */
    @NonNull
    public static WorkScheduler getInstance(@NonNull Context context) {
        // Each call returns whatever WorkSchedulerImpl returns for this context. This class adds
        // no caching.
        return WorkSchedulerImpl.getInstance(context);
    }

    /**
     * Initializes the {@link WorkScheduler} with the given configuration.
     *
     * @param context A {@link Context}
     * @param configuration A {@link WorkConfiguration} object.
     */
    public static void initialize(@NonNull Context context, @NonNull WorkConfiguration configuration) {
        WorkSchedulerImpl.initialize(context, configuration);
    }

    /**
     * Enqueues a single {@link WorkTask} for execution
     *
     * @param workRequest {@link WorkTask} for execution
     */
    public final @NonNull
    WorkOperation enqueue(@NonNull WorkTask workRequest) {
        // A single request is wrapped in a one-element list so that every enqueue goes through the
        // list overload.
        return enqueue(Collections.singletonList(workRequest));
    }

    public abstract @NonNull
    WorkOperation enqueue(@NonNull List<? extends WorkTask> requests);

    /**
     * Enqueues a single {@link OneTimeWorkTask} under {@code uniqueWorkName}.
     *
     * @param uniqueWorkName       A unique name for this work
     * @param existingWorkPolicy   A {@link UniqueWorkPolicy} for the work
     * @param work                 {@link OneTimeWorkTask} to enqueue
     */
    public @NonNull
    WorkOperation enqueueUnique(@NonNull String uniqueWorkName,
            @NonNull UniqueWorkPolicy existingWorkPolicy,
            @NonNull OneTimeWorkTask work) {
        // Same as the list variant with a one-element list. The policy decides what happens when
        // work already exists under this name.
        return enqueueUniqueList(
                uniqueWorkName,
                existingWorkPolicy,
                Collections.singletonList(work));
    }


    /**
     * Enqueues the whole list under one unique name. The UniqueWorkPolicy applies to that name as
     * a group.
     */
    public abstract @NonNull
    WorkOperation enqueueUniqueList(
            @NonNull String uniqueWorkName,
            @NonNull UniqueWorkPolicy existingWorkPolicy,
            @NonNull List<OneTimeWorkTask> work);

    /**
     * Enqueues a {@link PeriodicWorkTask} under {@code uniqueWorkName}.
     *
     * @param uniqueWorkName               A unique name for this work
     * @param existingPeriodicWorkPolicy   A {@link ConflictPolicy} for the work
     * @param work                         {@link PeriodicWorkTask} to enqueue
     */
    public abstract @NonNull
    WorkOperation enqueueUniquePeriodic(@NonNull String uniqueWorkName,
        @NonNull ConflictPolicy existingPeriodicWorkPolicy,
        @NonNull PeriodicWorkTask work);

    /**
     * Cancels the work with the specified {@code tag}.
     *
     * @param tag The tag used to identify the work
     */
    public abstract @NonNull
    WorkOperation cancelWorkByTag(@NonNull String tag);

}
