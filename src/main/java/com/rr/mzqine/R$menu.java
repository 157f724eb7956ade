/*
 * Holds the single menu resource id, bottom_nav_menu, as a named integer.
 */
package com.rr.mzqine;

public final class R$menu {
  public static int bottom_nav_menu = 0x7f0f0000;

  private R$menu() {}
}
