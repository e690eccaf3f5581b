/*
 * Constant int ids named after media notification actions and templates. Nothing here computes or
 * checks them, so each value must match the id that the rest of the app expects for that name.
 */
package unnamed;

public final class NotificationResources {
  public static final int notification_media_action = 2131493284;
  public static final int notification_media_cancel_action = 2131493285;
  public static final int notification_template_big_media = 2131493286;
  public static final int notification_template_big_media_custom = 2131493287;
  public static final int notification_template_big_media_narrow = 2131493288;
  public static final int notification_template_big_media_narrow_custom = 2131493289;
  public static final int notification_template_lines_media = 2131493292;
  public static final int notification_template_media = 2131493293;
  public static final int notification_template_media_custom = 2131493294;
}
