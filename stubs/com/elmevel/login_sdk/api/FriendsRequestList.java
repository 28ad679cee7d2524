// Replacement for the maker's login SDK: server answer with a list.
package com.elmevel.login_sdk.api;

import com.elmevel.login_sdk.models.FriendsRequest;

import java.util.List;

public class FriendsRequestList extends BaseResult {
    private List<FriendsRequest> friendsRequests;

    public List<FriendsRequest> getFriendsRequests() { return friendsRequests; }
    public void setFriendsRequests(List<FriendsRequest> friendsRequests) { this.friendsRequests = friendsRequests; }
}
