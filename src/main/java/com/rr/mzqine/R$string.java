/*
 * Maps string resource names to integer ids for looking up text by name. Values rise with name
 * order but with gaps, e.g. app_name 0x7f13001e then banner_title 0x7f130020.
 */
package com.rr.mzqine;

public final class R$string {
  public static int app_beian = 0x7f13001c;

  public static int app_chanel = 0x7f13001d;

  public static int app_name = 0x7f13001e;

  public static int banner_title = 0x7f130020;

  public static int cancel = 0x7f130027;

  public static int cell_me = 0x7f130028;

  public static int confirm = 0x7f13002d;

  public static int dialog_permission = 0x7f13002e;

  /**
   * front_page and setting are also drawable names with different values, so a string id and a
   * drawable id of the same name are not interchangeable.
   */
  public static int front_page = 0x7f13006a;

  public static int getStarted = 0x7f13006b;

  public static int goToView = 0x7f13006c;

  public static int privacy_policy = 0x7f1300d9;

  public static int project_name = 0x7f1300da;

  public static int setting = 0x7f1300df;

  public static int tuneNow = 0x7f1300e3;

  public static int tuning_prompt = 0x7f1300e4;

  private R$string() {}
}
