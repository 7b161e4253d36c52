/*
 * Exercises the file helpers inside a JUnit TemporaryFolder: path splitting, recursive copy and
 * delete, rename, move, directory recreation, FileCopyUtil reads and writes, zip round trips and
 * MD5. FileCopyUtil both seeds the test files and reads the results back, so a fault in it would
 * surface across several tests. Robolectric supplies the Android runtime the helpers run on.
 */
package com.brareto.utils_standard.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FileUtilsTest {

    /**
     * Gives each test a fresh root folder and deletes it afterwards, so no files are shared
     * between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void pathPartsSplitNameExtensionAndFolder() {
        // A dot in a folder name and two dots in the file name: the extension is taken after the
        // last dot of the name only, so "song.v2.mp3" splits into "song.v2" and "mp3", and the
        // folder "a.b" gives no extension to "clip".
        String path = "/music/a.b/song.v2.mp3";
        assertEquals("song.v2.mp3", FileUtils.getFileName(path));
        assertEquals("song.v2", FileUtils.getFileNameNoExtension(path));
        assertEquals("mp3", FileUtils.getFileExtension(path));
        // a renamed audio is rebuilt as dir + new name, so the folder keeps its separator
        assertEquals("/music/a.b/", FileUtils.getDirName(path));
        // Unlike getDirName, getParentDir drops the trailing separator.
        assertEquals("/music/a.b", FileUtils.getParentDir(path));
        assertEquals("", FileUtils.getFileExtension("/music/a.b/clip"));
        // Returns the last path segment, "draft_7".
        assertEquals("draft_7", FileUtils.getSpName("/drafts/draft_7"));
    }

    @Test
    public void copyTakesWholeFoldersAndCopyFileGoesIntoAFolder() throws Exception {
        File src = tmp.newFolder("draft_1");
        FileCopyUtil.writeFile(new File(src, "template.json"), "{}");
        // Relies on writeFile creating the missing "img" folder; otherwise the read on the
        // destination side would fail.
        FileCopyUtil.writeFile(new File(src, "img/cover.png"), "png");
        // The destination is not created beforehand; copy has to create it.
        File dest = new File(tmp.getRoot(), "draft_2");

        // Copies recursively, including the nested img folder.
        assertTrue(FileUtils.copy(src.getPath(), dest.getPath()));
        assertEquals("{}", FileCopyUtil.readFile(new File(dest, "template.json")));
        assertEquals("png", FileCopyUtil.readFile(new File(dest, "img/cover.png")));

        File other = tmp.newFolder("other");
        // When the destination is an existing folder, the file lands inside it under its own name.
        assertTrue(FileUtils.copyFile(new File(src, "template.json").getPath(), other.getPath()));
        assertEquals("{}", FileCopyUtil.readFile(new File(other, "template.json")));

        // Removes a non-empty folder with everything in it.
        assertTrue(FileUtils.delete(dest));
        assertFalse(dest.exists());
    }

    @Test
    public void renameStaysInTheFolderAndRefusesToOverwrite() throws Exception {
        File a = tmp.newFile("a.mp3");
        tmp.newFile("taken.mp3");
        // The new name is resolved in the same folder; when it is taken, rename returns false and
        // leaves the source in place.
        assertFalse(FileUtils.rename(a.getPath(), "taken.mp3"));
        assertTrue(a.exists());
        assertTrue(FileUtils.rename(a.getPath(), "b.mp3"));
        assertTrue(new File(tmp.getRoot(), "b.mp3").isFile());
        assertFalse(a.exists());
    }

    @Test
    public void moveOntoItselfKeepsTheFile() throws Exception {
        File a = tmp.newFile("music.mp3");
        FileCopyUtil.writeFile(a, "mp3");
        // Moving onto the same path returns true and must not delete the source after copying it
        // onto itself.
        assertTrue(FileUtils.move(a, new File(a.getPath())));
        assertEquals("mp3", FileCopyUtil.readFile(a));
    }

    @Test
    public void recreateDirLeavesAnEmptyFolder() throws Exception {
        File dir = tmp.newFolder("unzip");
        FileCopyUtil.writeFile(new File(dir, "old.json"), "x");
        // Deletes the folder with its contents and makes it again, leaving it empty.
        assertTrue(FileUtils.recreateDir(dir));
        assertTrue(dir.isDirectory());
        assertEquals(0, dir.list().length);
    }

    @Test
    public void fileCopyUtilReadsNullForMissingAndKeepsFilesWithoutOverwrite() throws Exception {
        // Neither the folder x nor the file exists yet.
        File f = new File(tmp.getRoot(), "x/human.mp3");
        // A missing file reads as null rather than throwing.
        assertNull(FileCopyUtil.readFile(f));
        // With the flag true a write replaces an existing file: the second write leaves {3}, not
        // {1, 2, 3}.
        assertTrue(FileCopyUtil.writeBytes(f, new byte[]{1, 2}, true));
        assertTrue(FileCopyUtil.writeBytes(f, new byte[]{3}, true));
        assertArrayEquals(new byte[]{3}, FileCopyUtil.readBytes(f));
        // With the flag false an existing file is refused: the call returns false and the content
        // stays {3}.
        assertFalse(FileCopyUtil.writeBytes(f, new byte[]{4}, false));
        assertArrayEquals(new byte[]{3}, FileCopyUtil.readBytes(f.getPath()));
    }

    @Test
    public void zipFilesThenUnzipGivesTheDraftBack() throws Exception {
        File a = tmp.newFile("template.json");
        File b = tmp.newFile("bg.png");
        FileCopyUtil.writeFile(a, "{\"v\":3}");
        FileCopyUtil.writeFile(b, "image");
        File zip = new File(tmp.getRoot(), "out/draft.zip");
        // The output folder "out" does not exist; zipFiles has to create it.
        ZipUtils.zipFiles(Arrays.asList(a.getPath(), b.getPath()), zip.getPath());

        File dir = new File(tmp.getRoot(), "in");
        // Entries are stored under their bare file names, so they come back directly under "in",
        // which unzip also has to create.
        ZipUtils.unzip(zip, dir);
        assertEquals("{\"v\":3}", FileCopyUtil.readFile(new File(dir, "template.json")));
        assertEquals("image", FileCopyUtil.readFile(new File(dir, "bg.png")));
    }

    @Test
    public void md5MatchesForTextAndFile() throws Exception {
        File f = tmp.newFile("abc.txt");
        FileCopyUtil.writeBytes(f, "abc".getBytes(StandardCharsets.UTF_8), true);
        // The MD5 digest of the three bytes "abc".
        assertEquals("900150983cd24fb0d6963f7d28e17f72", FileHashes.md5(f));
        // The same digest for "a" then "bc": hash digests its parts in order as one input.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", FileHashes.hash("a", "bc"));
        // A missing file gives null rather than an exception.
        assertNull(FileHashes.md5(new File(tmp.getRoot(), "missing")));
    }
}
