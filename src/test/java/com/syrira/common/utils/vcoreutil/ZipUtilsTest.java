/*
 * Builds two archives in a temporary folder and unpacks them with ZipUtils.unzipFile. The first is
 * a plain archive written with java.util.zip, whose entry path must come out with its folder. The
 * second is a zip4j archive with standard zip encryption, and the test derives its password from
 * the archive's base name through ZipUtils.getString, lowercased. Renaming that archive changes
 * the derived password, so the same bytes must then fail to unpack.
 */
package com.syrira.common.utils.vcoreutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brareto.utils_standard.util.FileCopyUtil;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ZipUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void plainArchiveUnzipsWithFolders() throws Exception {
        File zip = tmp.newFile("theme_1.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("theme/config.json"));
            out.write("{}".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        // The destination does not exist yet, so unzipFile has to create it and the theme folder.
        File dest = new File(tmp.getRoot(), "out");
        assertTrue(ZipUtils.unzipFile(zip.getPath(), dest.getPath()));
        assertEquals("{}", FileCopyUtil.readFile(new File(dest, "theme/config.json")));
    }

    @Test
    public void encryptedArchiveOpensWithThePasswordFromItsName() throws Exception {
        File content = tmp.newFile("font.ttf");
        FileCopyUtil.writeFile(content, "glyphs");
        File zip = new File(tmp.getRoot(), "pack_9.zip");
        ZipParameters params = new ZipParameters();
        params.setEncryptFiles(true);
        params.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);
        String password = ZipUtils.getString("pack_9").toLowerCase();
        new ZipFile(zip, password.toCharArray()).addFile(content, params);

        File dest = tmp.newFolder("fonts");
        assertTrue(ZipUtils.unzipFile(zip.getPath(), dest.getPath()));
        assertEquals("glyphs", FileCopyUtil.readFile(new File(dest, "font.ttf")));

        File wrong = new File(tmp.getRoot(), "other.zip");
        // The rename is asserted so that a failed rename cannot make the false below pass for the
        // wrong reason.
        assertTrue(zip.renameTo(wrong));
        // Under the name "other" the derived password no longer matches the one the archive was
        // encrypted with.
        assertFalse(ZipUtils.unzipFile(wrong.getPath(), tmp.newFolder("none").getPath()));
    }
}
