package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.work.ListenableWorker;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("unused")
public abstract class WorkRequest {

    @NonNull
    public UUID id;

    @NonNull
    public WorkSpec workSpec;

    @NonNull
    public Set<String> tags;

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public WorkRequest(@NonNull UUID id, @NonNull WorkSpec workSpec, @NonNull Set<String> tags) {
        this.id = id;
        this.workSpec = workSpec;
        this.tags = tags;
    }

    /**
     * @return The {@link String} form of this {@link WorkRequest}'s identifier.
     */
    @NonNull
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public String getStringId() {
        return id.toString();
    }

    /**
     * @return The set of tag names associated with this {@link WorkRequest}.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @NonNull public Set<String> getTags() {
        return tags;
    }

    /**
     * @return The {@link WorkSpec} for this {@link WorkRequest}.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @NonNull public WorkSpec getWorkSpec() {
        return workSpec;
    }

    /**
     * Builder class for all {@link WorkRequest}s.
     *
     * @param <B> The type of the Builder
     * @param <W> The type of the {@link WorkRequest} being built by this Builder
     */
    @SuppressWarnings("unused")
    public abstract static class Builder<B extends Builder<?, ?>, W extends WorkRequest> {

        public boolean backoffCriteriaSet = false;
        public UUID id;
        public WorkSpec workSpec;
        public Set<String> tags = new HashSet<>();

        public Builder(@NonNull Class<? extends ListenableWorker> workerClass) {
            id = UUID.randomUUID();
            workSpec = new WorkSpec(id.toString(), workerClass.getName());
            addTag(workerClass.getName());
        }

        /**
         * Override in your subclass to return {@code this}.
         *
         * @return {@code this}
         */
        public abstract @NonNull B getThis();

        /**
         * Adds a tag to the {@link WorkRequest}.
         *
         * @param tag A tag for the {@link WorkRequest}
         * @return The current {@code Builder}
         */
        public final @NonNull B addTag(@NonNull String tag) {
            tags.add(tag);
            return getThis();
        }

        /**
         * Sets the constraints of the {@link WorkRequest}.
         *
         * @param constraints The constraints for the work
         * @return The current {@code Builder}
         */
        public final @NonNull B setConstraints(@NonNull Constraints constraints) {
            workSpec.constraints = constraints;
            return getThis();
        }

        /**
         * Sets an initial delay for the {@link WorkRequest}.  The default is none.
         *
         * @param duration The length of the delay duration
         * @param timeUnit The units of time that {@code duration} is expressed in
         * @return The current {@code Builder}
         * @throws IllegalArgumentException if the delay added to the current time would overflow
         */
        public @NonNull B setInitialDelay(long duration, @NonNull TimeUnit timeUnit) {
            workSpec.initialDelay = timeUnit.toMillis(duration);
            if (Long.MAX_VALUE - System.currentTimeMillis() <= workSpec.initialDelay) {
                throw new IllegalArgumentException(
                        "The given initial delay is too large and will" +
                                " cause an overflow!");
            }
            return getThis();
        }

        /**
         * Builds a {@link WorkRequest} based on this {@code Builder}.
         *
         * @return A {@link WorkRequest}
         */
        public final @NonNull W build() {
            W returnValue = buildInternal();

            // Give the builder a new id and a copy of the WorkSpec for the next build.
            id = UUID.randomUUID();
            workSpec = new WorkSpec(workSpec);
            workSpec.id = id.toString();

            return returnValue;
        }

        public abstract @NonNull W buildInternal();
    }
}
