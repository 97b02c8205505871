/*
 * Robolectric tests of the update-hint helper that build real files in the app's folders. MD5s are
 * computed the way MD5Util formats them, so the tests check folder layout, MD5 checks and Lottie
 * unpacking. They also check the Wi-Fi download flag kept in SharedPreferences and plain
 * unzipping, including failure cases.
 */
package com.autonavi.business.app.update.config.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.autonavi.business.app.update.AppUpdateInfo.UpdateHintInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UpdateHintConfigDownloaderHelperTest {

    @Test
    public void laysOutChecksAndFindsDownloadedFiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Creating the folder is a side effect of this call, hence the isDirectory check; the path
        // ends in a slash so file names can be appended directly.
        String folder = UpdateHintConfigDownloaderHelper.prepareConfigPath("x");
        assertEquals(app.getExternalFilesDir(null).getAbsolutePath() + "/chengjixing/updateConfig/x/", folder);
        assertTrue(new File(folder).isDirectory());
        // Lottie images go in an images/ subfolder of the same config folder.
        assertEquals(folder + "images/", UpdateHintConfigDownloaderHelper.getLottieImagePath("x"));

        File image = new File(folder, "a.png");
        Files.write(image.toPath(), "image".getBytes());
        // The MD5 is taken from the file as it is now, so later writes make it stale.
        UpdateHintInfo still = hint("http://example.com/res/a.png", "STATIC", image);
        File zip = new File(folder, "anim.zip");
        // The zip holds 3.json and images/img_0.png; mOrderNum 3 below tells the helper which JSON
        // is the animation.
        zip(zip, "3.json", "images/", "images/img_0.png");
        UpdateHintInfo lottie = hint("http://example.com/res/anim.zip", "LOTTIE", zip);
        lottie.mOrderNum = 3;
        List<UpdateHintInfo> list = Arrays.asList(still, lottie);

        // Ready only when every listed file matches its MD5.
        assertTrue(UpdateHintConfigDownloaderHelper.isUpdateConfigReady(folder, list));
        // A static hint resolves to the file named by its URL's last segment, and a Lottie hint to
        // mOrderNum + ".json", here 3.json.
        assertEquals(folder + "a.png", UpdateHintConfigDownloaderHelper.getNativeFilePath(folder, still));
        assertEquals(folder + "3.json", UpdateHintConfigDownloaderHelper.getNativeFilePath(folder, lottie));
        // By now the zip has been unpacked: 3.json sits in the folder and img_0.png under the
        // Lottie image path.
        assertTrue(new File(folder, "3.json").isFile());
        assertTrue(new File(UpdateHintConfigDownloaderHelper.getLottieImagePath("x"), "img_0.png").isFile());

        // New content no longer matches the recorded MD5, so the whole list is not ready and the
        // still image's path comes back empty.
        Files.write(image.toPath(), "changed".getBytes());
        assertFalse(UpdateHintConfigDownloaderHelper.isUpdateConfigReady(folder, list));
        assertEquals("", UpdateHintConfigDownloaderHelper.getNativeFilePath(folder, still));
        // A deleted file fails the check as well.
        image.delete();
        assertFalse(UpdateHintConfigDownloaderHelper.isUpdateConfigReady(folder, list));
        // A file that is not a zip gives false rather than an exception.
        assertFalse(UpdateHintConfigDownloaderHelper.unZipFile(folder + "3.json", folder + "out"));
    }

    @Test
    public void wifiFlagIsKeyedByUpperCaseKeyAndFlag() {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Fakes a connected Wi-Fi network so the flag is recorded.
        Shadows.shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        UpdateHintConfigDownloaderHelper.addDownloadrApkWiFiFlag("abc", 1);
        // The key matches regardless of case, since it was added as abc and found as ABC, but the
        // flag value must match exactly.
        assertTrue(UpdateHintConfigDownloaderHelper.isDownloaderApkWithWiFiFlag("ABC", 1));
        assertFalse(UpdateHintConfigDownloaderHelper.isDownloaderApkWithWiFiFlag("ABC", 0));

        Shadows.shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // After adding again off Wi-Fi, the same key and flag no longer report true.
        UpdateHintConfigDownloaderHelper.addDownloadrApkWiFiFlag("abc", 1);
        assertFalse(UpdateHintConfigDownloaderHelper.isDownloaderApkWithWiFiFlag("abc", 1));

        UpdateHintConfigDownloaderHelper.addDownloadrApkWiFiFlag("abc", 2);
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("SharedPreferences", 0);
        // Three adds under one key leave a single entry in the preferences file, so each key keeps
        // one value.
        assertEquals(1, prefs.getAll().size());
    }

    @Test
    public void md5CheckIgnoresCaseAndRejectsOtherContent() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "hello.txt");
        Files.write(file.toPath(), "hello".getBytes());
        // The same digest in upper and lower case both pass.
        assertTrue(UpdateHintConfigDownloaderHelper.isFileLegal(file, "5D41402ABC4B2A76B9719D911017C592"));
        assertTrue(UpdateHintConfigDownloaderHelper.isFileLegal(file, "5d41402abc4b2a76b9719d911017c592"));
        // One extra byte changes the digest, so the old value fails.
        Files.write(file.toPath(), "hello!".getBytes());
        assertFalse(UpdateHintConfigDownloaderHelper.isFileLegal(file, "5d41402abc4b2a76b9719d911017c592"));
        // A missing file fails the check without an exception.
        assertFalse(UpdateHintConfigDownloaderHelper.isFileLegal(new File(file.getPath() + ".gone"), "5d41402abc4b2a76b9719d911017c592"));
    }

    @Test
    public void unZipFileUnpacksFoldersAndNestedFiles() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File zip = new File(dir, "a.zip");
        // An empty folder entry plus a nested file with no folder entry, so unZipFile must create
        // images/ itself.
        zip(zip, "empty/", "images/img_0.png");
        assertTrue(UpdateHintConfigDownloaderHelper.unZipFile(zip.getPath(), dir + "/out"));
        assertTrue(new File(dir, "out/empty").isDirectory());
        // The helper below writes each file's own name as its content, which lets this compare
        // bytes.
        assertEquals("images/img_0.png", new String(Files.readAllBytes(new File(dir, "out/images/img_0.png").toPath())));
    }

    /**
     * Builds a hint whose MD5 is hex with %032x, the same format as MD5Util.getFileMD5.
     */
    private static UpdateHintInfo hint(String url, String type, File file) throws Exception {
        UpdateHintInfo info = new UpdateHintInfo();
        info.mURL = url;
        info.mFileType = type;
        byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
        info.mMD5 = String.format("%032x", new BigInteger(1, digest));
        return info;
    }

    /** Writes a zip whose entries hold their own names; names ending in "/" are folders. */
    private static void zip(File zip, String... names) throws Exception {
        // Folder entries get no data; file entries get the bytes of their name.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : names) {
                out.putNextEntry(new ZipEntry(name));
                if (!name.endsWith("/")) {
                    out.write(name.getBytes());
                }
                out.closeEntry();
            }
        }
    }
}
