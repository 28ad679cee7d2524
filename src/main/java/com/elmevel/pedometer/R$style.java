/*
 * Holds style and theme ids as int constants: nine consecutive values in declaration order, from
 * AppTheme at 2131230720 to UmengFeedbackTheme at 2131230728. login_AppBaseTheme (2131230722) and
 * AppBaseTheme (2131230727) are separate ids.
 */
package com.elmevel.pedometer;

public final class R$style
{
	public static final int AppTheme = 2131230720;
	
	public static final int SwipeBackLayout = 2131230721;
	// for Login
	public static final int login_AppBaseTheme = 2131230722;
	public static final int login_AppTheme = 2131230723;
	public static final int login_BottomPopupWindowAnimationStyle = 2131230724;
	public static final int login_BottomContainer = 2131230725;
	public static final int login_BottomButton = 2131230726;
	public static final int AppBaseTheme = 2131230727;
	public static final int UmengFeedbackTheme = 2131230728;
}
