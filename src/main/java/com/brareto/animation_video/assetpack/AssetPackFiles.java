/*
 * Holds the package and license files that a scan of an unzipped asset pack found.
 */
package com.brareto.animation_video.assetpack;

import java.io.File;

public class AssetPackFiles
{
    public File packageFile;
    public File licenseFile;
}
