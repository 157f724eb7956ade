/*
 * Maps mipmap image names to integer ids. Fields are listed in name order, and their values here
 * form one unbroken run of 96 ids from 0x7f100000 to 0x7f10005f. Several names also appear in R$id
 * with unrelated values, so the class name always decides which resource is meant.
 */
package com.rr.mzqine;

/**
 * Final with a private constructor; the static fields are not final, so they are not compile-time
 * constants and any code can reassign them.
 */
public final class R$mipmap {
  public static int app_icon = 0x7f100000;

  public static int app_icon_logo = 0x7f100001;

  public static int banner = 0x7f100002;

  /**
   * R$id has a btn_time field too (0x7f0a008b); it is a view id, not this image.
   */
  public static int btn_time = 0x7f100003;

  public static int button_auto = 0x7f100004;

  public static int button_background_blue = 0x7f100005;

  public static int button_background_yellow = 0x7f100006;

  public static int button_close = 0x7f100007;

  public static int button_down = 0x7f100008;

  public static int button_manual = 0x7f100009;

  public static int button_up = 0x7f10000a;

  /**
   * choose01 sorts before choose_icon_1 because digits sort before the underscore, so it takes
   * 0x7f10000b ahead of the choose_icon_ run starting at 0x7f10000c.
   */
  public static int choose01 = 0x7f10000b;

  public static int choose_icon_1 = 0x7f10000c;

  public static int choose_icon_2 = 0x7f10000d;

  public static int choose_icon_3 = 0x7f10000e;

  public static int choose_icon_4 = 0x7f10000f;

  public static int choose_icon_button_1 = 0x7f100010;

  public static int choose_icon_button_2 = 0x7f100011;

  public static int choose_icon_button_3 = 0x7f100012;

  public static int feed_back_background = 0x7f100013;

  public static int hint = 0x7f100014;

  public static int ic_launcher = 0x7f100015;

  public static int ic_launcher_round = 0x7f100016;

  public static int ic_minus = 0x7f100017;

  public static int ic_pause = 0x7f100018;

  public static int ic_play = 0x7f100019;

  public static int ic_plus = 0x7f10001a;

  public static int ic_power = 0x7f10001b;

  public static int ic_selected = 0x7f10001c;

  public static int ic_volume = 0x7f10001d;

  public static int icon_close = 0x7f10001e;

  public static int icon_email = 0x7f10001f;

  public static int icon_happy = 0x7f100020;

  public static int icon_kefu = 0x7f100021;

  public static int icon_none = 0x7f100022;

  public static int icon_right = 0x7f100023;

  public static int icon_yinbo = 0x7f100024;

  public static int image_1 = 0x7f100025;

  public static int image_2 = 0x7f100026;

  public static int image_3 = 0x7f100027;

  public static int image_4 = 0x7f100028;

  /**
   * The R$id field instructions_frame (0x7f0a0165) shares this name but not this value.
   */
  public static int instructions_frame = 0x7f100029;

  public static int left_arrow_white = 0x7f10002a;

  public static int line = 0x7f10002b;

  public static int login_logo = 0x7f10002c;

  public static int login_text = 0x7f10002d;

  public static int loginbutton_background = 0x7f10002e;

  public static int logo = 0x7f10002f;

  public static int logo2 = 0x7f100030;

  public static int loose = 0x7f100031;

  public static int mail_box = 0x7f100032;

  public static int metronome_inside = 0x7f100033;

  public static int metronome_outside = 0x7f100034;

  /**
   * Names are kept exactly as declared; code must spell paino_ this way to reach these fields.
   */
  public static int paino_lever_1 = 0x7f100035;

  public static int paino_start_1 = 0x7f100036;

  public static int paino_start_2 = 0x7f100037;

  public static int paino_start_3 = 0x7f100038;

  public static int paino_start_4 = 0x7f100039;

  public static int paino_start_5 = 0x7f10003a;

  public static int play_arrow = 0x7f10003b;

  public static int play_back = 0x7f10003c;

  public static int popular_backgound = 0x7f10003d;

  /**
   * recommend_icon also names a view in R$id (0x7f0a0209).
   */
  public static int recommend_icon = 0x7f10003e;

  public static int selected = 0x7f10003f;

  public static int sound_waves = 0x7f100040;

  public static int standard = 0x7f100041;

  /**
   * standard_17_down sits between standard_17 and standard_21, taking 0x7f100043, because name
   * order places it right after its prefix.
   */
  public static int standard_17 = 0x7f100042;

  public static int standard_17_down = 0x7f100043;

  public static int standard_21 = 0x7f100044;

  public static int standby = 0x7f100045;

  public static int tight = 0x7f100046;

  public static int tile_backgound_blue = 0x7f100047;

  public static int tile_backgound_warm = 0x7f100048;

  public static int title_instructions = 0x7f100049;

  public static int unknow = 0x7f10004a;

  /**
   * use_help here is 0x7f10004b; the drawable and view fields of the same name are 0x7f080173 and
   * 0x7f0a02a9.
   */
  public static int use_help = 0x7f10004b;

  /**
   * Name order is by characters, so violin_10 (0x7f10004d) comes right after violin_1 (0x7f10004c)
   * and violin_2 only follows at 0x7f10004e. Adding one to violin_1's id therefore reaches
   * violin_10, not violin_2.
   */
  public static int violin_1 = 0x7f10004c;

  public static int violin_10 = 0x7f10004d;

  public static int violin_2 = 0x7f10004e;

  public static int violin_3 = 0x7f10004f;

  public static int violin_4 = 0x7f100050;

  public static int violin_5 = 0x7f100051;

  public static int violin_6 = 0x7f100052;

  public static int violin_7 = 0x7f100053;

  public static int violin_8 = 0x7f100054;

  public static int violin_9 = 0x7f100055;

  /**
   * The violin_new_ run repeats the same order: violin_new_1 is 0x7f100056, violin_new_10
   * 0x7f100057 and violin_new_2 0x7f100058.
   */
  public static int violin_new_1 = 0x7f100056;

  public static int violin_new_10 = 0x7f100057;

  public static int violin_new_2 = 0x7f100058;

  public static int violin_new_3 = 0x7f100059;

  public static int violin_new_4 = 0x7f10005a;

  public static int violin_new_5 = 0x7f10005b;

  public static int violin_new_6 = 0x7f10005c;

  public static int violin_new_7 = 0x7f10005d;

  public static int violin_new_8 = 0x7f10005e;

  public static int violin_new_9 = 0x7f10005f;

  private R$mipmap() {}
}
