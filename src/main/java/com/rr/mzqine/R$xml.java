/*
 * Gives the two XML resources, backup_rules and data_extraction_rules, named integer ids.
 */
package com.rr.mzqine;

public final class R$xml {
  public static int backup_rules = 0x7f160000;

  public static int data_extraction_rules = 0x7f160001;

  private R$xml() {}
}
