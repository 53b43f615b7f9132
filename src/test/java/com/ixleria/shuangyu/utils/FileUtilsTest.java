package com.ixleria.shuangyu.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A downloaded courseware zip is unpacked into the product folder. */
@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File zip(String... namesAndContents) throws Exception {
        File zip = tmp.newFile("7.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (int i = 0; i < namesAndContents.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndContents[i]));
                out.write(namesAndContents[i + 1].getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return zip;
    }

    @Test
    public void unzipPutsEntriesUnderTheProductFolder() throws Exception {
        File zip = zip("audio/1.mp3", "mp3", "detail.json", "{}");
        File dest = new File(tmp.getRoot(), "product/7/");

        assertTrue(FileUtils.upZipFileDir(zip.getPath(), dest.getPath() + "/"));

        assertEquals("mp3", new String(Files.readAllBytes(new File(dest, "audio/1.mp3").toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(dest, "detail.json").exists());
    }

    @Test
    public void unzipRefusesEntriesLeavingTheFolder() throws Exception {
        File zip = zip("../evil.txt", "x");
        File dest = new File(tmp.getRoot(), "product/8");

        assertFalse(FileUtils.upZipFileDir(zip.getPath(), dest.getPath()));
        assertFalse(new File(tmp.getRoot(), "product/evil.txt").exists());
    }
}
