/*
 * Holds a table of named int constants with no methods, and no field is computed from another.
 * Names run in character-code order, which puts the capitalised Illegal_info first, and values
 * rise with them, so the numeric order of any two fields matches their order here. Most fields
 * carry their value in the declaration; ten are blank finals filled in by the static block at the
 * end, which changes how other classes compile against them and when this class gets initialized.
 */
package unnamed;

/**
 * Final, with only static members and no declared constructor, so the implicit public constructor
 * still exists but an instance holds no state; callers read the fields through the class name.
 */
public final class UcStrings {
    /**
     * Lowest value in the table. Every value lies just above 2,131,000,000 and below
     * Integer.MAX_VALUE, so summing any two overflows int: 2131755008 plus itself wraps to
     * -31457280, and arithmetic on these values needs long.
     */
    public static final int Illegal_info = 2131755008;
    /**
     * From the line above on, each field is exactly one above the one before it, up to
     * auth_sdk_message_qr_scaned_sub at 2131755129: 122 fields with no gap, so within this stretch
     * a value minus 2131755008 equals the field's position counted from zero at the top.
     */
    public static final int abc_action_bar_home_description = 2131755009;
    public static final int abc_action_bar_up_description = 2131755010;
    public static final int abc_action_menu_overflow_description = 2131755011;
    public static final int abc_action_mode_done = 2131755012;
    public static final int abc_activity_chooser_view_see_all = 2131755013;
    public static final int abc_activitychooserview_choose_application = 2131755014;
    public static final int abc_capital_off = 2131755015;
    public static final int abc_capital_on = 2131755016;
    public static final int abc_menu_alt_shortcut_label = 2131755017;
    public static final int abc_menu_ctrl_shortcut_label = 2131755018;
    public static final int abc_menu_delete_shortcut_label = 2131755019;
    public static final int abc_menu_enter_shortcut_label = 2131755020;
    public static final int abc_menu_function_shortcut_label = 2131755021;
    public static final int abc_menu_meta_shortcut_label = 2131755022;
    public static final int abc_menu_shift_shortcut_label = 2131755023;
    public static final int abc_menu_space_shortcut_label = 2131755024;
    public static final int abc_menu_sym_shortcut_label = 2131755025;
    public static final int abc_prepend_shortcut_label = 2131755026;
    public static final int abc_search_hint = 2131755027;
    public static final int abc_searchview_description_clear = 2131755028;
    public static final int abc_searchview_description_query = 2131755029;
    public static final int abc_searchview_description_search = 2131755030;
    public static final int abc_searchview_description_submit = 2131755031;
    public static final int abc_searchview_description_voice = 2131755032;
    public static final int abc_shareactionprovider_share_with = 2131755033;
    public static final int abc_shareactionprovider_share_with_application = 2131755034;
    public static final int abc_toolbar_collapse_description = 2131755035;
    public static final int ali_auth_sms_code_success_hint = 2131755036;
    public static final int ali_auth_sms_veri_title = 2131755037;
    public static final int ali_auth_verification_reGetCode = 2131755038;
    public static final int alisdk_message_10008_action = 2131755039;
    public static final int alisdk_message_10008_message = 2131755040;
    public static final int alisdk_message_10008_name = 2131755041;
    public static final int alisdk_message_10008_type = 2131755042;
    public static final int alisdk_message_10009_action = 2131755043;
    public static final int alisdk_message_10009_message = 2131755044;
    public static final int alisdk_message_10009_name = 2131755045;
    public static final int alisdk_message_10009_type = 2131755046;
    /**
     * Not every numbered message here has four fields: this one and the 809 group further down
     * have only a _message field, so a name built from a number plus _action, _name or _type may
     * not exist in this class.
     */
    public static final int alisdk_message_14_message = 2131755047;
    public static final int alisdk_message_17_action = 2131755048;
    public static final int alisdk_message_17_message = 2131755049;
    public static final int alisdk_message_17_name = 2131755050;
    public static final int alisdk_message_17_type = 2131755051;
    public static final int alisdk_message_801_action = 2131755052;
    public static final int alisdk_message_801_message = 2131755053;
    public static final int alisdk_message_801_name = 2131755054;
    public static final int alisdk_message_801_type = 2131755055;
    public static final int alisdk_message_802_action = 2131755056;
    public static final int alisdk_message_802_message = 2131755057;
    public static final int alisdk_message_802_name = 2131755058;
    public static final int alisdk_message_802_type = 2131755059;
    public static final int alisdk_message_803_action = 2131755060;
    public static final int alisdk_message_803_message = 2131755061;
    public static final int alisdk_message_803_name = 2131755062;
    public static final int alisdk_message_803_type = 2131755063;
    public static final int alisdk_message_804_action = 2131755064;
    public static final int alisdk_message_804_message = 2131755065;
    public static final int alisdk_message_804_name = 2131755066;
    public static final int alisdk_message_804_type = 2131755067;
    public static final int alisdk_message_805_action = 2131755068;
    public static final int alisdk_message_805_message = 2131755069;
    public static final int alisdk_message_805_name = 2131755070;
    public static final int alisdk_message_805_type = 2131755071;
    public static final int alisdk_message_806_action = 2131755072;
    public static final int alisdk_message_806_message = 2131755073;
    public static final int alisdk_message_806_name = 2131755074;
    public static final int alisdk_message_806_type = 2131755075;
    public static final int alisdk_message_807_action = 2131755076;
    public static final int alisdk_message_807_message = 2131755077;
    public static final int alisdk_message_807_name = 2131755078;
    public static final int alisdk_message_807_type = 2131755079;
    public static final int alisdk_message_808_action = 2131755080;
    public static final int alisdk_message_808_message = 2131755081;
    public static final int alisdk_message_808_name = 2131755082;
    public static final int alisdk_message_808_type = 2131755083;
    public static final int alisdk_message_809_message = 2131755084;
    public static final int aliuser_cancel = 2131755085;
    public static final int aliuser_common_ok = 2131755086;
    public static final int aliuser_network_error = 2131755087;
    public static final int aliuser_param_invalid = 2131755088;
    public static final int aliuser_ssl_error_info = 2131755089;
    public static final int aliuser_ssl_error_title = 2131755090;
    public static final int aliusersdk_api_unauthorized = 2131755091;
    public static final int aliusersdk_network_error = 2131755092;
    public static final int aliusersdk_session_error = 2131755093;
    public static final int app_name = 2131755094;
    public static final int appbar_scrolling_view_behavior = 2131755095;
    public static final int auth_sdk_message_10003_action = 2131755096;
    public static final int auth_sdk_message_10003_message = 2131755097;
    public static final int auth_sdk_message_10003_name = 2131755098;
    public static final int auth_sdk_message_10003_type = 2131755099;
    public static final int auth_sdk_message_10004_action = 2131755100;
    public static final int auth_sdk_message_10004_message = 2131755101;
    public static final int auth_sdk_message_10004_name = 2131755102;
    public static final int auth_sdk_message_10004_type = 2131755103;
    public static final int auth_sdk_message_10005_action = 2131755104;
    public static final int auth_sdk_message_10005_message = 2131755105;
    public static final int auth_sdk_message_10005_name = 2131755106;
    public static final int auth_sdk_message_10005_type = 2131755107;
    public static final int auth_sdk_message_10010_action = 2131755108;
    public static final int auth_sdk_message_10010_message = 2131755109;
    public static final int auth_sdk_message_10010_name = 2131755110;
    public static final int auth_sdk_message_10010_type = 2131755111;
    public static final int auth_sdk_message_10015_action = 2131755112;
    public static final int auth_sdk_message_10015_message = 2131755113;
    public static final int auth_sdk_message_10015_name = 2131755114;
    public static final int auth_sdk_message_10015_type = 2131755115;
    public static final int auth_sdk_message_10101_action = 2131755116;
    public static final int auth_sdk_message_10101_message = 2131755117;
    public static final int auth_sdk_message_10101_name = 2131755118;
    public static final int auth_sdk_message_10101_type = 2131755119;
    public static final int auth_sdk_message_15_action = 2131755120;
    public static final int auth_sdk_message_15_message = 2131755121;
    public static final int auth_sdk_message_15_name = 2131755122;
    public static final int auth_sdk_message_15_type = 2131755123;
    public static final int auth_sdk_message_qr_expired = 2131755124;
    public static final int auth_sdk_message_qr_expired_sub = 2131755125;
    public static final int auth_sdk_message_qr_login_success = 2131755126;
    public static final int auth_sdk_message_qr_refresh = 2131755127;
    public static final int auth_sdk_message_qr_scaned = 2131755128;
    public static final int auth_sdk_message_qr_scaned_sub = 2131755129;
    /**
     * First break in the values: 2131755130 is skipped, this field being two above the previous
     * 2131755129. Code that walks from one field to the next by adding one would land on a value
     * that no field here holds.
     */
    public static final int bottom_sheet_behavior = 2131755131;
    public static final int bottomsheet_action_expand_halfway = 2131755137;
    /**
     * Gaps widen in this region: 131 to 137 on the line above, then 137 to 150 here, a step of 13,
     * so neighbouring names say nothing about the distance between their values.
     */
    public static final int character_counter_content_description = 2131755150;
    public static final int character_counter_overflowed_content_description = 2131755151;
    public static final int character_counter_pattern = 2131755152;
    public static final int chip_text = 2131755153;
    public static final int clear_text_end_icon_content_description = 2131755154;
    /**
     * Starts a run of 18 consecutive values, 2131755157 through 2131755174 on common_confirm,
     * after skipping 2131755155 and 2131755156.
     */
    public static final int com_alibc_auth_actiivty_auth_ok = 2131755157;
    public static final int com_alibc_auth_actiivty_cancel = 2131755158;
    public static final int com_alibc_auth_actiivty_get = 2131755159;
    public static final int com_taobao_nb_sdk_loading_progress_message = 2131755160;
    public static final int com_taobao_tae_sdk_alert_message = 2131755161;
    public static final int com_taobao_tae_sdk_authorize_title = 2131755162;
    public static final int com_taobao_tae_sdk_bind_title = 2131755163;
    public static final int com_taobao_tae_sdk_confirm = 2131755164;
    public static final int com_taobao_tae_sdk_confirm_cancel = 2131755165;
    public static final int com_taobao_tae_sdk_loading_progress_message = 2131755166;
    public static final int com_taobao_tae_sdk_logout_fail_message = 2131755167;
    public static final int com_taobao_tae_sdk_network_not_available_message = 2131755168;
    public static final int com_taobao_tae_sdk_ssl_error_info = 2131755169;
    public static final int com_taobao_tae_sdk_ssl_error_title = 2131755170;
    public static final int com_taobao_tae_sdk_system_exception = 2131755171;
    public static final int common_cancel = 2131755172;
    public static final int common_commit = 2131755173;
    public static final int common_confirm = 2131755174;
    /**
     * Jumps 25, from 2131755174 to 2131755199, and the next line skips one more to 2131755201;
     * jumps like these are why a value cannot be worked out from a field's position.
     */
    public static final int error_icon_content_description = 2131755199;
    public static final int exposed_dropdown_menu_content_description = 2131755201;
    public static final int fab_transformation_scrim_behavior = 2131755202;
    public static final int fab_transformation_sheet_behavior = 2131755203;
    /**
     * Begins a run of 25 consecutive values, 2131755225 to 2131755249 on give_up_title, after a
     * jump of 22 from 2131755203.
     */
    public static final int framework_action_done = 2131755225;
    public static final int framework_app_footer_err = 2131755226;
    public static final int framework_app_loading_more = 2131755227;
    public static final int framework_app_no_more_data = 2131755228;
    public static final int framework_contact_qq_not_install = 2131755229;
    public static final int framework_favorite_add_success_firsttime = 2131755230;
    public static final int framework_folder_all = 2131755231;
    public static final int framework_go_setting = 2131755232;
    public static final int framework_grant_permission = 2131755233;
    public static final int framework_label_loading2 = 2131755234;
    public static final int framework_label_net_error = 2131755235;
    public static final int framework_msg_no_camera = 2131755236;
    public static final int framework_no_camera_permission = 2131755237;
    public static final int framework_no_storage = 2131755238;
    public static final int framework_no_storage_permission = 2131755239;
    public static final int framework_not_enough_space = 2131755240;
    public static final int framework_permission_requested = 2131755241;
    public static final int framework_permissions_tips = 2131755242;
    public static final int framework_preview = 2131755243;
    public static final int framework_tip_take_photo = 2131755244;
    public static final int framework_will_be_removed = 2131755245;
    public static final int give_up_affirm = 2131755246;
    public static final int give_up_goon = 2131755247;
    public static final int give_up_message = 2131755248;
    public static final int give_up_title = 2131755249;
    /**
     * Skips 2131755250; the following lines step 251, 252, 257, 258, 259, 261 to 264, then 266, so
     * short runs are broken by jumps of two to five.
     */
    public static final int hide_bottom_view_on_scroll_behavior = 2131755251;
    public static final int history = 2131755252;
    public static final int icon_content_description = 2131755257;
    public static final int init_success = 2131755258;
    public static final int item_view_role_description = 2131755259;
    public static final int joda_time_android_date_time = 2131755261;
    public static final int joda_time_android_preposition_for_date = 2131755262;
    public static final int joda_time_android_preposition_for_time = 2131755263;
    public static final int joda_time_android_relative_time = 2131755264;
    public static final int kepler_check_net = 2131755266;
    /**
     * Jumps 16, from 2131755266 to 2131755282; loading follows at 283, then loginout at 291 after
     * a jump of 8.
     */
    public static final int load_failed = 2131755282;
    public static final int loading = 2131755283;
    /**
     * Opens a run of 27 consecutive values, 2131755291 here to 2131755317 on
     * message_sub_permission_phone_state, crossing several name prefixes, so prefixes do not mark
     * where runs start or stop.
     */
    public static final int loginout = 2131755291;
    public static final int loginout_success = 2131755292;
    public static final int material_clock_display_divider = 2131755293;
    public static final int material_clock_toggle_content_description = 2131755294;
    public static final int material_hour_selection = 2131755295;
    public static final int material_hour_suffix = 2131755296;
    public static final int material_minute_selection = 2131755297;
    public static final int material_minute_suffix = 2131755298;
    public static final int material_motion_easing_accelerated = 2131755299;
    public static final int material_motion_easing_decelerated = 2131755300;
    public static final int material_motion_easing_emphasized = 2131755301;
    public static final int material_motion_easing_linear = 2131755302;
    public static final int material_motion_easing_standard = 2131755303;
    public static final int material_slider_range_end = 2131755304;
    public static final int material_slider_range_start = 2131755305;
    public static final int material_timepicker_am = 2131755306;
    public static final int material_timepicker_clock_mode_description = 2131755307;
    public static final int material_timepicker_hour = 2131755308;
    public static final int material_timepicker_minute = 2131755309;
    public static final int material_timepicker_pm = 2131755310;
    public static final int material_timepicker_select_time = 2131755311;
    public static final int material_timepicker_text_input_mode_description = 2131755312;
    public static final int message = 2131755313;
    public static final int message_permission_phone_state = 2131755314;
    public static final int message_permission_rationale = 2131755315;
    public static final int message_permission_rationale_to_setting = 2131755316;
    public static final int message_sub_permission_phone_state = 2131755317;
    /**
     * Jumps 26 from 2131755317 and starts the second-longest run after the 122 at the top: 60
     * consecutive values, 2131755343 to 2131755402 on permission_rationale_phone_state_to_setting,
     * spanning every mtrl_ field and the no_permission_, not_login, order, password, path and
     * permission fields.
     */
    public static final int mtrl_badge_numberless_content_description = 2131755343;
    public static final int mtrl_chip_close_icon_content_description = 2131755344;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131755345;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131755346;
    public static final int mtrl_picker_a11y_next_month = 2131755347;
    public static final int mtrl_picker_a11y_prev_month = 2131755348;
    public static final int mtrl_picker_announce_current_selection = 2131755349;
    public static final int mtrl_picker_cancel = 2131755350;
    public static final int mtrl_picker_confirm = 2131755351;
    public static final int mtrl_picker_date_header_selected = 2131755352;
    public static final int mtrl_picker_date_header_title = 2131755353;
    public static final int mtrl_picker_date_header_unselected = 2131755354;
    public static final int mtrl_picker_day_of_week_column_header = 2131755355;
    public static final int mtrl_picker_invalid_format = 2131755356;
    public static final int mtrl_picker_invalid_format_example = 2131755357;
    public static final int mtrl_picker_invalid_format_use = 2131755358;
    public static final int mtrl_picker_invalid_range = 2131755359;
    public static final int mtrl_picker_navigate_to_year_description = 2131755360;
    public static final int mtrl_picker_out_of_range = 2131755361;
    public static final int mtrl_picker_range_header_only_end_selected = 2131755362;
    public static final int mtrl_picker_range_header_only_start_selected = 2131755363;
    public static final int mtrl_picker_range_header_selected = 2131755364;
    public static final int mtrl_picker_range_header_title = 2131755365;
    public static final int mtrl_picker_range_header_unselected = 2131755366;
    public static final int mtrl_picker_save = 2131755367;
    public static final int mtrl_picker_text_input_date_hint = 2131755368;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131755369;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131755370;
    public static final int mtrl_picker_text_input_day_abbr = 2131755371;
    public static final int mtrl_picker_text_input_month_abbr = 2131755372;
    public static final int mtrl_picker_text_input_year_abbr = 2131755373;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131755374;
    public static final int mtrl_picker_toggle_to_day_selection = 2131755375;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131755376;
    public static final int mtrl_picker_toggle_to_year_selection = 2131755377;
    public static final int no_permission_camera = 2131755378;
    public static final int no_permission_concat_str = 2131755379;
    public static final int no_permission_storage = 2131755380;
    public static final int no_permission_storage_camera = 2131755381;
    public static final int not_login = 2131755382;
    public static final int order = 2131755383;
    public static final int password_toggle_content_description = 2131755384;
    public static final int path_password_eye = 2131755385;
    public static final int path_password_eye_mask_strike_through = 2131755386;
    public static final int path_password_eye_mask_visible = 2131755387;
    public static final int path_password_strike_through = 2131755388;
    public static final int permission_btn_allow = 2131755389;
    public static final int permission_btn_allow_setting = 2131755390;
    public static final int permission_btn_cancel = 2131755391;
    public static final int permission_name_accounts = 2131755392;
    public static final int permission_name_calendar = 2131755393;
    public static final int permission_name_camera = 2131755394;
    public static final int permission_name_contacts = 2131755395;
    public static final int permission_name_location = 2131755396;
    public static final int permission_name_microphone = 2131755397;
    public static final int permission_name_phone = 2131755398;
    public static final int permission_name_sensors = 2131755399;
    public static final int permission_name_sms = 2131755400;
    public static final int permission_name_storage = 2131755401;
    public static final int permission_rationale_phone_state_to_setting = 2131755402;
    /**
     * Jumps 14, from 2131755402 to 2131755416; search and search_menu_title are consecutive, and
     * the next field skips far ahead.
     */
    public static final int search = 2131755416;
    public static final int search_menu_title = 2131755417;
    /**
     * Largest jump between neighbouring fields, 46, from 2131755417 to 2131755463; the uc_ fields
     * that follow resume at 2131755478, 15 higher.
     */
    public static final int status_bar_notification_info_overflow = 2131755463;
    /**
     * Blank final: with no initializer here, the static block must assign it exactly once or the
     * class does not compile. Lacking an initializer, it is not a constant variable, so other
     * classes read it from this class at run time instead of having the number fixed in when they
     * are built, and it cannot be a switch case label.
     */
    public static final int uc_account_updated;
    public static final int uc_bind_error_happen;
    /**
     * Inline constant among the uc_ fields. The nine inline values and the ten from the static
     * block together fill 2131755478 to 2131755496, 19 consecutive values, with the two kinds
     * interleaved: 478 and 479 static, 480 and 481 inline, 482 to 484 static, 485 inline, and so
     * on.
     */
    public static final int uc_bind_phone = 2131755480;
    public static final int uc_change_phone = 2131755481;
    /**
     * Another blank final. Reading a field like this one triggers initialization of the class,
     * which runs the static block first; reading an inline constant such as uc_bind_phone does
     * not, because its value is a constant expression.
     */
    public static final int uc_error_happen;
    public static final int uc_fail_bind_emb_rid;
    public static final int uc_fail_bind_user_sid;
    public static final int uc_go_login = 2131755485;
    public static final int uc_input_empty;
    public static final int uc_input_invite_code = 2131755487;
    public static final int uc_input_invite_code_hint = 2131755488;
    public static final int uc_invite_code_data_error;
    public static final int uc_jumping_jd = 2131755490;
    public static final int uc_login_with_taobao = 2131755491;
    public static final int uc_login_with_taobao_agree = 2131755492;
    public static final int uc_no_invite_code = 2131755493;
    public static final int uc_tao_pay_fail;
    public static final int uc_tao_pay_success;
    /**
     * Last field and, at 2131755496 once assigned, the highest value in the class.
     */
    public static final int uc_user_protocol;

    static {
        uc_account_updated = 2131755478;
        uc_bind_error_happen = 2131755479;
        // 2131755482 sits between the inline uc_change_phone at 481 and uc_fail_bind_emb_rid at
        // 483, so this block's values are not a separate range; nothing in the class checks for
        // repeats, so a value here equal to an inline one would compile without complaint.
        uc_error_happen = 2131755482;
        uc_fail_bind_emb_rid = 2131755483;
        uc_fail_bind_user_sid = 2131755484;
        uc_input_empty = 2131755486;
        uc_invite_code_data_error = 2131755489;
        // These last three assignments, 2131755494 to 2131755496, give the class its three highest
        // values, all on fields set in this block.
        uc_tao_pay_fail = 2131755494;
        uc_tao_pay_success = 2131755495;
        uc_user_protocol = 2131755496;
    }
}
