/*
 * Callback given the Task<TResult> once that task has completed.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

import androidx.annotation.NonNull;

public interface OnCompleteListener<TResult> {
	void onComplete(@NonNull Task<TResult> task);
}
