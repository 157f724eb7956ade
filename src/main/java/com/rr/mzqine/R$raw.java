/*
 * Maps raw resource names to integer ids, usable wherever code opens a raw resource by id. Fields
 * are in name order, and their values form one unbroken run of 65 ids from 0x7f120000 to
 * 0x7f120040, so any new or removed name changes which value each neighbour carries relative to
 * the others.
 */
package com.rr.mzqine;

public final class R$raw {
  public static int a3 = 0x7f120000;

  public static int a4 = 0x7f120001;

  public static int a5 = 0x7f120002;

  /**
   * agreement falls between a5 and b4 in name order, so the letter-and-digit ids are not one
   * unbroken block: a5 is 0x7f120002 and b4 0x7f120004.
   */
  public static int agreement = 0x7f120003;

  public static int b4 = 0x7f120004;

  public static int b5 = 0x7f120005;

  public static int b6 = 0x7f120006;

  public static int c4 = 0x7f120007;

  public static int c5 = 0x7f120008;

  public static int c6 = 0x7f120009;

  /**
   * clave and the clock fields sit between c6 and d4, another break in the letter-and-digit names.
   */
  public static int clave = 0x7f12000a;

  public static int clock1 = 0x7f12000b;

  public static int clock2 = 0x7f12000c;

  public static int clock3 = 0x7f12000d;

  public static int cowbell = 0x7f12000e;

  public static int d4 = 0x7f12000f;

  public static int d5 = 0x7f120010;

  public static int d6 = 0x7f120011;

  public static int drum1 = 0x7f120012;

  public static int drum2 = 0x7f120013;

  public static int drum3 = 0x7f120014;

  /**
   * drumming follows drum3 because drum3 is a prefix-sharing name with a digit, and digits sort
   * before lowercase letters.
   */
  public static int drumming = 0x7f120015;

  public static int e4 = 0x7f120016;

  public static int e5 = 0x7f120017;

  public static int e6 = 0x7f120018;

  /**
   * The letter-and-digit names do not cover the same digits for every letter: a, f and g start at
   * 3 while b, c, d and e start at 4.
   */
  public static int f3 = 0x7f120019;

  public static int f4 = 0x7f12001a;

  public static int f5 = 0x7f12001b;

  public static int g3 = 0x7f12001c;

  public static int g4 = 0x7f12001d;

  public static int g5 = 0x7f12001e;

  public static int jia1 = 0x7f12001f;

  public static int jia2 = 0x7f120020;

  public static int jia3 = 0x7f120021;

  public static int kuai1 = 0x7f120022;

  public static int kuai2 = 0x7f120023;

  public static int kuai3 = 0x7f120024;

  public static int maracas = 0x7f120025;

  public static int moren1 = 0x7f120026;

  public static int moren2 = 0x7f120027;

  public static int moren3 = 0x7f120028;

  public static int mu1 = 0x7f120029;

  public static int mu2 = 0x7f12002a;

  public static int mu3 = 0x7f12002b;

  /**
   * people10 (0x7f12002d) comes directly after people1 (0x7f12002c) and people2 only at
   * 0x7f120034, so counting up from people1 yields people10 to people16 before people2.
   */
  public static int people1 = 0x7f12002c;

  public static int people10 = 0x7f12002d;

  public static int people11 = 0x7f12002e;

  public static int people12 = 0x7f12002f;

  public static int people13 = 0x7f120030;

  public static int people14 = 0x7f120031;

  public static int people15 = 0x7f120032;

  public static int people16 = 0x7f120033;

  public static int people2 = 0x7f120034;

  public static int people3 = 0x7f120035;

  public static int people4 = 0x7f120036;

  public static int people5 = 0x7f120037;

  public static int people6 = 0x7f120038;

  public static int people7 = 0x7f120039;

  public static int people8 = 0x7f12003a;

  public static int people9 = 0x7f12003b;

  /**
   * privacy, snap, tuner_correct, user and wooden_fish close the run at 0x7f12003c to 0x7f120040.
   */
  public static int privacy = 0x7f12003c;

  public static int snap = 0x7f12003d;

  public static int tuner_correct = 0x7f12003e;

  public static int user = 0x7f12003f;

  public static int wooden_fish = 0x7f120040;

  private R$raw() {}
}
