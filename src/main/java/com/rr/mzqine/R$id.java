/*
 * Gives each view id a named integer, so code such as MainActivity can find views and compare menu
 * item ids by name. Fields are public static ints listed in name order, and their values rise with
 * that order from 0x7f0a0048 to 0x7f0a02bb. Gaps and the sort rules below mean no id can be
 * computed from another.
 */
package com.rr.mzqine;

/**
 * Holds view ids, not views; the fields are static and not final, so they are not compile-time
 * constants, cannot be switch case labels, and may be reassigned by any code.
 */
public final class R$id {
  public static int agreementTitle = 0x7f0a0048;

  public static int agreementWebView = 0x7f0a0049;

  public static int app_logo = 0x7f0a0053;

  public static int authName = 0x7f0a0057;

  public static int back_arrow = 0x7f0a005c;

  public static int back_arrow_help = 0x7f0a005d;

  public static int back_button = 0x7f0a005e;

  public static int banner_image = 0x7f0a005f;

  public static int beat_count_list = 0x7f0a0062;

  public static int beat_selector = 0x7f0a0063;

  public static int book_author_title = 0x7f0a0068;

  public static int book_title = 0x7f0a0069;

  public static int bottom_controls = 0x7f0a006b;

  /**
   * MainActivity looks up the navigation view under the id name bottom_navigation right after
   * setting its content; a layout without this id would leave that lookup empty.
   */
  public static int bottom_navigation = 0x7f0a006c;

  public static int bpm_list = 0x7f0a0071;

  public static int bpm_value = 0x7f0a0072;

  /**
   * The sort is by characters, not numbers: btn5min (0x7f0a0077) comes after btn30min
   * (0x7f0a0076), and names with an uppercase letter after btn (btnCancel to btnOk) come before
   * btn_back, because digits sort before uppercase and uppercase before the underscore.
   */
  public static int btn10min = 0x7f0a0073;

  public static int btn15min = 0x7f0a0074;

  public static int btn20min = 0x7f0a0075;

  public static int btn30min = 0x7f0a0076;

  public static int btn5min = 0x7f0a0077;

  public static int btnCancel = 0x7f0a0078;

  public static int btnConfirm = 0x7f0a0079;

  public static int btnCustom = 0x7f0a007a;

  public static int btnOk = 0x7f0a007b;

  public static int btn_back = 0x7f0a007c;

  public static int btn_beat_cancel = 0x7f0a007d;

  public static int btn_beat_confirm = 0x7f0a007e;

  public static int btn_bpm_cancel = 0x7f0a007f;

  public static int btn_bpm_confirm = 0x7f0a0080;

  public static int btn_close = 0x7f0a0081;

  public static int btn_decrease = 0x7f0a0082;

  public static int btn_increase = 0x7f0a0083;

  public static int btn_login = 0x7f0a0084;

  public static int btn_play = 0x7f0a0085;

  public static int btn_play_container = 0x7f0a0086;

  public static int btn_power = 0x7f0a0087;

  public static int btn_register = 0x7f0a0088;

  public static int btn_sound_cancel = 0x7f0a0089;

  public static int btn_sound_confirm = 0x7f0a008a;

  /**
   * btn_time is also a field of R$mipmap (0x7f100003); the id here names a view, the other an
   * image.
   */
  public static int btn_time = 0x7f0a008b;

  public static int btn_tune_now = 0x7f0a008c;

  public static int btn_volume = 0x7f0a008d;

  public static int buttonContainer = 0x7f0a008e;

  public static int cb_agree = 0x7f0a0095;

  public static int choose17 = 0x7f0a00a0;

  public static int choose21 = 0x7f0a00a1;

  public static int circle_inner = 0x7f0a00a4;

  public static int circle_outer = 0x7f0a00a5;

  public static int classic_music_layout = 0x7f0a00a6;

  public static int container_top = 0x7f0a00b1;

  public static int correct_detail = 0x7f0a00b7;

  public static int customer_service_area = 0x7f0a00be;

  public static int decreaseButton = 0x7f0a00c4;

  public static int dialog_root = 0x7f0a00ce;

  public static int email_value = 0x7f0a00e6;

  public static int etCustomTime = 0x7f0a00ed;

  public static int et_password = 0x7f0a00ee;

  public static int et_phone_number = 0x7f0a00ef;

  public static int feed_back_area = 0x7f0a0125;

  public static int feed_back_content_edit = 0x7f0a0126;

  public static int first_agreen = 0x7f0a012b;

  public static int first_cancel = 0x7f0a012c;

  public static int first_privacy = 0x7f0a012d;

  /**
   * MainActivity passes the id name fragment_container to every fragment replace, so each tab's
   * fragment is shown inside the view with this id.
   */
  public static int fragment_container = 0x7f0a013a;

  public static int frame_auto = 0x7f0a013c;

  public static int help_button = 0x7f0a0149;

  public static int help_layout = 0x7f0a014a;

  public static int hzUnitTextView = 0x7f0a0150;

  public static int hzValueEditText = 0x7f0a0151;

  public static int icon_back = 0x7f0a0153;

  /**
   * imageView2 and imageView3 follow imageView directly, ahead of image_auto, since digits sort
   * before the underscore.
   */
  public static int imageView = 0x7f0a0159;

  public static int imageView2 = 0x7f0a015a;

  public static int imageView3 = 0x7f0a015b;

  public static int image_auto = 0x7f0a015c;

  public static int image_img = 0x7f0a015d;

  public static int image_manual = 0x7f0a015e;

  public static int image_start = 0x7f0a015f;

  public static int increaseButton = 0x7f0a0162;

  /**
   * instructions_frame is also declared in R$mipmap as 0x7f100029, a different resource with the
   * same name.
   */
  public static int instructions_frame = 0x7f0a0165;

  public static int item_container = 0x7f0a0169;

  public static int iv_correct = 0x7f0a016b;

  public static int keys_container = 0x7f0a016e;

  public static int keys_scroll_view = 0x7f0a016f;

  public static int layout_contact_info = 0x7f0a0172;

  public static int left_res = 0x7f0a0175;

  public static int main = 0x7f0a017d;

  public static int metronome_button = 0x7f0a019a;

  public static int metronome_circle = 0x7f0a019b;

  public static int music_imageView = 0x7f0a01bd;

  public static int my_beian = 0x7f0a01be;

  public static int my_permission = 0x7f0a01bf;

  public static int my_privacy = 0x7f0a01c0;

  public static int my_qingchu = 0x7f0a01c1;

  public static int my_user = 0x7f0a01c2;

  public static int name = 0x7f0a01c3;

  /**
   * The bottom navigation's selected item id is compared against the id name nav_frontPage to
   * choose the front-page fragment.
   */
  public static int nav_frontPage = 0x7f0a01c4;

  /**
   * The id name nav_setting selects the settings fragment; any other item id yields no fragment
   * and the selection is refused.
   */
  public static int nav_setting = 0x7f0a01c5;

  public static int not_permission_area = 0x7f0a01d5;

  public static int note_value_list = 0x7f0a01d6;

  public static int option_17 = 0x7f0a01ec;

  public static int option_21 = 0x7f0a01ed;

  public static int option_close = 0x7f0a01ee;

  /**
   * Shares its name with the drawable pattern (0x7f08016f differs from it by type as well as
   * value), so code must use the class that matches the kind of resource wanted.
   */
  public static int pattern = 0x7f0a01fb;

  public static int pattern_container = 0x7f0a01fc;

  public static int phone_number_edit = 0x7f0a01ff;

  public static int popular_music_layout = 0x7f0a0201;

  /**
   * recommend_icon is declared in R$mipmap too (0x7f10003e); the value here is only a view id.
   */
  public static int recommend_icon = 0x7f0a0209;

  public static int resetButton = 0x7f0a020c;

  public static int rl_view = 0x7f0a0212;

  public static int saveButton = 0x7f0a0215;

  public static int sound_list = 0x7f0a023b;

  public static int sound_name = 0x7f0a023c;

  public static int start_permission_button = 0x7f0a024f;

  public static int stick = 0x7f0a0253;

  public static int stick_2 = 0x7f0a0254;

  public static int submit_button = 0x7f0a0259;

  public static int tags_container = 0x7f0a026a;

  /**
   * text2 and text3 come before textDialogCancelLayout, which precedes text_auto (0x7f0a0274),
   * following the same digits, uppercase, underscore order as the btn ids.
   */
  public static int text2 = 0x7f0a026c;

  public static int text3 = 0x7f0a026d;

  public static int textDialogCancelLayout = 0x7f0a026e;

  public static int text_auto = 0x7f0a0274;

  public static int text_dialog_cancel = 0x7f0a0275;

  public static int text_dialog_confirm = 0x7f0a0276;

  public static int text_manual = 0x7f0a027a;

  /**
   * title, titleName and titleTextView are three separate ids with consecutive values from
   * 0x7f0a0283 only where no gap occurs: titleName is 0x7f0a0285, not 0x7f0a0284.
   */
  public static int title = 0x7f0a0283;

  public static int titleName = 0x7f0a0285;

  public static int titleTextView = 0x7f0a0286;

  public static int top_bar = 0x7f0a028b;

  public static int tune_button = 0x7f0a0295;

  public static int tune_type = 0x7f0a0296;

  public static int tunerTypeName = 0x7f0a0297;

  public static int tuning_button = 0x7f0a0298;

  public static int tuning_button2 = 0x7f0a0299;

  public static int tuning_prompt_container = 0x7f0a029a;

  public static int tuning_prompt_text = 0x7f0a029b;

  public static int tuning_root_layout = 0x7f0a029c;

  public static int tv_bpm = 0x7f0a029d;

  public static int tv_bpm_label = 0x7f0a029e;

  public static int tv_contact_info = 0x7f0a029f;

  public static int tv_copy = 0x7f0a02a0;

  public static int tv_countdown = 0x7f0a02a1;

  public static int tv_tempo_name = 0x7f0a02a2;

  public static int tv_time_signature = 0x7f0a02a3;

  /**
   * use_help names a view here; the drawable and mipmap fields of the same name hold other values.
   */
  public static int use_help = 0x7f0a02a9;

  public static int version_number = 0x7f0a02aa;

  public static int welcome_content = 0x7f0a02b5;

  public static int work_time_value = 0x7f0a02bb;

  private R$id() {}
}
