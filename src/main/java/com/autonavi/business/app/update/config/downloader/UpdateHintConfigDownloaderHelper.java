/*
 * Manages the local files behind update hints: it creates the storage folder, checks each
 * downloaded file against its expected MD5, returns local paths by file type, and unzips Lottie
 * packages on demand. prepareConfigPath supplies the folder string that the other methods take as
 * pFolderName. They append file names to it directly, so the folder must end with a separator.
 * isFileDownLoadComplete is the shared check: the file named by the URL's last segment must exist
 * in the folder and match the MD5. A separate pair of methods writes and reads a per-key,
 * per-phase network flag in shared preferences.
 */
package com.autonavi.business.app.update.config.downloader;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.autonavi.amap.app.AMapAppGlobal;
import com.autonavi.business.app.update.AppUpdateInfo;
import com.autonavi.business.map.sp.IMapSharedPreferences;
import com.autonavi.foundation.common.AMapServiceManager;
import com.autonavi.foundation.utils.FileUtil;
import com.autonavi.foundation.utils.MapSharePreference;
import com.autonavi.foundation.utils.NetworkUtil;
import com.autonavi.utils.encrypt.MD5Util;
import com.autonavi.utils.io.ZipUtil;

import java.io.File;
import java.util.List;

public class UpdateHintConfigDownloaderHelper {
    /**
     * The full folder is the map base storage, then this segment, then the caller's folder name,
     * then a separator.
     */
    private static final String CONFIG_FOLDER = "/chengjixing/updateConfig/";
    private static final String LOTTIE_DATA_SUFFIX = ".json";
    private static final String LOTTIE_IMAGE_FOLDER = "images";
    /**
     *  0 下载开始时的网络标记
     */
    public static final int APK_DOWNLOAD_START_WIFI_FALG = 0;
    /**
     * 1 下载结束时的网络标记
     */
    public static final int APK_DOWNLOAD_END_WIFI_FALG = 1;
    /**
     * 静图
     */
    public static final String UPDATE_CONFIG_FILE_TYPE_STATIC = "STATIC";
    /**
     * GIF动图
     */
    public static final String UPDATE_CONFIG_FILE_TYPE_GIF = "GIF";
    /**
     * Lottie动画
     */
    public static final String UPDATE_CONFIG_FILE_TYPE_LOTTIE = "LOTTIE";
    /**
     * 视频
     */
    public static final String UPDATE_CONFIG_FILE_TYPE_VIDEO = "VIDEO";
    /**
     *  存储文件下载时所属网络环境是否为WiFi
     */
    public static final String SP_KEY_UPDATE_HINT_CONFIG_FILE_DOWNLOAD_APK_IS_WIFI = "new_update_hint_config_file_download_apk_is_wifi";

    /**
     * 准备配置文件路径（若不存在则创建）
     * @param pFoldername 配置文件夹名
     * @return 配置文件夹路径，存储不可用时返回空
     */
    public static String prepareConfigPath(String pFoldername) {
        // Stays "" when no base storage is available, and that "" is what callers get back.
        String mConfigFile = "";
        String mStorage = FileUtil.getMapBaseStorage(AMapAppGlobal.getApplication());
        if (!TextUtils.isEmpty(mStorage)) {
            mConfigFile = mStorage + CONFIG_FOLDER + pFoldername + File.separator;
            File mFile = new File(mConfigFile);
            if (!mFile.exists()) {
                try {
                    // The path is returned whether or not mkdirs succeeds; a SecurityException is
                    // only printed.
                    mFile.mkdirs();
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
        }
        return mConfigFile;
    }

    /**
     * 记录文件所属下载环境是否为WiFi
     */
    public static void addDownloadrApkWiFiFlag(String pKey, int pValue) {
        // Only the two phase values 0 and 1 are accepted; an empty key or any other value writes
        // nothing.
        if (TextUtils.isEmpty(pKey) || !(pValue == APK_DOWNLOAD_START_WIFI_FALG || pValue == APK_DOWNLOAD_END_WIFI_FALG)) {
            return;
        }

        // True only when NetworkUtil.getCheckNetWork reports 1 at the moment of this call.
        boolean result = (1 == NetworkUtil.getCheckNetWork(AMapAppGlobal.getApplication()));

        MapSharePreference mSP = new MapSharePreference("SharedPreferences");
        SharedPreferences.Editor mSPEditor = mSP.sharedPrefs().edit();
        // The key is the prefix, the upper-cased key and the phase, e.g. key "v2" with phase 1
        // gives prefix + "V21", so start and end are stored separately.
        mSPEditor.putBoolean(SP_KEY_UPDATE_HINT_CONFIG_FILE_DOWNLOAD_APK_IS_WIFI + pKey.toUpperCase() + pValue, result);
        mSPEditor.apply();
    }

    /**
     * 判断是否为WiFi环境下载的文件
     */
    public static boolean isDownloaderApkWithWiFiFlag(String pKey, int pValue) {
        // Rejects the same inputs as addDownloadrApkWiFiFlag and reports false for them.
        if ((TextUtils.isEmpty(pKey)) || !(pValue == APK_DOWNLOAD_START_WIFI_FALG || pValue == APK_DOWNLOAD_END_WIFI_FALG)) {
            return false;
        }

        IMapSharedPreferences mMapSP = AMapServiceManager.getService(
                IMapSharedPreferences.class);
        // A missing preferences service reads as false, the same as no record.
        if (null == mMapSP) {
            return false;
        }

        SharedPreferences mSP = mMapSP.getSharedPreferences("SharedPreferences");
        // Builds the key the same way as the writer; a key never written defaults to false.
        return mSP.getBoolean(SP_KEY_UPDATE_HINT_CONFIG_FILE_DOWNLOAD_APK_IS_WIFI + pKey.toUpperCase() + pValue, false);
    }

    /**
     * 解压
     * @param pCompressPackageFilePath 压缩包路径
     * @param pDestPath 解压目标路径
     */
    public static boolean unZipFile(String pCompressPackageFilePath, String pDestPath) {
        boolean result = false;
        try {
            // Any exception from decompress, not only I/O errors, turns into false.
            ZipUtil.decompress(pCompressPackageFilePath, pDestPath);
            result = true;
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 根据下载结果判断资源是否完毕
     *
     * @param pFolderName 配置文件夹路径
     */
    public static boolean isUpdateConfigReady(String pFolderName, List<AppUpdateInfo.UpdateHintInfo> pList) {
        // An empty folder name, or a null or empty list, means not ready.
        if (TextUtils.isEmpty(pFolderName) || pList == null || pList.size() == 0) {
            return false;
        }
        File mFile = new File(pFolderName);
        if ((!mFile.exists()) || mFile.isFile()) {
            return false;
        }
        boolean result = true;
        for (AppUpdateInfo.UpdateHintInfo info : pList) {
            // Entries lacking a URL or MD5 are skipped, so if every entry lacks them the result is
            // true once the folder exists.
            if (!TextUtils.isEmpty(info.mURL) && !TextUtils.isEmpty(info.mMD5)) {
                result = isFileDownLoadComplete(pFolderName, info);
                if (!result) {
                    // Stops at the first entry whose file is missing or fails its MD5.
                    break;
                }
            }
        }

        return result;
    }

    /**
     * 获取具体文件本地路径,如果文件未下载完成返回空
     */
    public static String getNativeFilePath(String pFolderName, AppUpdateInfo.UpdateHintInfo pUpdateHintInfo) {
        if (TextUtils.isEmpty(pFolderName) || pUpdateHintInfo == null) {
            return "";
        }
        String mFilePath;
        if (isFileDownLoadComplete(pFolderName, pUpdateHintInfo)) {
            switch (pUpdateHintInfo.mFileType) {
                case UPDATE_CONFIG_FILE_TYPE_STATIC:
                case UPDATE_CONFIG_FILE_TYPE_GIF:
                case UPDATE_CONFIG_FILE_TYPE_VIDEO:
                    // Plain media files are used where they were downloaded, named by the URL's
                    // last segment.
                    mFilePath = pFolderName + UpdateHintConfigDownloaderHelper.getFileName(pUpdateHintInfo.mURL, true);
                    break;
                case UPDATE_CONFIG_FILE_TYPE_LOTTIE:
                    //资源解压
                    mFilePath = pFolderName + pUpdateHintInfo.mOrderNum + LOTTIE_DATA_SUFFIX;
                    if (!(new File(mFilePath)).exists()) {
                        UpdateHintConfigDownloaderHelper.unZipFile(
                                pFolderName + UpdateHintConfigDownloaderHelper.getFileName(
                                        pUpdateHintInfo.mURL, true), pFolderName);
                    }
                    break;
                // Unknown file types yield "", the same as an incomplete download.
                default:
                    mFilePath = "";
                    break;
            }
        } else {
            mFilePath = "";
        }
        return mFilePath;
    }

    /**
     * 获取Lottie动画图片本地解压路径
     */
    public static String getLottieImagePath(String pFolderName) {
        // Goes through prepareConfigPath, so the folder is created as a side effect; with no
        // storage the result is just "images/".
        return prepareConfigPath(pFolderName) + LOTTIE_IMAGE_FOLDER +File.separator;
    }

    /**
     * 文件下载结果判断
     */
    protected static boolean isFileDownLoadComplete(String pFolderName, AppUpdateInfo.UpdateHintInfo pInfo) {
        if (pInfo == null || TextUtils.isEmpty(pInfo.mURL)) {
            return false;
        }
        // Looks for the file under the URL's last segment inside the folder, then requires a
        // matching MD5; an empty MD5 fails.
        String fileName = pFolderName + getFileName(pInfo.mURL, true);
        File file = new File(fileName);
        if (!file.exists()) {
            return false;
        }
        if (!isFileLegal(file, pInfo.mMD5)) {
            return false;
        }
        return true;
    }

    /***
     * 获取文件名
     */
    public static String getFileName(String pPath, boolean pWithSuffix) {
        if (TextUtils.isEmpty(pPath)) {
            return "";
        }
        String result = "";
        // Splits on File.separator, which is "/" on Android, so "a/b/banner.png" gives
        // "banner.png", or "banner" without the suffix; a string with no separator gives "".
        int lastIndexSeperator = pPath.lastIndexOf(File.separator);
        if (lastIndexSeperator >= 0) {
            try {
                if (pWithSuffix) {

                    result = pPath.substring(lastIndexSeperator + 1);
                } else {
                    // If there is no dot after the last separator, substring throws and the catch
                    // leaves the result as "".
                    int lastIndex = pPath.lastIndexOf(".");
                    result = pPath.substring(lastIndexSeperator + 1, lastIndex);
                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 文件MD5校验
     */
    public static boolean isFileLegal(File pFile, String md5) {
        if (pFile == null || !pFile.exists() || TextUtils.isEmpty(md5)) {
            return false;
        }

        // The comparison ignores case, so an expected digest in either case matches.
        if (md5.equalsIgnoreCase(MD5Util.getFileMD5(pFile))) {
            return true;
        } else {
            return false;
        }
    }

    public static void log(String pTag, String pMessage) {
    }
}
