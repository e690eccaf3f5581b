package unnamed;

import androidx.annotation.NonNull;

import com.google.android.material.slider.Slider;

/**
 * A Slider change listener whose callback takes the slider as a plain object.
 */
public interface SliderChangeListener extends Slider.OnChangeListener {
    void onValueChanged(@NonNull Object slider, float value, boolean fromUser);

    @Override
    default void onValueChange(@NonNull Slider slider, float value, boolean fromUser) {
        onValueChanged(slider, value, fromUser);
    }
}
