/*
 * Declares two fixed integer identifiers as public compile-time constants.
 */
package unnamed;

public final class ActionBarResources {
  public static final int abc_action_bar_embed_tabs = 0x7f050000;

  public static final int abc_config_actionMenuItemAllCaps = 0x7f050001;
}
