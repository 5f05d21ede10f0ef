/*
 * The status plus a URL.
 */
package com.obravex.chanjiangonglue.model;

import com.google.gson.annotations.SerializedName;

/** The download URL of a stored file. */
public class UploadUrl {
    private Result result;
    /**
     * The JSON key "finalUrl" fills this field, so getFileName returns that URL, not a name.
     */
    @SerializedName("finalUrl")
    private String fileName;

    public Result getResult() { return result; }

    public String getFileName() { return fileName; }
}
