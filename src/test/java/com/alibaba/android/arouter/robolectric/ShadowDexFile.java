/*
 * Replaces DexFile.entries with class names gathered from the JVM class path: each .class file
 * under the routes package, in a directory or a jar. classPath expands jar manifests so a booter
 * jar that only lists the real entries still yields them.
 */
package com.alibaba.android.arouter.robolectric;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import dalvik.system.DexFile;

/**
 * Lists the route tables that the app's dex would hold, from the JVM class path, so that
 * ARouter.init finds them under Robolectric as it does on a device (its scan reads DexFile
 * entries, which have no native backing here). Registered in robolectric.properties.
 */
@Implements(DexFile.class)
public class ShadowDexFile extends org.robolectric.shadows.ShadowDexFile {
    private static final String ROUTES = "com/alibaba/android/arouter/routes/";

    @Implementation
    protected Enumeration<String> entries() throws IOException {
        List<String> names = new ArrayList<>();
        for (File entry : classPath()) {
            if (entry.isDirectory()) {
                // Directories are read one level deep, while jars match any entry under the
                // prefix, nested packages included.
                File[] files = new File(entry, ROUTES).listFiles();
                // listFiles gives null when the folder is missing, so such entries add nothing.
                for (File f : files == null ? new File[0] : files) {
                    if (f.getName().endsWith(".class")) {
                        names.add(className(ROUTES + f.getName()));
                    }
                }
            } else if (entry.isFile()) {
                // Each jar is opened and closed here; an unreadable jar throws IOException out of
                // entries.
                try (JarFile jar = new JarFile(entry)) {
                    jar.stream().map(e -> e.getName())
                            .filter(n -> n.startsWith(ROUTES) && n.endsWith(".class"))
                            .forEach(n -> names.add(className(n)));
                }
            }
        }
        return Collections.enumeration(names);
    }

    @Implementation
    protected void close() {
    }

    /** The class path entries, with those named by a jar's manifest (as surefire's booter jar does). */
    private static Set<File> classPath() throws IOException {
        // Keeps class path order and drops entries named twice, e.g. by both the path and a
        // manifest.
        Set<File> entries = new LinkedHashSet<>();
        for (String path : System.getProperty("java.class.path").split(File.pathSeparator)) {
            File file = new File(path);
            entries.add(file);
            if (file.isFile()) {
                try (JarFile jar = new JarFile(file)) {
                    Manifest manifest = jar.getManifest();
                    String more = manifest == null ? null : manifest.getMainAttributes().getValue(Attributes.Name.CLASS_PATH);
                    // Class-Path is a space-separated list of URLs; a missing attribute adds none.
                    for (String url : more == null ? new String[0] : more.trim().split("\\s+")) {
                        // Relative URLs resolve against the jar's own folder, e.g. lib/a.jar
                        // beside /t/booter.jar becomes /t/lib/a.jar.
                        entries.add(new File(URI.create(url).isAbsolute() ? URI.create(url) : file.getParentFile().toURI().resolve(url)));
                    }
                }
            }
        }
        return entries;
    }

    private static String className(String entry) {
        // Strips .class and turns slashes into dots, e.g. com/x/Y.class becomes com.x.Y.
        return entry.substring(0, entry.length() - ".class".length()).replace('/', '.');
    }
}
