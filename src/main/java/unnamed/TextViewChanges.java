/*
 * Turns a TextView's edits into an RxJava Observable that emits after each change until the
 * subscriber disposes.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.annotation.NonNull;

import io.reactivex.Observable;

public class TextViewChanges {

    public static Observable<CharSequence> textChanges(@NonNull final TextView view) {
        // Each subscription adds its own watcher. Nothing is emitted on subscribe, only after a
        // change, and the Editable given to afterTextChanged is passed on as is.
        return Observable.create(emitter -> {
            final TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (!emitter.isDisposed()) {
                        emitter.onNext(editable);
                    }
                }
            };
            view.addTextChangedListener(watcher);
            // Removing the watcher on dispose stops further callbacks and lets the view drop its
            // reference to the emitter.
            emitter.setCancellable(() -> view.removeTextChangedListener(watcher));
        });
    }

}
