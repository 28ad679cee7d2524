// Replacement for the maker's login SDK: the message for each server result code.
package com.elmevel.login_sdk.util;

public class VerifyUtil {
    public static String getMsg(int code) {
        switch (code) {
            case 0: return "成功";
            case 1: return "请求参数错误";
            case 10: return "用户未登录";
            case 11: return "用户不存在";
            case 12: return "不能添加自己为好友";
            case 13: return "已经是好友了";
            case 14: return "您的帐号已在其他设备登录";
            case 15: return "好友请求已发送,请等待对方确认";
            case 16: return "好友请求不存在";
            case 17: return "您的帐号已在其他设备登录";
            case 18: return "对方不是您的好友";
            default: return "未知错误(" + code + ")";
        }
    }
}
