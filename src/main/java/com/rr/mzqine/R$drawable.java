/*
 * Maps drawable resource names to integer ids so code can refer to each drawable by name. Fields
 * appear in name order and their values rise with it, from 0x7f08007a to 0x7f080177, with jumps in
 * places.
 */
package com.rr.mzqine;

/**
 * Final with a private constructor, so it is neither subclassed nor instantiated. The fields are
 * static but not final, so they are not compile-time constants: they cannot be switch case labels,
 * and any code can reassign one at runtime.
 */
public final class R$drawable {
  public static int background_gradient = 0x7f08007a;

  public static int background_yellow = 0x7f08007b;

  public static int bg_dialog_jiepai = 0x7f08007c;

  public static int bg_rounded = 0x7f08007d;

  public static int bg_rounded_card = 0x7f08007e;

  public static int black_star = 0x7f08007f;

  public static int bottom_help_shape = 0x7f080080;

  public static int bottom_help_white = 0x7f080081;

  public static int bottom_help_yellow = 0x7f080082;

  /**
   * Here the run breaks: bottom_help_yellow is 0x7f080082 and btn_time_selector is 0x7f08008b, so
   * adding one to a neighbour's id does not reach the next field.
   */
  public static int btn_time_selector = 0x7f08008b;

  public static int btn_tuning_selector = 0x7f08008c;

  public static int button_round_blue = 0x7f08008d;

  public static int button_round_gray = 0x7f08008e;

  public static int button_round_white = 0x7f08008f;

  public static int button_round_yellow = 0x7f080090;

  public static int button_to_start = 0x7f080091;

  public static int clear_cache = 0x7f080092;

  public static int customer_service = 0x7f080093;

  public static int customer_service_1 = 0x7f080094;

  public static int dialog_cancel_background = 0x7f08009a;

  public static int dialog_confirm_default_background = 0x7f08009b;

  public static int edit_text_background = 0x7f08009c;

  public static int feed_back = 0x7f0800ec;

  public static int feed_back_2 = 0x7f0800ed;

  public static int feed_bg = 0x7f0800ee;

  public static int first_confirm_bg = 0x7f0800ef;

  /**
   * front_page and setting also exist as fields of R$string, with different values (0x7f13006a and
   * 0x7f1300df), so the class name decides which resource a reference gets.
   */
  public static int front_page = 0x7f0800f0;

  public static int front_page_selected = 0x7f0800f1;

  public static int fuzhi = 0x7f0800f2;

  public static int gray_oval_border = 0x7f0800f3;

  public static int ic_launcher_background = 0x7f0800f8;

  public static int ic_launcher_foreground = 0x7f0800f9;

  /**
   * The key_ fields run consecutively from 0x7f080102 to 0x7f080112, but in name order: key_a5
   * (0x7f080103) is followed by key_b5, and key_c4 comes only after key_b6 (0x7f080105). Code that
   * needs any other order must list the fields itself.
   */
  public static int key_a4 = 0x7f080102;

  public static int key_a5 = 0x7f080103;

  public static int key_b5 = 0x7f080104;

  public static int key_b6 = 0x7f080105;

  public static int key_c4 = 0x7f080106;

  public static int key_c5 = 0x7f080107;

  public static int key_c6 = 0x7f080108;

  public static int key_d4 = 0x7f080109;

  public static int key_d5 = 0x7f08010a;

  public static int key_d6 = 0x7f08010b;

  public static int key_e4 = 0x7f08010c;

  public static int key_e5 = 0x7f08010d;

  public static int key_e6 = 0x7f08010e;

  /**
   * Every key_ name here has a matching R$raw field without the prefix (key_f4 and f4, key_g5 and
   * g5), but R$raw also has a3, b4, f3 and g3, which have no key_ drawable.
   */
  public static int key_f4 = 0x7f08010f;

  public static int key_f5 = 0x7f080110;

  public static int key_g4 = 0x7f080111;

  public static int key_g5 = 0x7f080112;

  public static int left_arrow = 0x7f080113;

  public static int lock = 0x7f080114;

  public static int logout = 0x7f080115;

  public static int nav_front_page_selector = 0x7f080151;

  public static int nav_setting_selector = 0x7f080152;

  public static int oval_background = 0x7f080160;

  /**
   * R$id also declares pattern, with the value 0x7f0a01fb; the two ints name different resources
   * and are not interchangeable.
   */
  public static int pattern = 0x7f080161;

  public static int piano_key_backgroud_selected = 0x7f080162;

  public static int piano_key_background = 0x7f080163;

  public static int protect = 0x7f080164;

  public static int protocol = 0x7f080165;

  public static int record_keeping = 0x7f080166;

  public static int right_arrow = 0x7f080167;

  public static int selector_background = 0x7f080168;

  public static int selector_background_root = 0x7f080169;

  public static int set_bg = 0x7f08016a;

  public static int setting = 0x7f08016b;

  public static int setting_selected = 0x7f08016c;

  public static int shou_bg_default = 0x7f08016d;

  public static int sign_out = 0x7f08016e;

  /**
   * stick also exists in R$id as 0x7f0a0253 and stick_2, distinct from this drawable id.
   */
  public static int stick = 0x7f08016f;

  /**
   * use_help appears in R$id (0x7f0a02a9) and R$mipmap (0x7f10004b) too, each with its own value.
   */
  public static int use_help = 0x7f080173;

  public static int version = 0x7f080174;

  public static int view_bottom_round = 0x7f080175;

  public static int view_round = 0x7f080176;

  public static int yellow_oval_border = 0x7f080177;

  private R$drawable() {}
}
