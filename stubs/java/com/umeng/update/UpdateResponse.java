// Stand-in for the Umeng update SDK, which can't be had here: the newest version found.
package com.umeng.update;

public class UpdateResponse {
    public final int versionCode;

    public UpdateResponse(int versionCode) {
        this.versionCode = versionCode;
    }

    @Override
    public String toString() {
        return "UpdateResponse{versionCode=" + versionCode + "}";
    }
}
