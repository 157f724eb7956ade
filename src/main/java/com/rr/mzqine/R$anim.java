/*
 * Gives the two animation resources, slide_down and slide_up, named integer ids.
 */
package com.rr.mzqine;

public final class R$anim {
  public static int slide_down = 0x7f01002c;

  public static int slide_up = 0x7f01002d;

  private R$anim() {}
}
