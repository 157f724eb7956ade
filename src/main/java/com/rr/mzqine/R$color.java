/*
 * Maps color resource names to integer ids; fields are listed by name and their values rise in
 * that order.
 */
package com.rr.mzqine;

public final class R$color {
  public static int black = 0x7f060021;

  public static int cancelColor = 0x7f06002a;

  public static int colorAccent = 0x7f06002f;

  public static int highColor = 0x7f060066;

  public static int homebg = 0x7f060069;

  public static int leftColor = 0x7f06006a;

  public static int logintitle = 0x7f06006b;

  public static int lowColor = 0x7f06006c;

  /**
   * Values are not consecutive: lowColor is 0x7f06006c but the next field, rightColor, is
   * 0x7f0602e8, so no color id can be derived from a neighbour.
   */
  public static int rightColor = 0x7f0602e8;

  public static int themeTitleColor = 0x7f0602f5;

  public static int tipTile = 0x7f0602f6;

  public static int titleColor = 0x7f0602f7;

  public static int translateColor = 0x7f0602fa;

  public static int transparent = 0x7f0602fb;

  public static int unselectColor = 0x7f0602fc;

  public static int white = 0x7f0602fd;

  private R$color() {}
}
