/*
 * Maps names to fixed int values, one public static final int field per name, with no methods and
 * no mutable state. Other code reads a field by name and gets its number; the class never looks a
 * value up or checks one. All fields but two have constant initialisers, so javac copies those
 * values into each referencing class at compile time, and a changed number here only reaches
 * callers once they are recompiled. The two fields set in the static block at the end are read at
 * run time instead, which makes the JVM initialise this class on first access.
 */
package app.res;

/**
 * Values rise strictly in declaration order, from 0x7f080006 in the first field to 0x7f080388 in
 * the last, with the two static-block fields falling between 0x7f0802e4 and 0x7f0802e7. So no two
 * fields currently share a number. Nothing in the class checks this, so a repeated value would
 * quietly make two names equal.
 */
public final class DrawableIds {

    /**
     * Action bar share pack icon
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080006;

    /**
     * Item background for action bar items
     */
    public static final int abc_action_bar_item_background_material = 0x7f080007;
    /**
     * This run steps by one from 0x7f080008 to 0x7f080010 across nine fields, straight after the
     * documented field at 0x7f080007.
     */
    public static final int abc_btn_borderless_material = 0x7f080008;
    public static final int abc_btn_check_material = 0x7f080009;
    /**
     * The _000 and _015 suffixes are fifteen apart, but the ids are adjacent (0x7f08000a,
     * 0x7f08000b), so an id cannot be worked out from the suffix number.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000a;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000b;
    public static final int abc_btn_colored_material = 0x7f08000c;
    public static final int abc_btn_default_mtrl_shape = 0x7f08000d;
    public static final int abc_btn_radio_material = 0x7f08000e;
    /**
     * Same layout as the check pair above: suffixes 000 and 015, ids 0x7f08000f and 0x7f080010.
     */
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08000f;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080010;

    /**
     * Switch
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080011;
    /**
     * Adjacent to the documented _00001 field (0x7f080011 then 0x7f080012), even though the
     * suffixes are eleven apart.
     */
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080012;
    /**
     * Three cab fields take consecutive values from 0x7f080013 to 0x7f080015.
     */
    public static final int abc_cab_background_internal_bg = 0x7f080013;
    public static final int abc_cab_background_top_material = 0x7f080014;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080015;
    public static final int abc_control_background_material = 0x7f080016;

    /**
     * Material background for dialogs
     */
    public static final int abc_dialog_material_background = 0x7f080017;
    public static final int abc_edit_text_material = 0x7f080018;

    /**
     * Action bar "up"/back arrow
     */
    public static final int abc_ic_ab_back_material = 0x7f080019;
    /**
     * Values resume at 0x7f08001a, directly after the documented back-arrow field at 0x7f080019.
     */
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001a;
    public static final int abc_ic_clear_material = 0x7f08001b;

    /**
     * Commit search
     */
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001c;
    /**
     * Eight fields run unbroken from 0x7f08001d to 0x7f080024. A copied value here would alias a
     * neighbour with no warning.
     */
    public static final int abc_ic_go_search_api_material = 0x7f08001d;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08001e;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08001f;
    public static final int abc_ic_menu_overflow_material = 0x7f080020;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080021;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080022;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080023;
    public static final int abc_ic_search_api_material = 0x7f080024;

    /**
     * Star
     */
    public static final int abc_ic_star_black_16dp = 0x7f080025;
    /**
     * The six star fields take 0x7f080025 to 0x7f08002a: full stars at 16, 36 and 48 first, then
     * half stars at the same sizes, matching the sorted order of the names.
     */
    public static final int abc_ic_star_black_36dp = 0x7f080026;
    public static final int abc_ic_star_black_48dp = 0x7f080027;
    public static final int abc_ic_star_half_black_16dp = 0x7f080028;
    public static final int abc_ic_star_half_black_36dp = 0x7f080029;
    public static final int abc_ic_star_half_black_48dp = 0x7f08002a;
    public static final int abc_ic_voice_search_api_material = 0x7f08002b;

    /**
     * Item background for holographic color scheme
     */
    public static final int abc_item_background_holo_dark = 0x7f08002c;

    /**
     * Item background for holographic color scheme (light version)
     */
    public static final int abc_item_background_holo_light = 0x7f08002d;
    /**
     * The list fields up to 0x7f080035 are plain constants; the documented selector fields that
     * follow continue at 0x7f080036 with no gap.
     */
    public static final int abc_list_divider_material = 0x7f08002e;
    public static final int abc_list_divider_mtrl_alpha = 0x7f08002f;
    public static final int abc_list_focused_holo = 0x7f080030;
    public static final int abc_list_longpressed_holo = 0x7f080031;
    public static final int abc_list_pressed_holo_dark = 0x7f080032;
    public static final int abc_list_pressed_holo_light = 0x7f080033;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080034;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080035;

    /**
     * Background for disabled holographic color scheme
     */
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080036;

    /**
     * Background for disabled holographic color scheme
     */
    public static final int abc_list_selector_disabled_holo_light = 0x7f080037;

    /**
     * List selectors
     */
    public static final int abc_list_selector_holo_dark = 0x7f080038;

    /**
     * List selectors (light version)
     */
    public static final int abc_list_selector_holo_light = 0x7f080039;
    /**
     * Ten fields from 0x7f08003a to 0x7f080043. The two scrubber_control_to_pressed fields are one
     * apart in value although their suffixes are 000 and 005.
     */
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003a;
    public static final int abc_popup_background_mtrl_mult = 0x7f08003b;
    public static final int abc_ratingbar_indicator_material = 0x7f08003c;
    public static final int abc_ratingbar_material = 0x7f08003d;
    public static final int abc_ratingbar_small_material = 0x7f08003e;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003f;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080040;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080041;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080042;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080043;

    /**
     * SeekBars
     */
    public static final int abc_seekbar_thumb_material = 0x7f080044;
    /**
     * Follows the documented seekbar thumb at 0x7f080044, so the seekbar fields run 0x7f080044 to
     * 0x7f080046.
     */
    public static final int abc_seekbar_tick_mark_material = 0x7f080045;
    public static final int abc_seekbar_track_material = 0x7f080046;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f080047;
    public static final int abc_spinner_textfield_background_material = 0x7f080048;

    /**
     * Switch
     */
    public static final int abc_switch_thumb_material = 0x7f080049;
    /**
     * Adjacent to the documented switch thumb: 0x7f080049 and 0x7f08004a.
     */
    public static final int abc_switch_track_mtrl_alpha = 0x7f08004a;

    /**
     * Material tab indicator
     */
    public static final int abc_tab_indicator_material = 0x7f08004b;
    /**
     * Adjacent to the documented tab indicator: 0x7f08004b and 0x7f08004c.
     */
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004c;

    /**
     * Text edit cursor field
     */
    public static final int abc_text_cursor_material = 0x7f08004d;

    /**
     * Material text select cursors
     */
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f08004e;
    /**
     * Together with the documented left-dark field at 0x7f08004e, these make six handle fields for
     * left, middle and right. For each side the dark field comes before the light one, ending at
     * 0x7f080053.
     */
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f08004f;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080050;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080051;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080052;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f080053;

    /**
     * EditText/focused textfield
     */
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080054;

    /**
     * EditText/normal textfield
     */
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080055;

    /**
     * SearchView/focused textfield
     */
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080056;

    /**
     * SearchView/normal textfield
     */
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080057;
    /**
     * The last two abc_ fields end at 0x7f080059. The next field jumps to 0x7f0801fd, so a range
     * check between two fields' values can include numbers that no field here holds.
     */
    public static final int abc_textfield_search_material = 0x7f080058;
    public static final int abc_vector_test = 0x7f080059;
    /**
     * The dark and light variants sit next to each other, dark first: 0x7f0801fd and 0x7f0801fe.
     */
    public static final int ic_audiotrack_dark = 0x7f0801fd;
    public static final int ic_audiotrack_light = 0x7f0801fe;
    /**
     * The values jump again here, from 0x7f0801fe to 0x7f080201, and this dark/light pair is
     * adjacent as well.
     */
    public static final int ic_dialog_close_dark = 0x7f080201;
    public static final int ic_dialog_close_light = 0x7f080202;
    /**
     * Sixteen collapse frames, 00 through 15, take consecutive values from 0x7f080206 to
     * 0x7f080215. So ic_group_collapse_00 + 15 equals ic_group_collapse_15 (0x7f080206 + 0xf =
     * 0x7f080215). Nothing here enforces that spacing.
     */
    public static final int ic_group_collapse_00 = 0x7f080206;
    public static final int ic_group_collapse_01 = 0x7f080207;
    public static final int ic_group_collapse_02 = 0x7f080208;
    public static final int ic_group_collapse_03 = 0x7f080209;
    public static final int ic_group_collapse_04 = 0x7f08020a;
    public static final int ic_group_collapse_05 = 0x7f08020b;
    public static final int ic_group_collapse_06 = 0x7f08020c;
    public static final int ic_group_collapse_07 = 0x7f08020d;
    public static final int ic_group_collapse_08 = 0x7f08020e;
    public static final int ic_group_collapse_09 = 0x7f08020f;
    public static final int ic_group_collapse_10 = 0x7f080210;
    public static final int ic_group_collapse_11 = 0x7f080211;
    public static final int ic_group_collapse_12 = 0x7f080212;
    public static final int ic_group_collapse_13 = 0x7f080213;
    public static final int ic_group_collapse_14 = 0x7f080214;
    public static final int ic_group_collapse_15 = 0x7f080215;
    /**
     * Sixteen expand frames run from 0x7f080216 to 0x7f080225, one above the last collapse frame.
     * Frame n is ic_group_expand_00 + n; for example frame 10 is 0x7f080216 + 10 = 0x7f080220,
     * matching ic_group_expand_10.
     */
    public static final int ic_group_expand_00 = 0x7f080216;
    public static final int ic_group_expand_01 = 0x7f080217;
    public static final int ic_group_expand_02 = 0x7f080218;
    public static final int ic_group_expand_03 = 0x7f080219;
    public static final int ic_group_expand_04 = 0x7f08021a;
    public static final int ic_group_expand_05 = 0x7f08021b;
    public static final int ic_group_expand_06 = 0x7f08021c;
    public static final int ic_group_expand_07 = 0x7f08021d;
    public static final int ic_group_expand_08 = 0x7f08021e;
    public static final int ic_group_expand_09 = 0x7f08021f;
    public static final int ic_group_expand_10 = 0x7f080220;
    public static final int ic_group_expand_11 = 0x7f080221;
    public static final int ic_group_expand_12 = 0x7f080222;
    public static final int ic_group_expand_13 = 0x7f080223;
    public static final int ic_group_expand_14 = 0x7f080224;
    public static final int ic_group_expand_15 = 0x7f080225;
    /**
     * Six media fields, pause, play and stop, each as dark then light, run from 0x7f080229 to
     * 0x7f08022e.
     */
    public static final int ic_media_pause_dark = 0x7f080229;
    public static final int ic_media_pause_light = 0x7f08022a;
    public static final int ic_media_play_dark = 0x7f08022b;
    public static final int ic_media_play_light = 0x7f08022c;
    public static final int ic_media_stop_dark = 0x7f08022d;
    public static final int ic_media_stop_light = 0x7f08022e;
    /**
     * Thirty-one connected frames, 00 through 30, each with a dark and a light field, give 62
     * values from 0x7f080231 to 0x7f08026e. Frame n's dark id is 0x7f080231 + 2n and its light id
     * is one more; for example frame 12 dark is 0x7f080231 + 24 = 0x7f080249.
     */
    public static final int ic_mr_button_connected_00_dark = 0x7f080231;
    public static final int ic_mr_button_connected_00_light = 0x7f080232;
    public static final int ic_mr_button_connected_01_dark = 0x7f080233;
    public static final int ic_mr_button_connected_01_light = 0x7f080234;
    public static final int ic_mr_button_connected_02_dark = 0x7f080235;
    public static final int ic_mr_button_connected_02_light = 0x7f080236;
    public static final int ic_mr_button_connected_03_dark = 0x7f080237;
    public static final int ic_mr_button_connected_03_light = 0x7f080238;
    public static final int ic_mr_button_connected_04_dark = 0x7f080239;
    public static final int ic_mr_button_connected_04_light = 0x7f08023a;
    public static final int ic_mr_button_connected_05_dark = 0x7f08023b;
    public static final int ic_mr_button_connected_05_light = 0x7f08023c;
    public static final int ic_mr_button_connected_06_dark = 0x7f08023d;
    public static final int ic_mr_button_connected_06_light = 0x7f08023e;
    public static final int ic_mr_button_connected_07_dark = 0x7f08023f;
    public static final int ic_mr_button_connected_07_light = 0x7f080240;
    public static final int ic_mr_button_connected_08_dark = 0x7f080241;
    public static final int ic_mr_button_connected_08_light = 0x7f080242;
    public static final int ic_mr_button_connected_09_dark = 0x7f080243;
    public static final int ic_mr_button_connected_09_light = 0x7f080244;
    public static final int ic_mr_button_connected_10_dark = 0x7f080245;
    public static final int ic_mr_button_connected_10_light = 0x7f080246;
    public static final int ic_mr_button_connected_11_dark = 0x7f080247;
    public static final int ic_mr_button_connected_11_light = 0x7f080248;
    public static final int ic_mr_button_connected_12_dark = 0x7f080249;
    public static final int ic_mr_button_connected_12_light = 0x7f08024a;
    public static final int ic_mr_button_connected_13_dark = 0x7f08024b;
    public static final int ic_mr_button_connected_13_light = 0x7f08024c;
    public static final int ic_mr_button_connected_14_dark = 0x7f08024d;
    public static final int ic_mr_button_connected_14_light = 0x7f08024e;
    public static final int ic_mr_button_connected_15_dark = 0x7f08024f;
    /**
     * Frame 30 light at 0x7f08026e ends the connected series, and the connecting series starts at
     * the very next value.
     */
    public static final int ic_mr_button_connected_15_light = 0x7f080250;
    public static final int ic_mr_button_connected_16_dark = 0x7f080251;
    public static final int ic_mr_button_connected_16_light = 0x7f080252;
    public static final int ic_mr_button_connected_17_dark = 0x7f080253;
    public static final int ic_mr_button_connected_17_light = 0x7f080254;
    public static final int ic_mr_button_connected_18_dark = 0x7f080255;
    public static final int ic_mr_button_connected_18_light = 0x7f080256;
    public static final int ic_mr_button_connected_19_dark = 0x7f080257;
    public static final int ic_mr_button_connected_19_light = 0x7f080258;
    public static final int ic_mr_button_connected_20_dark = 0x7f080259;
    public static final int ic_mr_button_connected_20_light = 0x7f08025a;
    public static final int ic_mr_button_connected_21_dark = 0x7f08025b;
    public static final int ic_mr_button_connected_21_light = 0x7f08025c;
    public static final int ic_mr_button_connected_22_dark = 0x7f08025d;
    public static final int ic_mr_button_connected_22_light = 0x7f08025e;
    public static final int ic_mr_button_connected_23_dark = 0x7f08025f;
    public static final int ic_mr_button_connected_23_light = 0x7f080260;
    public static final int ic_mr_button_connected_24_dark = 0x7f080261;
    public static final int ic_mr_button_connected_24_light = 0x7f080262;
    public static final int ic_mr_button_connected_25_dark = 0x7f080263;
    public static final int ic_mr_button_connected_25_light = 0x7f080264;
    public static final int ic_mr_button_connected_26_dark = 0x7f080265;
    public static final int ic_mr_button_connected_26_light = 0x7f080266;
    public static final int ic_mr_button_connected_27_dark = 0x7f080267;
    public static final int ic_mr_button_connected_27_light = 0x7f080268;
    public static final int ic_mr_button_connected_28_dark = 0x7f080269;
    public static final int ic_mr_button_connected_28_light = 0x7f08026a;
    public static final int ic_mr_button_connected_29_dark = 0x7f08026b;
    public static final int ic_mr_button_connected_29_light = 0x7f08026c;
    public static final int ic_mr_button_connected_30_dark = 0x7f08026d;
    public static final int ic_mr_button_connected_30_light = 0x7f08026e;
    /**
     * The connecting frames use the same layout as the connected ones: 62 values from 0x7f08026f
     * to 0x7f0802ac, dark at 0x7f08026f + 2n and light one above. For example frame 30 dark is
     * 0x7f08026f + 60 = 0x7f0802ab.
     */
    public static final int ic_mr_button_connecting_00_dark = 0x7f08026f;
    public static final int ic_mr_button_connecting_00_light = 0x7f080270;
    public static final int ic_mr_button_connecting_01_dark = 0x7f080271;
    public static final int ic_mr_button_connecting_01_light = 0x7f080272;
    public static final int ic_mr_button_connecting_02_dark = 0x7f080273;
    public static final int ic_mr_button_connecting_02_light = 0x7f080274;
    public static final int ic_mr_button_connecting_03_dark = 0x7f080275;
    public static final int ic_mr_button_connecting_03_light = 0x7f080276;
    public static final int ic_mr_button_connecting_04_dark = 0x7f080277;
    public static final int ic_mr_button_connecting_04_light = 0x7f080278;
    public static final int ic_mr_button_connecting_05_dark = 0x7f080279;
    public static final int ic_mr_button_connecting_05_light = 0x7f08027a;
    public static final int ic_mr_button_connecting_06_dark = 0x7f08027b;
    public static final int ic_mr_button_connecting_06_light = 0x7f08027c;
    public static final int ic_mr_button_connecting_07_dark = 0x7f08027d;
    public static final int ic_mr_button_connecting_07_light = 0x7f08027e;
    public static final int ic_mr_button_connecting_08_dark = 0x7f08027f;
    public static final int ic_mr_button_connecting_08_light = 0x7f080280;
    public static final int ic_mr_button_connecting_09_dark = 0x7f080281;
    public static final int ic_mr_button_connecting_09_light = 0x7f080282;
    public static final int ic_mr_button_connecting_10_dark = 0x7f080283;
    public static final int ic_mr_button_connecting_10_light = 0x7f080284;
    public static final int ic_mr_button_connecting_11_dark = 0x7f080285;
    public static final int ic_mr_button_connecting_11_light = 0x7f080286;
    public static final int ic_mr_button_connecting_12_dark = 0x7f080287;
    public static final int ic_mr_button_connecting_12_light = 0x7f080288;
    public static final int ic_mr_button_connecting_13_dark = 0x7f080289;
    public static final int ic_mr_button_connecting_13_light = 0x7f08028a;
    public static final int ic_mr_button_connecting_14_dark = 0x7f08028b;
    public static final int ic_mr_button_connecting_14_light = 0x7f08028c;
    public static final int ic_mr_button_connecting_15_dark = 0x7f08028d;
    public static final int ic_mr_button_connecting_15_light = 0x7f08028e;
    public static final int ic_mr_button_connecting_16_dark = 0x7f08028f;
    public static final int ic_mr_button_connecting_16_light = 0x7f080290;
    public static final int ic_mr_button_connecting_17_dark = 0x7f080291;
    public static final int ic_mr_button_connecting_17_light = 0x7f080292;
    public static final int ic_mr_button_connecting_18_dark = 0x7f080293;
    public static final int ic_mr_button_connecting_18_light = 0x7f080294;
    public static final int ic_mr_button_connecting_19_dark = 0x7f080295;
    public static final int ic_mr_button_connecting_19_light = 0x7f080296;
    public static final int ic_mr_button_connecting_20_dark = 0x7f080297;
    public static final int ic_mr_button_connecting_20_light = 0x7f080298;
    public static final int ic_mr_button_connecting_21_dark = 0x7f080299;
    public static final int ic_mr_button_connecting_21_light = 0x7f08029a;
    public static final int ic_mr_button_connecting_22_dark = 0x7f08029b;
    public static final int ic_mr_button_connecting_22_light = 0x7f08029c;
    public static final int ic_mr_button_connecting_23_dark = 0x7f08029d;
    public static final int ic_mr_button_connecting_23_light = 0x7f08029e;
    public static final int ic_mr_button_connecting_24_dark = 0x7f08029f;
    public static final int ic_mr_button_connecting_24_light = 0x7f0802a0;
    public static final int ic_mr_button_connecting_25_dark = 0x7f0802a1;
    public static final int ic_mr_button_connecting_25_light = 0x7f0802a2;
    public static final int ic_mr_button_connecting_26_dark = 0x7f0802a3;
    public static final int ic_mr_button_connecting_26_light = 0x7f0802a4;
    public static final int ic_mr_button_connecting_27_dark = 0x7f0802a5;
    public static final int ic_mr_button_connecting_27_light = 0x7f0802a6;
    public static final int ic_mr_button_connecting_28_dark = 0x7f0802a7;
    public static final int ic_mr_button_connecting_28_light = 0x7f0802a8;
    public static final int ic_mr_button_connecting_29_dark = 0x7f0802a9;
    public static final int ic_mr_button_connecting_29_light = 0x7f0802aa;
    public static final int ic_mr_button_connecting_30_dark = 0x7f0802ab;
    public static final int ic_mr_button_connecting_30_light = 0x7f0802ac;
    /**
     * The disabled and disconnected fields are not numbered frames; they take 0x7f0802ad to
     * 0x7f0802b0, again dark before light.
     */
    public static final int ic_mr_button_disabled_dark = 0x7f0802ad;
    public static final int ic_mr_button_disabled_light = 0x7f0802ae;
    public static final int ic_mr_button_disconnected_dark = 0x7f0802af;
    public static final int ic_mr_button_disconnected_light = 0x7f0802b0;
    /**
     * The only field in this group with no dark or light twin, at 0x7f0802b1.
     */
    public static final int ic_mr_button_grey = 0x7f0802b1;
    /**
     * Ordering follows the names, so speaker_dark (0x7f0802bc) and speaker_light (0x7f0802bf) are
     * not adjacent; the two speaker_group fields sit between them.
     */
    public static final int ic_vol_type_speaker_dark = 0x7f0802bc;
    public static final int ic_vol_type_speaker_group_dark = 0x7f0802bd;
    public static final int ic_vol_type_speaker_group_light = 0x7f0802be;
    public static final int ic_vol_type_speaker_light = 0x7f0802bf;
    /**
     * The tv pair is adjacent, dark then light, at 0x7f0802c0 and 0x7f0802c1.
     */
    public static final int ic_vol_type_tv_dark = 0x7f0802c0;
    public static final int ic_vol_type_tv_light = 0x7f0802c1;
    /**
     * Ten fields run from 0x7f0802db to 0x7f0802e4 as five dark/light pairs with no gaps.
     */
    public static final int mr_button_connected_dark = 0x7f0802db;
    public static final int mr_button_connected_light = 0x7f0802dc;
    public static final int mr_button_connecting_dark = 0x7f0802dd;
    public static final int mr_button_connecting_light = 0x7f0802de;
    public static final int mr_button_dark = 0x7f0802df;
    public static final int mr_button_light = 0x7f0802e0;
    public static final int mr_dialog_close_dark = 0x7f0802e1;
    public static final int mr_dialog_close_light = 0x7f0802e2;
    public static final int mr_dialog_material_background_dark = 0x7f0802e3;
    public static final int mr_dialog_material_background_light = 0x7f0802e4;
    /**
     * Declared blank and given its value in the static block below, and the compiler requires
     * exactly one assignment there, so removing it is a compile error. Because it is not a
     * constant expression, it cannot be used as a switch case label or an annotation value, unlike
     * the fields around it.
     */
    public static final int mr_group_collapse;
    /**
     * Set to 0x7f0802e6 in the static block, one above mr_group_collapse. This keeps the ascending
     * order intact between 0x7f0802e4 and 0x7f0802e7.
     */
    public static final int mr_group_expand;
    /**
     * The media fields resume at 0x7f0802e7, directly after the two values assigned in the static
     * block.
     */
    public static final int mr_media_pause_dark = 0x7f0802e7;
    public static final int mr_media_pause_light = 0x7f0802e8;
    public static final int mr_media_play_dark = 0x7f0802e9;
    public static final int mr_media_play_light = 0x7f0802ea;
    public static final int mr_media_stop_dark = 0x7f0802eb;
    public static final int mr_media_stop_light = 0x7f0802ec;
    /**
     * The audiotrack pair ends the mr_ fields at 0x7f0802ee, and the next field jumps to
     * 0x7f080310.
     */
    public static final int mr_vol_type_audiotrack_dark = 0x7f0802ed;
    public static final int mr_vol_type_audiotrack_light = 0x7f0802ee;
    /**
     * Twelve fields run from 0x7f080310 to 0x7f08031b with no gaps. Only
     * notify_panel_notification_icon_bg breaks the notification_ prefix, and it still comes last
     * in both name order and value order.
     */
    public static final int notification_action_background = 0x7f080310;
    public static final int notification_bg = 0x7f080311;
    public static final int notification_bg_low = 0x7f080312;
    public static final int notification_bg_low_normal = 0x7f080313;
    public static final int notification_bg_low_pressed = 0x7f080314;
    public static final int notification_bg_normal = 0x7f080315;
    public static final int notification_bg_normal_pressed = 0x7f080316;
    public static final int notification_icon_background = 0x7f080317;
    public static final int notification_template_icon_bg = 0x7f080318;
    public static final int notification_template_icon_low_bg = 0x7f080319;
    public static final int notification_tile_bg = 0x7f08031a;
    public static final int notify_panel_notification_icon_bg = 0x7f08031b;
    /**
     * The values jump to 0x7f080387 here, and the documented light variant that follows takes the
     * next value.
     */
    public static final int tooltip_frame_dark = 0x7f080387;

    /**
     * Tooltip frame.
     */
    public static final int tooltip_frame_light = 0x7f080388;

    // Assigned at class initialisation, so these are not compile-time constants.
    static {
        // Any read of this field from another class is a run-time field access, so the JVM runs
        // this block first and callers see 0x7f0802e5 rather than the default 0. Only code that
        // runs while this class is still being initialised, such as a cycle back into it, could
        // see 0.
        mr_group_collapse = 0x7f0802e5;
        // The two assignments run in textual order but do not depend on each other, so swapping
        // them changes no result.
        mr_group_expand = 0x7f0802e6;
    }
}
