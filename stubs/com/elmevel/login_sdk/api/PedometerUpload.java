// Replacement for the maker's login SDK: answer to one record's upload.
package com.elmevel.login_sdk.api;

public class PedometerUpload extends BaseResult {
    private String uploadId;

    public String getUploadId() { return uploadId; }
    public void setUploadId(String uploadId) { this.uploadId = uploadId; }
}
