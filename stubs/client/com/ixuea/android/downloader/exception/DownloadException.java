/*
 * Stand-in for the downloader library's failure: why a download did not finish.
 */
package com.ixuea.android.downloader.exception;

public class DownloadException extends Exception {

    public DownloadException(String message, Throwable cause) {
        super(message, cause);
    }
}
