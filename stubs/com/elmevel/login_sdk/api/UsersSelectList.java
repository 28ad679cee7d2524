// Replacement for the maker's login SDK: server answer with a list.
package com.elmevel.login_sdk.api;

import com.elmevel.login_sdk.models.User;

import java.util.List;

public class UsersSelectList extends BaseResult {
    private List<User> users;

    public List<User> getUsers() { return users; }
    public void setUsers(List<User> users) { this.users = users; }
}
