// Replacement for the maker's login SDK: what every server answer carries (0 = success,
// otherwise see VerifyUtil).
package com.elmevel.login_sdk.api;

import com.alibaba.fastjson.JSON;

public class BaseResult {
    private int code;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }

    @Override
    public String toString() {
        return getClass().getSimpleName() + JSON.toJSONString(this);
    }
}
