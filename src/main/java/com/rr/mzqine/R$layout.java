/*
 * Maps layout resource names to integer ids that code passes to inflate screens, dialogs, list
 * items and fragments. Fields follow name order and their values rise with it, from 0x7f0d001c to
 * 0x7f0d009a.
 */
package com.rr.mzqine;

public final class R$layout {
  public static int activity_exam = 0x7f0d001c;

  public static int activity_exam_detail = 0x7f0d001d;

  public static int activity_feed_back = 0x7f0d001e;

  public static int activity_instructions = 0x7f0d001f;

  public static int activity_login = 0x7f0d0020;

  /**
   * MainActivity sets the layout named activity_main as its content and then looks up
   * bottom_navigation and uses fragment_container, so both views must be reachable once it is set.
   */
  public static int activity_main = 0x7f0d0021;

  public static int activity_metronome = 0x7f0d0022;

  public static int activity_metronome_test = 0x7f0d0023;

  public static int activity_music_list = 0x7f0d0024;

  public static int activity_privacy = 0x7f0d0025;

  public static int activity_thumb_piano_play = 0x7f0d0026;

  public static int activity_tuning = 0x7f0d0027;

  public static int activity_user = 0x7f0d0028;

  public static int activity_web_view = 0x7f0d0029;

  public static int activity_welcome = 0x7f0d002a;

  public static int adapter_exam = 0x7f0d002b;

  /**
   * The values jump between groups: adapter_exam is 0x7f0d002b and dialog_beat_selector
   * 0x7f0d003c, then fragment_front_page 0x7f0d0050 and view_first_privacy 0x7f0d009a, so a layout
   * id cannot be found by counting from another.
   */
  public static int dialog_beat_selector = 0x7f0d003c;

  public static int dialog_bpm_input = 0x7f0d003d;

  public static int dialog_custom_time = 0x7f0d003e;

  public static int dialog_instrument_chooser = 0x7f0d003f;

  public static int dialog_permission = 0x7f0d0040;

  public static int dialog_set_kefu = 0x7f0d0041;

  public static int dialog_sound_selector = 0x7f0d0042;

  public static int dialog_standaed_tone = 0x7f0d0043;

  public static int dialog_time_picker = 0x7f0d0044;

  public static int fragment_front_page = 0x7f0d0050;

  public static int fragment_setting = 0x7f0d0051;

  public static int item_bpm = 0x7f0d0052;

  public static int item_sound = 0x7f0d0053;

  public static int view_first_privacy = 0x7f0d009a;

  private R$layout() {}
}
