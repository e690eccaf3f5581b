package unnamed;

/**
 * The status line of a page: the clock ("HH:mm") and the battery level.
 */
public interface TimeAndBrightnessListener {
    void setTime(String time);

    void setBrightness(int level);
}
