/*
 * Plain data describing the files of an update hint, which the update helper checks by MD5 and
 * places by file type.
 */
package com.autonavi.business.app.update;

public class AppUpdateInfo {

    /**
     * One downloadable file of an update hint.
     */
    public static class UpdateHintInfo {
        public String mURL;
        public String mMD5;
        /**
         * STATIC, GIF, LOTTIE or VIDEO, as in UpdateHintConfigDownloaderHelper.
         */
        public String mFileType;
        /**
         * A Lottie zip holds its data as mOrderNum + ".json".
         */
        public int mOrderNum;
    }
}
