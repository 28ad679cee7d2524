// Replacement for the maker's login SDK: a friend request sent to the signed-in user (fastjson bean).
package com.elmevel.login_sdk.models;

public class FriendsRequest {
    private String requestId;
    private User sender;

    public String getRequestId() { return requestId; }
    public void setRequestId(String requestId) { this.requestId = requestId; }
    public User getSender() { return sender; }
    public void setSender(User sender) { this.sender = sender; }
}
