/*
 * Extracts a zip file entry by entry under a destination folder, creating folders on the way and
 * refusing entries that would land outside it.
 */
package com.autonavi.utils.io;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtil {

    /**
     * Unpacks every entry of the zip, folders included, under destPath.
     */
    public static void decompress(String zipPath, String destPath) throws IOException {
        File dest = new File(destPath);
        try (ZipFile zip = new ZipFile(zipPath)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dest, entry.getName());
                // Canonical paths resolve names such as ../x before comparing, and the separator
                // stops a sibling folder such as out2 passing for out. One refused entry stops
                // extraction, and files written before it remain.
                if (!out.getCanonicalPath().startsWith(dest.getCanonicalPath() + File.separator)) {
                    throw new IOException("Entry outside " + destPath + ": " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // A file entry may come without its folder entry, as in the test's
                // images/img_0.png, so its parent is created here.
                out.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    // An existing file of the same name is overwritten.
                    in.transferTo(os);
                }
            }
        }
    }
}
