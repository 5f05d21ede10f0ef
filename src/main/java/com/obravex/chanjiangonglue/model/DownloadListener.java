/*
 * Callbacks for a file download: start, int progress, the finished File, or a failure.
 */
package com.obravex.chanjiangonglue.model;

import java.io.File;

public interface DownloadListener {
    void onStart();
    void onProgress(int progress);
    void onFinish(File file);
    void onFailure(Throwable error);
}
