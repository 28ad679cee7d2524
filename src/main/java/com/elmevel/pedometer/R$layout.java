/*
 * Gives each layout name a fixed int that Android inflation calls such as setContentView or
 * LayoutInflater.inflate accept, using only constant fields. In this class the numbers rise in
 * alphabetical order of the names, from activity_friend_account at 2130903040 to
 * view_account_bottom at 2130903090. The declaration order, which groups names by feature, is
 * therefore not numeric order.
 */
package com.elmevel.pedometer;

public final class R$layout
{
	/**
	 * beit_device_discovery_element and beit_device_listview are 2130903048 and 2130903049,
	 * between activity_sportdetails (2130903047) and fragment_alert_dialog (2130903050).
	 */
	public static final int beit_device_discovery_element = 2130903048;
	public static final int beit_device_listview = 2130903049;

	public static final int activity_main = 2130903043;
	public static final int fragment_friend_rank = 2130903051;
	public static final int sleep_viewpager_item = 2130903079;
	public static final int activity_sportdetails = 2130903047;
	/**
	 * simple_list_item_1 to simple_list_item_3 are 2130903076 to 2130903078 and are declared in
	 * reverse. The login_simple_list_item_1 to 3 further down are separate layouts at 2130903071
	 * to 2130903073.
	 */
	public static final int simple_list_item_3 = 2130903078;
	public static final int simple_list_item_2 = 2130903077;
	public static final int simple_list_item_1 = 2130903076;
	public static final int pedometer_viewpager_item = 2130903074;
	public static final int activity_sleepdetails = 2130903045;
	public static final int fragment_sleep = 2130903054;
	public static final int fragment_sleep_history = 2130903055;
	/**
	 * slidingmenumain here is a layout id (2130903081) and differs from R$id.slidingmenumain
	 * (2131099839), so one cannot stand in for the other.
	 */
	public static final int slidingmenumain = 2130903081;
	public static final int sliding_menu = 2130903080;

	public static final int fragment_history = 2130903052;
	public static final int activity_splash = 2130903046;
	public static final int fragment_pedometer = 2130903053;
	public static final int fragment_alert_dialog = 2130903050;
	public static final int activity_friend_account = 2130903040;
	public static final int activity_friend_add = 2130903041;
	public static final int activity_friend_ask = 2130903042;
	public static final int activity_setting = 2130903044;
	public static final int friend_add_list_item = 2130903056;
	public static final int friend_ask_list_item = 2130903057;
	public static final int rank_list_item = 2130903075;

	public static final int swipeback_layout = 2130903082;

	public static final int login_activity_account = 2130903059;
	public static final int login_activity_update_avatar = 2130903064;
	public static final int login_activity_update_stature = 2130903066;
	public static final int login_activity_update_password = 2130903065;
	public static final int login_activity_find_password = 2130903060;
	public static final int login_activity_register = 2130903063;
	public static final int login_action_bar = 2130903058;

	public static final int login_simple_list_item_1 = 2130903071;
	public static final int login_simple_list_item_2 = 2130903072;
	public static final int login_simple_list_item_3 = 2130903073;
	public static final int login_activity_login = 2130903061;
	public static final int login_popup_view_date = 2130903070;
	public static final int login_activity_login_bloc = 2130903062;
	public static final int login_popup_account = 2130903068;
	public static final int login_popup_bottom_bar = 2130903069;
	public static final int view_account_bottom = 2130903090;

	public static final int login_bottom_popupwindow_contentview = 2130903067;

	/**
	 * The umeng_ layouts take 2130903083 to 2130903089, between swipeback_layout (2130903082) and
	 * view_account_bottom.
	 */
	public static final int umeng_common_download_notification = 2130903083;
	public static final int umeng_fb_activity_contact = 2130903084;
	public static final int umeng_fb_activity_conversation = 2130903085;
	public static final int umeng_fb_list_header = 2130903086;
	public static final int umeng_fb_list_item = 2130903087;
	public static final int umeng_fb_new_reply_alert_dialog = 2130903088;
	public static final int umeng_update_dialog = 2130903089;
}
