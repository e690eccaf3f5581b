/*
 * Carries a Uri and two ints, start and end, on top of CopyableItem; getWidth and getHeight read
 * the same two ints. copy builds a new UriRange and passes these fields and the inherited state
 * through setters.
 */
package unnamed;

import android.net.Uri;

public class UriRange extends CopyableItem {

   public Uri uri;
   public int start;
   public int end;

   @Override
   public CopyableItem copy() {
      UriRange range = new UriRange();
      range.setUri(uri);
      range.setEnd(end);
      range.setStart(start);
      range.setHidden(isHidden());
      range.setChecked(isChecked());
      range.setKey(getKey());
      range.setPosition(getPosition());
      range.setData(getData());
      range.setId(getId());
      range.setTimestamp(getTimestamp());
      return range;
   }

   @Override
   public boolean isSameInstance(Object o) {
      // True for any UriRange, whatever its uri or range.
      return o instanceof UriRange;
   }

   public void setUri(Uri uri) {
      this.uri = uri;
   }

   public void setStart(int start) {
      this.start = start;
   }

   public void setEnd(int end) {
      this.end = end;
   }

   public Uri getUri() {
      return uri;
   }

   public int getStart() {
      return start;
   }

   public int getEnd() {
      return end;
   }

   /** The image's URL. */
   public String getUrl() {
      return uri == null ? null : uri.toString();
   }

   /** The image's width, kept in start. */
   public int getWidth() {
      return start;
   }

   /** The image's height, kept in end. */
   public int getHeight() {
      return end;
   }
}
