/*
 * Maps view and layout-element names to fixed int ids that Android code passes to calls such as
 * findViewById. It holds only public static final int fields, with no methods or other state. Each
 * field is a constant variable set from a literal, so the Java compiler copies its number into
 * every class that reads it, and a changed value reaches those classes only after they are
 * recompiled. Declaration order is not numeric order: averageTextView (2131099667) is declared
 * among ids in the 2131099700s and 2131099800s. The values shown range from left at 2131099648 to
 * umeng_update_id_ignore at 2131099868.
 */
package com.elmevel.pedometer;

public final class R$id
{
	/**
	 * addFriendTextView (2131099737) and agreeTextView (2131099746) are nine apart. The values
	 * between them belong to fields declared further down, such as friendAskTextView at 2131099736
	 * and friendStatus at 2131099745.
	 */
	public static final int addFriendTextView = 2131099737;
	public static final int agreeTextView = 2131099746;
	/**
	 * alert_dialog_layout is 2131099728, one below titleTextView, and the dialog ids
	 * titleTextView, messageTextView, positiveButton and negativeButton follow it as 2131099729 to
	 * 2131099732.
	 */
	public static final int alert_dialog_layout = 2131099728;
	public static final int averageTextView = 2131099667;
	/**
	 * The two arrow ids are consecutive, 2131099816 and 2131099817, placed just after
	 * horizontalView (2131099815) and before weekTextView (2131099818).
	 */
	public static final int arrowLeftImageView = 2131099816;
	public static final int arrowRightImageView = 2131099817;

	/**
	 * stepDay through stepWeekTo take the eight consecutive values 2131099673 to 2131099680 in
	 * declaration order, with stepTo at 2131099679. This unitStep is a view id; R$string.unitStep
	 * (2131165261) is a different value in a separate class, so the shared name does not clash.
	 */
	public static final int stepDay = 2131099673;
	public static final int unitStep = 2131099674;
	public static final int stepDayDate = 2131099675;
	public static final int stepDayWeek = 2131099676;
	public static final int stepWeek = 2131099677;
	public static final int stepWeekFrom = 2131099678;
	public static final int stepTo = 2131099679;
	public static final int stepWeekTo = 2131099680;

	/**
	 * The floor ids continue the step run at 2131099681 to 2131099686, six fields in declaration
	 * order, and have no counterpart to unitStep or stepTo.
	 */
	public static final int floorDay = 2131099681;
	public static final int floorDayDate = 2131099682;
	public static final int floorDayWeek = 2131099683;
	public static final int floorWeek = 2131099684;
	public static final int floorWeekFrom = 2131099685;
	public static final int floorWeekTo = 2131099686;
	
	/**
	 * The calories ids continue again at 2131099687 to 2131099692, so the step, floor and calories
	 * groups form one unbroken span from 2131099673 to 2131099692.
	 */
	public static final int caloriesDay = 2131099687;
	public static final int caloriesDayDate = 2131099688;
	public static final int caloriesDayWeek = 2131099689;
	public static final int caloriesWeek = 2131099690;
	public static final int caloriesWeekFrom = 2131099691;
	public static final int caloriesWeekTo = 2131099692;

	/**
	 * In this group each unit id is one below the value id it pairs with: unitMinute 2131099708
	 * and totalMinuteTextView 2131099709, unitHour 2131099710 and totalHourTextView 2131099711,
	 * unitCalories 2131099715 and caloriesTextView 2131099716, unitGram 2131099717 and
	 * gramTextView 2131099718.
	 */
	public static final int totalMinuteTextView = 2131099709;
	public static final int unitMinute = 2131099708;
	public static final int totalHourTextView = 2131099711;
	public static final int unitHour = 2131099710;
	/**
	 * The three longest ids sit between the hour pair and the calories pair, at 2131099712 to
	 * 2131099714.
	 */
	public static final int longestMinuteTextView = 2131099712;
	public static final int longestFreeMinuteTextView = 2131099713;
	public static final int longestFreeHourTextView = 2131099714;
	public static final int caloriesTextView = 2131099716;
	public static final int unitCalories = 2131099715;
	public static final int gramTextView = 2131099718;
	public static final int unitGram = 2131099717;

	/**
	 * settingLinearLayout and slidingmenumain are 2131099838 and 2131099839. R$layout has its own
	 * slidingmenumain (2130903081), a layout id with a different value, so the class named in a
	 * reference decides which number it gets.
	 */
	public static final int settingLinearLayout = 2131099838;
	public static final int slidingmenumain = 2131099839;

	public static final int titleTextView = 2131099729;
	public static final int messageTextView = 2131099730;
	public static final int positiveButton = 2131099731;
	public static final int negativeButton = 2131099732;

	/**
	 * The history, rank and sleep-history entries share the run 2131099829 to 2131099837 with the
	 * two pedometer ids declared after them, and pedometerLinearLayout (2131099829) is the lowest
	 * of them. sleepLeft (2131099835) has no sleepLinearLayout beside it; that id is 2131099827,
	 * in the group below.
	 */
	public static final int historyLinearLayout = 2131099831;
	public static final int historyLeft = 2131099832;
	public static final int rankLinearLayout = 2131099833;
	public static final int rankLeft = 2131099834;
	public static final int sleepLeft = 2131099835;
	public static final int sleepHistoryLinearLayout = 2131099836;
	public static final int sleepHistoryLeft = 2131099837;
	public static final int pedometerLinearLayout = 2131099829;
	public static final int pedometerLeft = 2131099830;
	
	/**
	 * viewPager, yearAndWeekTextView and monthAndDayTextView are declared in falling order,
	 * 2131099743, 2131099742 and 2131099741. dateTextView comes from a different span, at
	 * 2131099706.
	 */
	public static final int viewPager = 2131099743;
	public static final int yearAndWeekTextView = 2131099742;
	public static final int monthAndDayTextView = 2131099741;
	public static final int dateTextView = 2131099706;
	public static final int sleepTimeTextView = 2131099744;
	/**
	 * The three sleep layout ids run 2131099826 (sleepRelativeLayout), 2131099827
	 * (sleepLinearLayout) and 2131099828 (sleepTimeLinearLayout). swipe, at 2131099840, is the
	 * last id before the umeng_ block.
	 */
	public static final int sleepLinearLayout = 2131099827;
	public static final int sleepRelativeLayout = 2131099826;
	public static final int sleepTimeLinearLayout = 2131099828;
	public static final int swipe = 2131099840;

	/**
	 * The ids in this group are scattered. clearTextView is 2131099695, next to listView.
	 * stepTextView and floorTextView are 2131099739 and 2131099740, beside sportRelativeLayout at
	 * 2131099738. The hint, week, share and unit ids fall in 2131099818 to 2131099823.
	 */
	public static final int clearTextView = 2131099695;
	public static final int hintLayout = 2131099820;
	public static final int hintImageView = 2131099822;
	public static final int stepTextView = 2131099739;
	public static final int floorTextView = 2131099740;
	public static final int sportRelativeLayout = 2131099738;
	public static final int sportConsumeTextView = 2131099821;
	public static final int unitStepTextView = 2131099823;
	public static final int weekTextView = 2131099818;
	public static final int shareTextView = 2131099819;
	
	/**
	 * switchView (2131099825) is one above moreImageView (2131099824), though it is declared
	 * first. login_switchView (2131099813) and login_moreImageView (2131099812) are separate ids
	 * with the same pairing.
	 */
	public static final int switchView = 2131099825;
	public static final int moreImageView = 2131099824;
	
	/**
	 * cornerListView1 to cornerListView3 are consecutive at 2131099703 to 2131099705.
	 * containerLinearLayout skips to 2131099707 because 2131099706 is dateTextView.
	 */
	public static final int cornerListView1 = 2131099703;
	public static final int cornerListView2 = 2131099704;
	public static final int cornerListView3 = 2131099705;
	public static final int containerLinearLayout = 2131099707;
	
	/**
	 * Sorted by value, this login and popup group covers 2131099799 to 2131099815 without gaps. It
	 * runs from login_popRelativeLayout at 2131099799, through the two login_cornerListView ids at
	 * 2131099800 and 2131099801, up to horizontalView at 2131099815.
	 */
	public static final int login_backButton = 2131099803;
	public static final int login_popRelativeLayout = 2131099799;
	public static final int login_cornerListView2 = 2131099801;
	public static final int login_cornerListView1 = 2131099800;
	public static final int login_bottomLinearLayout = 2131099802;
	public static final int login_nextButton = 2131099804;
	public static final int popLinearLayout = 2131099805;
	/**
	 * hint, day, hour and mins take the consecutive ids 2131099806 to 2131099809 with no login_
	 * prefix, though they sit inside the login span, so lookups must use these exact names.
	 */
	public static final int hint = 2131099806;
	public static final int day = 2131099807;
	public static final int hour = 2131099808;
	public static final int mins = 2131099809;
	public static final int bottomBar = 2131099810;
	public static final int login_titleTextView = 2131099811;
	public static final int login_moreImageView = 2131099812;
	public static final int login_switchView = 2131099813;
	
	public static final int topLayout = 2131099814;
	public static final int horizontalView = 2131099815;

	/**
	 * The bottom popup ids are declared in falling order, 2131099798, 2131099797 and 2131099796,
	 * and sit just below login_popRelativeLayout at 2131099799.
	 */
	public static final int login_bottom_popup_view_content_layout = 2131099798;
	public static final int login_bottom_popup_view_content_imageview = 2131099797;
	public static final int bottom_popupwindow = 2131099796;
	/**
	 * Ordered by value, the birthday, height and weight form ids each go RelativeLayout, unit
	 * TextView, TextView, LinearLayout, then their wheel ids. For example,
	 * login_heightRelativeLayout is 2131099783, login_heightUnitTextView 2131099784,
	 * login_heightTextView 2131099785 and login_heightLinearLayout 2131099786, followed by the
	 * height wheels at 2131099787 and 2131099788. City has no unit id: 2131099778 to 2131099780,
	 * then the province and city wheels.
	 */
	public static final int login_birthdayUnitTextView = 2131099773;
	public static final int login_birthdayTextView = 2131099774;
	public static final int login_femaleRadioButton = 2131099770;
	public static final int login_maleRadioButton = 2131099771;
	/**
	 * login_nickEditText (2131099767) and login_confirmPasswordEditText (2131099768) come just
	 * after avatarLinearLayout (2131099766). The sex group follows: login_sexRadioGroup
	 * 2131099769, login_femaleRadioButton 2131099770 and login_maleRadioButton 2131099771.
	 */
	public static final int login_confirmPasswordEditText = 2131099768;
	public static final int login_nickEditText = 2131099767;
	public static final int login_sexRadioGroup = 2131099769;
	public static final int login_cityWheelView = 2131099782;
	public static final int login_cityTextView = 2131099779;
	public static final int login_cityRelativeLayout = 2131099778;
	public static final int login_cityLinearLayout = 2131099780;
	public static final int login_weightTextView = 2131099791;
	public static final int login_weightUnitTextView = 2131099790;
	public static final int login_weightRelativeLayout = 2131099789;
	public static final int login_weightLinearLayout = 2131099792;
	public static final int login_heightUnitTextView = 2131099784;
	public static final int login_heightTextView = 2131099785;
	public static final int login_heightRelativeLayout = 2131099783;
	public static final int login_heightLinearLayout = 2131099786;
	public static final int login_provinceWheelView = 2131099781;
	public static final int login_birthdayUnitWheelView = 2131099777;
	/**
	 * login_avatarImageView, login_nickTextView, login_averageTextView and
	 * login_userDetailTextView take 2131099752 to 2131099755. They are distinct from the
	 * unprefixed avatarImageView, nickTextView, averageTextView and userDetailTextView at
	 * 2131099665 to 2131099668, so picking the other member of a pair gives a different view id.
	 */
	public static final int login_userDetailTextView = 2131099755;
	public static final int login_avatarImageView = 2131099752;
	public static final int login_nickTextView = 2131099753;
	public static final int login_averageTextView = 2131099754;
	public static final int login_LinearLayout1 = 2131099757;
	public static final int login_containerLinearLayout = 2131099756;
	public static final int login_bar_titleTextView = 2131099750;
	public static final int accountLinearLayout = 2131099751;
	public static final int login_submitButton = 2131099759;
	/**
	 * login_emailEditText is 2131099762, and the unprefixed emailEditText further down is
	 * 2131099758; they are two separate ids.
	 */
	public static final int login_emailEditText = 2131099762;
	public static final int login_registerButton = 2131099761;
	public static final int login_cornerListView = 2131099760;
	public static final int login_itemLeftTextView = 2131099748;
	public static final int login_itemRightTextView = 2131099749;
	public static final int login_passwordEditText = 2131099763;
	public static final int login_findPasswordButton = 2131099764;
	public static final int login_registerOKButton = 2131099765;
	/**
	 * searchEditText and listView are 2131099693 and 2131099694, directly after caloriesWeekTo.
	 */
	public static final int searchEditText = 2131099693;
	public static final int listView = 2131099694;
	public static final int friendCountTextView = 2131099670;
	/**
	 * The container ids are declared scattered through this block but run in value order:
	 * mainFrameLayout 2131099696, bleFragmentContainer 2131099697, then pedometerFragment,
	 * historyFragment, friendRankFragment, sleepFragment and sleepHistoryFragment at 2131099698 to
	 * 2131099702.
	 */
	public static final int friendRankFragment = 2131099700;
	public static final int sleepHistoryFragment = 2131099702;
	public static final int friendAskTextView = 2131099736;
	public static final int bleFragmentContainer = 2131099697;
	public static final int pedometerFragment = 2131099698;
	public static final int historyFragment = 2131099699;
	public static final int sleepFragment = 2131099701;
	public static final int login_birthdayRelativeLayout = 2131099772;
	public static final int login_birthdayLinearLayout = 2131099775;
	public static final int mainFrameLayout = 2131099696;
	public static final int login_yearWheelView = 2131099776;
	public static final int friendStatus = 2131099745;
	/**
	 * friendDeleteButton (2131099663) and friendAccountLinearLayout (2131099664) start a run that
	 * continues through avatarImageView and the other unprefixed profile ids. It ends at
	 * todayTextView (2131099672), one below stepDay.
	 */
	public static final int friendAccountLinearLayout = 2131099664;
	public static final int friendDeleteButton = 2131099663;
	public static final int avatarImageView = 2131099665;
	public static final int nickTextView = 2131099666;
	public static final int userDetailTextView = 2131099668;
	public static final int deviceTextView = 2131099671;
	/**
	 * login_pager and the login_open*Button ids form the run 2131099656 to 2131099662, split
	 * across two places in this file. login_pager and the camera, gallery and avatar buttons are
	 * here; the information, update-password and logout buttons are further down.
	 */
	public static final int login_pager = 2131099656;
	public static final int login_openCameraButton = 2131099657;
	public static final int login_openGalleryButton = 2131099658;
	public static final int login_openAvatarButton = 2131099659;
	public static final int login_bodyWeightIntWheelView = 2131099793;
	public static final int login_bodyWeightDecimalWheelView = 2131099794;
	public static final int login_bodyWeightUnitWheelView = 2131099795;
	public static final int login_bodyHeightWheelView = 2131099787;
	public static final int login_bodyHeightUnitWheelView = 2131099788;
	
	public static final int avatarLinearLayout = 2131099766;
	public static final int ignoreTextView = 2131099747;

	public static final int emailEditText = 2131099758;
	public static final int login_openInformationButton = 2131099660;
	public static final int login_openUpdatePasswordButton = 2131099661;
	public static final int login_openLogoutButton = 2131099662;
	public static final int todayTextView = 2131099672;
	/**
	 * rankRelativeLayoutTop, rankTextView and rankListView are consecutive at 2131099733 to
	 * 2131099735, following negativeButton.
	 */
	public static final int rankRelativeLayoutTop = 2131099733;
	public static final int rankTextView = 2131099734;
	public static final int rankListView = 2131099735;
	public static final int walkDayTextView = 2131099669;

	/**
	 * The beit_ ids span 2131099719 to 2131099727 but are declared out of order in two places.
	 * beit_paired is the lowest at 2131099719 and beit_btn_cancel the highest, while
	 * beit_new_devices and beit_empty further down take 2131099725 and 2131099726.
	 */
	public static final int beit_btn_cancel = 2131099727;
	public static final int beit_address = 2131099722;
	public static final int beit_name = 2131099721;
	public static final int beit_rssi = 2131099720;
	public static final int beit_paired = 2131099719;
	public static final int beit_title_devices = 2131099723;
	public static final int beit_about = 2131099724;
	
	/**
	 * These eight short names hold the lowest ids here, from 2131099648 (left) to 2131099655
	 * (all). They are declared largely in falling order, with margin (2131099650) and
	 * selected_view (2131099652) placed last.
	 */
	public static final int all = 2131099655;
	public static final int bottom = 2131099654;
	public static final int top = 2131099653;
	public static final int fullscreen = 2131099651;
	public static final int right = 2131099649;
	public static final int left = 2131099648;
	public static final int margin = 2131099650;
	public static final int selected_view = 2131099652;
	
	public static final int beit_new_devices = 2131099725;
	public static final int beit_empty = 2131099726;
	
	// for umeng. start
	public static final int umeng_common_progress_text=2131099841;
    /**
     * The umeng_ ids continue directly above swipe (2131099840) and run to 2131099868.
     * umeng_common_progress_text takes 2131099841, one below the notification controller here.
     */
    public static final int umeng_common_notification_controller=2131099842;
    public static final int umeng_common_notification=2131099845;
    public static final int umeng_common_rich_notification_continue=2131099843;
    public static final int umeng_common_rich_notification_cancel=2131099844;
    public static final int umeng_common_title=2131099846;
    public static final int umeng_common_progress_bar=2131099847;
    /**
     * umeng_fb_contact_header is the lowest umeng_fb_ id at 2131099848, one below umeng_fb_back
     * (2131099849). The conversation ids are declared out of order: header 2131099853, contact
     * entry 2131099854, list wrapper 2131099855.
     */
    public static final int umeng_fb_back=2131099849;
    public static final int umeng_fb_save=2131099850;
    public static final int umeng_fb_contact_header=2131099848;
    public static final int umeng_fb_contact_info=2131099851;
    public static final int umeng_fb_contact_update_at=2131099852;
    public static final int umeng_fb_conversation_list_wrapper=2131099855;
    public static final int umeng_fb_conversation_contact_entry=2131099854;
    public static final int umeng_fb_conversation_header=2131099853;  
    public static final int umeng_fb_reply_list=2131099856;
    public static final int umeng_fb_reply_content_wrapper=2131099857;
    public static final int umeng_fb_send=2131099858;
    public static final int umeng_fb_reply_content=2131099859;
    public static final int umeng_fb_conversation_umeng_logo=2131099860;
    public static final int umeng_fb_list_reply_header=2131099861;
    public static final int umeng_fb_reply_date=2131099862;
    /**
     * Among the umeng_update_ ids, umeng_update_id_close (2131099864) falls between the wifi
     * indicator (2131099863) and umeng_update_content (2131099865).
     */
    public static final int umeng_update_wifi_indicator=2131099863;
    public static final int umeng_update_content=2131099865;
    public static final int umeng_update_id_close=2131099864;
    public static final int umeng_update_id_ok=2131099866;
    public static final int umeng_update_id_cancel=2131099867;
    public static final int umeng_update_id_ignore=2131099868;
    // for umeng. end

}
