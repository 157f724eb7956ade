/*
 * Maps style resource names to integer ids for applying themes and styles by name.
 */
package com.rr.mzqine;

public final class R$style {
  public static int AppTheme_NoActionBar = 0x7f14000b;

  public static int Base_Theme_ThumbPiano = 0x7f140079;

  public static int CustomButton = 0x7f140124;

  public static int CustomDialogTheme = 0x7f140125;

  public static int DialogAnimation = 0x7f140126;

  /**
   * The Theme_ThumbPiano group runs from 0x7f14029c to 0x7f14029e, apart from
   * Base_Theme_ThumbPiano at 0x7f140079.
   */
  public static int Theme_ThumbPiano = 0x7f14029c;

  public static int Theme_ThumbPiano_MetronomeBar = 0x7f14029d;

  public static int Theme_ThumbPiano_TransparentStatusBar = 0x7f14029e;

  private R$style() {}
}
