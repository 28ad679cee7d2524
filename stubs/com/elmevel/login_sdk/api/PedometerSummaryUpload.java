// Replacement for the maker's login SDK: server answer with its code only.
package com.elmevel.login_sdk.api;

public class PedometerSummaryUpload extends BaseResult {
}
