/*
 * Builds paths under the app's storage folders; the singleton is created during class
 * initialisation, so its constructor reads the two app folders once, and the fonts and userFonts
 * getters call FileUtils.createOrExistsDir on every call before returning the path.
 */
package com.brareto.rich_text_editor.utils;

import android.os.Environment;

import com.syrira.common.utils.util.FileUtils;
import com.syrira.common.utils.util.Utils;

public class StoragePaths {

    private static final StoragePaths instance;
    static {
        instance = new StoragePaths();
    }

    private StoragePaths() {
        externalFilesPath = Utils.getApp().getExternalFilesDir(null).getAbsolutePath();
        filesPath = Utils.getApp().getFilesDir().getAbsolutePath();
    }

    /**
     * These static fields have no initializer; one here would run after the static block above and
     * overwrite the values the constructor set.
     */
    private static String externalFilesPath;
    private static String filesPath;

    public static StoragePaths getInstance() {
        return instance;
    }

    public static String getVcoreDirectory() {
        // Points at the shared external storage root, not the app's own folder, and does not
        // create the directory.
        return Environment.getExternalStorageDirectory().toString() + "/vcore";
    }

    /**
     * returns fonts dir
     * Android/data/包名/files/fonts
     */
    public String getFontsDirectory() {
        String fontsPath = externalFilesPath + "/fonts";
        FileUtils.createOrExistsDir(fontsPath);
        return fontsPath;
    }

    /**
     * userFonts目录
     * Android/data/包名/files/userFonts
     */
    public String getUserFontsDirectory() {
        String userFontsPath = externalFilesPath + "/userFonts";
        FileUtils.createOrExistsDir(userFontsPath);
        return userFontsPath;
    }

    public String getGradientFilePath() {
        return FileUtils.createOrExistsDirAndReturnFile(filesPath + "/gradient").getAbsolutePath();
    }
}
