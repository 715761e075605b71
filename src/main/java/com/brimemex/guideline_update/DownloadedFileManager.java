package com.brimemex.guideline_update;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.brimemex.utils.io.LogCatManager;
import com.brimemex.utils.network.ProgressListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Checks the external storage that downloads go to, and unzips the app's data: the start data
 * bundled in the assets, a downloaded guideline package and a downloaded content update. Each zip
 * mirrors the resource folder it is unzipped into (for example EN/TOCJson/GL3/TocTree_3.json).
 */
public class DownloadedFileManager {

    private final Context context;

    /**
     * @param context any context of the app
     */
    public DownloadedFileManager(Context context) {
        this.context = context;
    }

    /**
     * @return true when the external storage is mounted for reading and writing
     */
    public boolean isHavingSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * @return the free bytes of the external storage that the app may use
     */
    public long getAvailableBytes() {
        return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
    }

    /**
     * Unzips a downloaded guideline package into the resource folder.
     *
     * @param zipPath         the downloaded zip
     * @param destinationPath the resource folder
     * @return true when every entry was written
     */
    public boolean unzipGuidelineData(String zipPath, String destinationPath) {
        return unzip(new File(zipPath), destinationPath, null);
    }

    /**
     * Unzips a downloaded content update or language package into the resource folder, replacing
     * the files it holds.
     *
     * @param zipPath         the downloaded zip
     * @param destinationPath the resource folder
     * @return true when every entry was written
     */
    public boolean unzipStartData(String zipPath, String destinationPath) {
        return unzip(new File(zipPath), destinationPath, null);
    }

    /**
     * Copies the zip from the assets to tempPath and unzips it into destinationPath. When the
     * assets have no such zip, a copy already staged at tempPath (from the expansion file) is
     * unzipped.
     *
     * @param assetName       name of the zip in the assets
     * @param tempPath        where the zip is staged
     * @param destinationPath the resource folder
     * @param listener        told the number of entries done and the total
     * @return true when every entry was written
     */
    public boolean unzipInitialDataFromAssets(String assetName, String tempPath, String destinationPath, ProgressListener listener) {
        File staged = new File(tempPath);
        try {
            InputStream in = context.getAssets().open(assetName);
            staged.getParentFile().mkdirs();
            copy(in, new FileOutputStream(staged));
        } catch (FileNotFoundException e) {
            // Not bundled: the expansion file's copy is used.
            LogCatManager.printLog(e);
        } catch (IOException e) {
            LogCatManager.printLog(e);
            return false;
        }
        return unzip(staged, destinationPath, listener);
    }

    /**
     * Same as {@link #unzipInitialDataFromAssets(String, String, String, ProgressListener)}.
     */
    public boolean unzipDataFromAsset(String assetName, String tempPath, String destinationPath, ProgressListener listener) {
        return unzipInitialDataFromAssets(assetName, tempPath, destinationPath, listener);
    }

    private boolean unzip(File zip, String destinationPath, ProgressListener listener) {
        try {
            ZipFile zipFile = new ZipFile(zip);
            try {
                long total = zipFile.size();
                long done = 0;
                String destinationCanonical = new File(destinationPath).getCanonicalPath();
                for (Enumeration<? extends ZipEntry> entries = zipFile.entries(); entries.hasMoreElements(); ) {
                    ZipEntry entry = entries.nextElement();
                    File target = new File(destinationPath, entry.getName());
                    if (!target.getCanonicalPath().startsWith(destinationCanonical + File.separator)) {
                        throw new IOException("Zip entry outside destination folder: " + entry.getName());
                    }
                    if (entry.isDirectory()) {
                        target.mkdirs();
                    } else {
                        target.getParentFile().mkdirs();
                        copy(zipFile.getInputStream(entry), new FileOutputStream(target));
                    }
                    done++;
                    if (listener != null) {
                        listener.onProgress(done, total);
                    }
                }
            } finally {
                zipFile.close();
            }
            return true;
        } catch (IOException e) {
            LogCatManager.printLog(e);
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
