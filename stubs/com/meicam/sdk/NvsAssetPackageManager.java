// Stand-in for the Meishe SDK: native video engine, not served by any registry; lets the project's code run (keeps state, renders nothing).
// Keeps the register of installed asset packages. A package file is named <id>.<version>.<type
// suffix>; its content (and its licence file) is not read, since nothing renders.
package com.meicam.sdk;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class NvsAssetPackageManager {
    public static final int ASSET_PACKAGE_STATUS_NOTINSTALLED = 0;
    public static final int ASSET_PACKAGE_STATUS_READY = 3;

    public static final int ASSET_PACKAGE_MANAGER_ERROR_NO_ERROR = 0;
    public static final int ASSET_PACKAGE_MANAGER_ERROR_NAME = 1;
    public static final int ASSET_PACKAGE_MANAGER_ERROR_ALREADY_INSTALLED = 2;
    public static final int ASSET_PACKAGE_MANAGER_ERROR_NOT_INSTALLED = 4;
    public static final int ASSET_PACKAGE_MANAGER_ERROR_UPGRADE_VERSION = 12;

    private static final String ASSETS_PREFIX = "assets:/";

    private final Map<String, Integer> installed = new HashMap<>();

    NvsAssetPackageManager() {
    }

    private static String key(String packageId, int type) {
        return type + "/" + packageId;
    }

    private static String packageId(String path) {
        String name = new File(path).getName();
        int dot = name.indexOf('.');
        return dot > 0 ? name.substring(0, dot) : null;
    }

    private static boolean exists(String path) {
        // Any path beginning with "assets:/" passes without checking that the asset exists. The
        // SDK cannot install a package it cannot open.
        return path != null && (path.startsWith(ASSETS_PREFIX) || new File(path).isFile());
    }

    /** Installs the package; its id is written into packageId when that is given. */
    public synchronized int installAssetPackage(String assetPackageFilePath, String licenseFilePath, int type,
                                                boolean synchronous, StringBuilder assetPackageId) {
        // The synchronous flag is ignored, so the package is always registered at once. The SDK,
        // when that flag is false, installs in the background and reports the end through its
        // callback.
        String id = assetPackageFilePath == null ? null : packageId(assetPackageFilePath);
        if (id == null || !exists(assetPackageFilePath)) {
            return ASSET_PACKAGE_MANAGER_ERROR_NAME;
        }
        if (assetPackageId != null) {
            assetPackageId.setLength(0);
            assetPackageId.append(id);
        }
        if (installed.containsKey(key(id, type))) {
            return ASSET_PACKAGE_MANAGER_ERROR_ALREADY_INSTALLED;
        }
        installed.put(key(id, type), getAssetPackageVersionFromAssetPackageFilePath(assetPackageFilePath));
        return ASSET_PACKAGE_MANAGER_ERROR_NO_ERROR;
    }

    public synchronized int upgradeAssetPackage(String assetPackageFilePath, String licenseFilePath, int type,
                                                boolean synchronous, StringBuilder assetPackageId) {
        String id = assetPackageFilePath == null ? null : packageId(assetPackageFilePath);
        if (id == null || !exists(assetPackageFilePath)) {
            return ASSET_PACKAGE_MANAGER_ERROR_NAME;
        }
        if (assetPackageId != null) {
            assetPackageId.setLength(0);
            assetPackageId.append(id);
        }
        Integer current = installed.get(key(id, type));
        if (current == null) {
            return ASSET_PACKAGE_MANAGER_ERROR_NOT_INSTALLED;
        }
        int version = getAssetPackageVersionFromAssetPackageFilePath(assetPackageFilePath);
        if (version <= current) {
            return ASSET_PACKAGE_MANAGER_ERROR_UPGRADE_VERSION;
        }
        installed.put(key(id, type), version);
        return ASSET_PACKAGE_MANAGER_ERROR_NO_ERROR;
    }

    public synchronized int getAssetPackageStatus(String assetPackageId, int type) {
        return installed.containsKey(key(assetPackageId, type)) ? ASSET_PACKAGE_STATUS_READY : ASSET_PACKAGE_STATUS_NOTINSTALLED;
    }

    public synchronized int getAssetPackageVersion(String assetPackageId, int type) {
        Integer version = installed.get(key(assetPackageId, type));
        return version == null ? 0 : version;
    }

    /** The number after the id in "<id>.<version>.<suffix>"; 1 when the name has none. */
    public int getAssetPackageVersionFromAssetPackageFilePath(String assetPackageFilePath) {
        String[] parts = new File(assetPackageFilePath).getName().split("\\.");
        if (parts.length >= 3) {
            try {
                return Integer.parseInt(parts[1]);
            } catch (NumberFormatException ignored) {
            }
        }
        return 1;
    }
}
