// Replacement for the maker's login SDK: answer to a sign-in.
package com.elmevel.login_sdk.api;

public class UserLogin extends BaseResult {
    private String userId;
    private String checkKey;
    private String userName;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getCheckKey() { return checkKey; }
    public void setCheckKey(String checkKey) { this.checkKey = checkKey; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
}
