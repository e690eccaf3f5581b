/*
 * Plain mutable model that holds a total, a downloaded amount and a speed as longs. All three
 * default to zero and are read and written through getters and setters.
 */
package unnamed;

public class DownloadProgress extends BaseModel {

    public long total;

    public long downloaded;

    public long speed;

    public long getTotal() {
        return total;
    }

    public long getDownloaded() {
        return downloaded;
    }

    public long getSpeed() {
        return speed;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public void setDownloaded(long downloaded) {
        this.downloaded = downloaded;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

}
