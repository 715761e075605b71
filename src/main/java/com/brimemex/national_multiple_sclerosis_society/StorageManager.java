/*
 * Builds paths under an app_manifest folder on external storage and creates that folder when it is
 * absent.
 */
package com.brimemex.national_multiple_sclerosis_society;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageManager {

    public StorageManager(Context ctx) {
    }

    public static String getRoot() {
        return Environment.getExternalStorageDirectory() + File.separator + "app_manifest";
    }

    private String getInternalDir() {
        return Environment.getExternalStorageDirectory() + File.separator + "app_manifest";
    }

    public  String getManifestName() {
        return getInternalDir() + File.separator + "manifest.json";
    }

    /**
     * mkdir creates only the final directory level, and its boolean result is ignored.
     */
    public void isFolderExists() {
        File f = new File(getInternalDir());
        if(!f.exists()) {
            f.mkdir();
        }

    }


}
