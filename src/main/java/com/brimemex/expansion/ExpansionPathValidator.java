package com.brimemex.expansion;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.brimemex.utils.io.LogCatManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Finds the app's main expansion file where Android keeps it:
 * &lt;external storage&gt;/Android/obb/&lt;package&gt;/main.&lt;versionCode&gt;.&lt;package&gt;.obb
 */
public class ExpansionPathValidator {

    private final Context context;

    /**
     * @param context any context of the app
     */
    public ExpansionPathValidator(Context context) {
        this.context = context;
    }

    /**
     * @return the external storage folder, under which the expansion data is staged in .temp
     */
    public String getRoot() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * @return the path of the main expansion file of the installed version
     */
    public String getExpansionPath() {
        int versionCode = 0;
        String packageName = context.getPackageName();
        try {
            versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogCatManager.printLog(e);
        }
        return getRoot() + "/Android/obb/" + packageName + "/main." + versionCode + "." + packageName + ".obb";
    }

    /**
     * @return true when the main expansion file is on the device
     */
    public boolean doExpansionExists() {
        return new File(getExpansionPath()).isFile();
    }

    /**
     * Copies the stream into the output and closes both.
     */
    public void extractFile(InputStream in, OutputStream out) throws IOException {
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
