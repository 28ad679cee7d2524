/*
 * Maps string resource names to fixed int ids that Android code turns into text through calls such
 * as getString or setText(int), using only public static final int fields. The values shown run
 * from app_name at 2131165184 to UMDialog_InstallAPK at 2131165377. They mostly follow declaration
 * order, in blocks for login screens, device scanning, titles, units, settings, account and wizard
 * steps, friends, and the umeng_ and UM-prefixed entries. Because these are constant variables,
 * their numbers are copied into reading classes at compile time.
 */
package com.elmevel.pedometer;

public final class R$string
{
	/**
	 * login_login through login_register_ok are 2131165186 to 2131165188. app_name (2131165184)
	 * and login_app_name (2131165185) are declared after them but hold the two lowest values.
	 */
	public static final int login_login = 2131165186;
	public static final int login_register = 2131165187;
	public static final int login_register_ok = 2131165188;
	public static final int login_app_name = 2131165185;
	public static final int app_name = 2131165184;
	/**
	 * From login_login_username to login_confirm, the values run without gaps from 2131165189 to
	 * 2131165235, in declaration order.
	 */
	public static final int login_login_username = 2131165189;
	public static final int login_login_password = 2131165190;
	public static final int login_login_forgot_password = 2131165191;
	public static final int login_login_use_sina_weibo = 2131165192;
	public static final int login_login_use_tencent_weibo = 2131165193;
	public static final int login_login_use_qq = 2131165194;
	public static final int login_login_use_bloc = 2131165195;
	public static final int login_hint_user_name = 2131165196;
	public static final int login_hint_password = 2131165197;
	public static final int login_hint_find_password = 2131165198;
	public static final int login_btn_register = 2131165199;
	public static final int login_find_password = 2131165200;
	public static final int login_submit = 2131165201;
	public static final int login_next = 2131165202;
	public static final int login_save = 2131165203;
	public static final int login_account_logout = 2131165204;

	/**
	 * login_female and login_male (2131165206 and 2131165207) are separate ids from the unprefixed
	 * female and male at 2131165313 and 2131165314, so a reference to one pair does not reach the
	 * other.
	 */
	public static final int login_username = 2131165205;
	public static final int login_female = 2131165206;
	public static final int login_male = 2131165207;

	/**
	 * login_account_update_avartar (2131165208) and account_update_avartar (2131165291) are two
	 * different ids, and references must match these names character for character.
	 */
	public static final int login_account_update_avartar = 2131165208;
	public static final int login_account_update_stature = 2131165209;
	public static final int login_account_update_password = 2131165210;
	public static final int login_average = 2131165211;
	public static final int login_user_detail = 2131165212;
	public static final int login_title_account = 2131165213;
	public static final int login_more = 2131165214;
	public static final int login_waiting = 2131165215;
	public static final int login_take_photo = 2131165216;
	public static final int login_choose_photo = 2131165217;
	public static final int login_cancel = 2131165218;
	public static final int login_sex = 2131165219;
	public static final int login_birthday = 2131165220;
	public static final int login_birthday_unit = 2131165221;
	public static final int login_city = 2131165222;
	public static final int login_height = 2131165223;
	public static final int login_height_unit = 2131165224;
	public static final int login_weight = 2131165225;
	public static final int login_weight_unit = 2131165226;
	public static final int login_return = 2131165227;
	public static final int login_forget_raw_password = 2131165228;
	public static final int login_forget_raw_password_hint = 2131165229;
	public static final int login_forget_confirm_password_hint = 2131165230;
	public static final int login_forget_confirm_password = 2131165231;
	public static final int login_forget_confirm = 2131165232;
	public static final int login_hint_nick = 2131165233;
	public static final int login_back = 2131165234;
	public static final int login_confirm = 2131165235;

	/**
	 * The beit_ strings take 2131165236 to 2131165242, straight after login_confirm. initiating
	 * and sleep_name continue at 2131165243 and 2131165244.
	 */
	public static final int beit_select_device = 2131165236;
	public static final int beit_scanning = 2131165237;
	public static final int beit_cancel = 2131165238;
	public static final int beit_paired = 2131165239;
	public static final int beit_scan = 2131165240;
	public static final int beit_no_ble_devices = 2131165241;
	public static final int beit_connected = 2131165242;
	public static final int initiating = 2131165243;
	public static final int sleep_name = 2131165244;

	/**
	 * action_return and the title_ strings run from 2131165245 to 2131165260 in declaration order.
	 */
	public static final int action_return = 2131165245;
	public static final int title_history = 2131165246;
	public static final int title_sleep_history = 2131165247;
	public static final int title_friendrank = 2131165248;
	public static final int title_friendask = 2131165249;
	public static final int title_friendask_right = 2131165250;
	public static final int title_friendadd = 2131165251;
	public static final int title_friendadd_right = 2131165252;
	public static final int title_friendrank_right = 2131165253;
	public static final int title_setting = 2131165254;
	public static final int title_setting_left = 2131165255;
	public static final int title_sport_detail = 2131165256;
	public static final int title_sleep_detail = 2131165257;
	public static final int title_account = 2131165258;
	public static final int title_daily_details = 2131165259;
	public static final int title_sleep_daily_details = 2131165260;
	/**
	 * unitCount (2131165262) is declared before unitStep (2131165261) though it holds the higher
	 * value. From unitMinute onward, the unit and label strings return to declaration order, up to
	 * unitGram at 2131165276.
	 */
	public static final int unitCount = 2131165262;
	/**
	 * This unitStep is a string id, unrelated in value to R$id.unitStep (2131099674). The same
	 * holds for unitMinute, unitHour, unitCalories and unitGram, which appear in both classes.
	 */
	public static final int unitStep = 2131165261;
	public static final int unitMinute = 2131165263;
	public static final int totalTime = 2131165264;
	public static final int totalSleepTime = 2131165265;
	public static final int unitHour = 2131165266;
	public static final int longestTime = 2131165267;

	public static final int lightSleep = 2131165268;
	public static final int deepSleep = 2131165269;
	public static final int longestFreeTime = 2131165270;
	public static final int consumeCalories = 2131165271;
	public static final int consumeFat = 2131165272;
	public static final int unitCalories = 2131165273;
	public static final int unitSleepTime = 2131165274;
	public static final int unitFloor = 2131165275;
	public static final int unitGram = 2131165276;
	
	/**
	 * step and floor (2131165277 and 2131165278) are followed by sleep, time and sleep_time at
	 * 2131165279 to 2131165281. sleep_time is a different id from sleep_name (2131165244).
	 */
	public static final int step = 2131165277;
	public static final int floor = 2131165278;
	
	public static final int sleep = 2131165279;
	public static final int time = 2131165280;
	public static final int sleep_time = 2131165281;
	
	/**
	 * The nine setting_ strings are consecutive, 2131165282 to 2131165290.
	 */
	public static final int setting_user_center = 2131165282;
	public static final int setting_pair = 2131165283;
	public static final int setting_lcd = 2131165284;
	public static final int setting_goto_buy = 2131165285;
	public static final int setting_join_us = 2131165286;
	public static final int setting_rate_us = 2131165287;
	public static final int setting_feedback = 2131165288;
	public static final int setting_about_us = 2131165289;
	public static final int setting_apps = 2131165290;
	
	/**
	 * account_update_stature_title sits at 2131165293, between account_update_stature and
	 * account_update_password, and account_find_password ends this run at 2131165295.
	 */
	public static final int account_update_avartar = 2131165291;
	public static final int account_update_stature = 2131165292;
	public static final int account_update_stature_title = 2131165293;
	public static final int account_update_password = 2131165294;
	public static final int account_find_password = 2131165295;
	
	/**
	 * The initial_wizard_ strings take 2131165296 to 2131165300, and the phone_ ones 2131165301 to
	 * 2131165303.
	 */
	public static final int initial_wizard_new_user = 2131165296;
	public static final int initial_wizard_old_user = 2131165297;
	public static final int initial_wizard_phone_check = 2131165298;
	public static final int initial_wizard_set_password = 2131165299;
	public static final int initial_wizard_regist_success = 2131165300;
	
	public static final int phone_number = 2131165301;
	public static final int phone_number_hint = 2131165302;
	public static final int phone_number_verification = 2131165303;
	/**
	 * Several similarly named strings here are each their own id: account_cancle 2131165308,
	 * cancle 2131165309 and, further down, cancel 2131165334, besides login_cancel (2131165218)
	 * and beit_cancel (2131165238).
	 */
	public static final int old_user = 2131165304;
	public static final int new_user = 2131165305;
	public static final int login = 2131165306;
	public static final int account_logout = 2131165307;
	public static final int account_cancle = 2131165308;
	public static final int cancle = 2131165309;
	public static final int finish = 2131165310;
	public static final int last = 2131165311;
	public static final int next = 2131165312;
	public static final int female = 2131165313;
	public static final int male = 2131165314;
	public static final int more = 2131165315;
	public static final int updating = 2131165316;
	/**
	 * The four check_ota_update_ strings are consecutive at 2131165317 to 2131165320, after
	 * updating (2131165316).
	 */
	public static final int check_ota_update_title = 2131165317;
	public static final int check_ota_update_message = 2131165318;
	public static final int check_ota_update_now = 2131165319;
	public static final int check_ota_update_later = 2131165320;
	/**
	 * walk_day through user_detail close this run at 2131165321 to 2131165325. average and
	 * user_detail are distinct from login_average (2131165211) and login_user_detail (2131165212).
	 */
	public static final int walk_day = 2131165321;
	public static final int friend_count = 2131165322;
	public static final int device = 2131165323;
	public static final int average = 2131165324;
	public static final int user_detail = 2131165325;
	
	/**
	 * The friend_ strings span 2131165326 to 2131165333 in declaration order, with friend_deleted
	 * last.
	 */
	public static final int friend_add_search_hint = 2131165326;
	public static final int friend_ask_empty_text = 2131165327;
	public static final int friend_ask_clear = 2131165328;
	public static final int friend_add_empty_text = 2131165329;
	public static final int friend_rank_empty_text = 2131165330;
	public static final int friend_ask_agree = 2131165331;
	public static final int friend_ask_ignore = 2131165332;
	public static final int friend_deleted = 2131165333;
	
	/**
	 * cancel, coming_soon, back, confirm and exit_press_back_twice_message take 2131165334 to
	 * 2131165338. back and confirm also have login_ counterparts at 2131165234 and 2131165235.
	 */
	public static final int cancel = 2131165334;
	public static final int coming_soon = 2131165335;
	public static final int back = 2131165336;
	public static final int confirm = 2131165337;
	public static final int exit_press_back_twice_message = 2131165338;
	
	/**
	 * The umeng_common_ strings run 2131165339 to 2131165350, split across two declaration groups
	 * with no gap in value between them.
	 */
	public static final int umeng_common_action_info_exist = 2131165339;
	public static final int umeng_common_info_interrupt = 2131165340;
	public static final int umeng_common_action_pause = 2131165341;
	public static final int umeng_common_action_continue = 2131165342;
	public static final int umeng_common_action_cancel = 2131165343;
	
	public static final int umeng_common_download_notification_prefix = 2131165344;
	public static final int umeng_common_start_download_notification = 2131165345;
	public static final int umeng_common_start_patch_notification = 2131165346;
	public static final int umeng_common_network_break_alert = 2131165347;
	public static final int umeng_common_download_failed = 2131165348;
	public static final int umeng_common_download_finish = 2131165349;
	public static final int umeng_common_patch_finish = 2131165350;
	
	// umeng feedback
	public static final int umeng_fb_contact_info_hint = 2131165351;
	/**
	 * The umeng_fb_ strings fill 2131165351 to 2131165364 in declaration order, starting with
	 * umeng_fb_contact_info_hint and ending at umeng_fb_powered_by.
	 */
	public static final int umeng_fb_contact_update_at = 2131165352;
	public static final int umeng_fb_back = 2131165353;
	public static final int umeng_fb_title = 2131165354;
	public static final int umeng_fb_contact_title = 2131165355;
	public static final int umeng_fb_contact_info = 2131165356;
	public static final int umeng_fb_reply_content_hint = 2131165357;
	public static final int umeng_fb_send = 2131165358;
	public static final int umeng_fb_reply_content_default = 2131165359;
	public static final int umeng_fb_reply_date_default = 2131165360;
	public static final int umeng_fb_notification_ticker_text = 2131165361;
	public static final int umeng_fb_notification_content_formatter_single_msg = 2131165362;
	public static final int umeng_fb_notification_content_formatter_multiple_msg = 2131165363;
	public static final int umeng_fb_powered_by = 2131165364;
	
	// for umeng update.
	public static final int UMBreak_Network = 2131165365;
	/**
	 * The UM-prefixed entries cover 2131165365 to 2131165377 but are declared out of order.
	 * UMBreak_Network is 2131165365, UMUpdateTitle at 2131165366 is declared later, and
	 * UMDialog_InstallAPK holds the highest value, 2131165377.
	 */
	public static final int UMNewVersion = 2131165367;
	public static final int UMTargetSize = 2131165370;
	public static final int UMGprsCondition = 2131165371;
	public static final int UMUpdateContent = 2131165368;
	public static final int UMUpdateSize = 2131165369;
	public static final int UMUpdateTitle = 2131165366;
	public static final int UMAppUpdate = 2131165373;
	public static final int UMDialog_InstallAPK = 2131165377;
	
	/**
	 * UMUpdateNow, UMNotNow and UMIgnore are 2131165372, 2131165374 and 2131165375, with
	 * UMAppUpdate's 2131165373 between the first two.
	 */
	public static final int UMUpdateNow = 2131165372;
	public static final int UMIgnore = 2131165375;
	public static final int UMNotNow = 2131165374;
					
	/**
	 * UMToast_IsUpdating, at 2131165376, is one below UMDialog_InstallAPK.
	 */
	public static final int UMToast_IsUpdating = 2131165376;
}
