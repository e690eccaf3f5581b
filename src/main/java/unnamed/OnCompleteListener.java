package unnamed;

import androidx.annotation.NonNull;

/**
 * Callback that receives the completed Task, which is never null.
 */
public interface OnCompleteListener<TResult> {
	void onComplete(@NonNull Task<TResult> task);
}
