/*
 * Tests FileUtils against files in a per-test temporary directory: properties, plain text,
 * key=value files, directory listings, size and name helpers, tail reading, copying, and zip/gzip
 * archives. makeTree builds a small fixed tree that several tests share as input.
 */
package norderia.io;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileUtilsTest {
    /**
     * JUnit creates a fresh directory for each test and removes it afterwards.
     */
    @TempDir
    Path tmp;

    private String path(String name) {
        return tmp.resolve(name).toString();
    }

    private static Set<String> sorted(String[] values) {
        // Listing order is not guaranteed, so results are compared as sorted sets.
        return new TreeSet<>(Arrays.asList(values));
    }

    // a/one.txt, a/two.log, a/sub/deep/three.txt
    private String makeTree() {
        String root = path("a");
        // mkdirs creates a, sub and deep at once so the writes below have their parents; sub holds
        // only a directory.
        new File(root, "sub/deep").mkdirs();
        FileUtils.writeText(root + "/one.txt", "one");
        FileUtils.writeText(root + "/two.log", "two");
        FileUtils.writeText(root + "/sub/deep/three.txt", "three");
        return root;
    }

    @Test
    void properties() {
        Properties props = new Properties();
        props.setProperty("verbose", "true");
        assertTrue(FileUtils.storeProperties(path("p.properties"), props));
        assertEquals("true", FileUtils.loadProperties(path("p.properties")).getProperty("verbose"));
        assertEquals("true", FileUtils.getProperty(path("p.properties"), "verbose"));
        // A missing file gives null from loadProperties but "" from getProperty.
        assertNull(FileUtils.loadProperties(path("missing")));
        assertEquals("", FileUtils.getProperty(path("missing"), "verbose"));
    }

    @Test
    void text() {
        String file = path("t.txt");
        assertTrue(FileUtils.writeText(file, "  first  \nsecond"));
        assertTrue(FileUtils.appendText(file, "\nthird"));
        assertEquals("  first  \nsecond\nthird", FileUtils.readText(file));
        // readLines trims each line, so "  first  " comes back as "first".
        assertArrayEquals(new String[] {"first", "second", "third"}, FileUtils.readLines(file));
        // With an explicit charset, non-ASCII text survives the round trip.
        assertTrue(FileUtils.writeText(file, "h\u00e9llo \u2713", "UTF-8"));
        assertEquals("h\u00e9llo \u2713", FileUtils.readText(file, "UTF-8"));
    }

    @Test
    void keyValueFiles() {
        String file = path("kv.txt");
        FileUtils.setEntry(file, "host", "a");
        FileUtils.setEntry(file, "port", "53");
        FileUtils.setEntry(file, "host", "b");
        // Setting an existing key replaces its line in place instead of appending: host stays
        // first, now with b.
        assertArrayEquals(new String[] {"host=b", "port=53"}, FileUtils.readLines(file));
        assertEquals("53", FileUtils.readEntry(file, "port"));
        assertEquals("", FileUtils.readEntry(file, "none"));
        assertEquals(Map.of("host", "b", "port", "53"), FileUtils.parseMap(file));

        // The empty value of y must survive writing and parsing.
        Map<String, String> map = new HashMap<>(Map.of("x", "1", "y", ""));
        FileUtils.writeMap(path("map.txt"), map);
        assertEquals(map, FileUtils.parseMap(path("map.txt")));
    }

    @Test
    void listsATree() {
        String root = makeTree();
        // Only direct children count here: sub is the one directory, and three.txt is missing from
        // listFiles until listAllFiles recurses.
        assertArrayEquals(new String[] {"sub"}, FileUtils.listDirectories(root));
        assertArrayEquals(new String[] {root + "/sub"}, FileUtils.listDirectoryPaths(root));
        assertEquals(Set.of(root + "/one.txt", root + "/two.log"), sorted(FileUtils.listFiles(root)));
        assertEquals(Set.of("one.txt", "two.log"), sorted(FileUtils.listFileNames(root)));
        assertEquals(Set.of(root + "/one.txt", root + "/two.log", root + "/sub/deep/three.txt"),
                sorted(FileUtils.listAllFiles(root)));
        // The suffix is passed without a dot and matches one.txt and the deep three.txt, not
        // two.log.
        assertEquals(Set.of(root + "/one.txt", root + "/sub/deep/three.txt"),
                sorted(FileUtils.listFilesWithSuffix(root, "txt")));
    }

    @Test
    void fileFacts() {
        String file = path("size.bin");
        FileUtils.writeText(file, "12345");
        assertEquals(5, FileUtils.getFileSize(file));
        assertEquals("512", FileUtils.formatSize(512));
        // 1536 / 1024 = 1.5 gives "1.5KB", 2359296 / 1048576 = 2.25 gives "2.25MB", and 512 is
        // below 1024 so it stays a plain number.
        assertEquals("1.5KB", FileUtils.formatSize(1536));
        assertEquals("2.25MB", FileUtils.formatSize(2359296));
        // The split is at the last dot: "dir/a.tar.gz" gives "dir/a.tar" and "gz"; a name without
        // a dot comes back unchanged.
        assertEquals("dir/a.tar", FileUtils.substringBeforeMarker("dir/a.tar.gz"));
        assertEquals("gz", FileUtils.substringAfterMarker("dir/a.tar.gz"));
        assertEquals("dir/README", FileUtils.substringBeforeMarker("dir/README"));
        assertEquals("dir", FileUtils.getParentPath("dir/a.txt"));
        assertEquals("a.txt", FileUtils.getName2("dir/a.txt"));
    }

    @Test
    void readsTheTail() {
        String file = path("log.txt");
        FileUtils.writeText(file, "first line\nsecond line\nlast line\n");
        // The file has 33 bytes; a 16-byte window starts mid-line, yet only the whole last line
        // comes back, without its newline, and a window larger than the file gives the same.
        assertEquals("last line", FileUtils.readTail(file, 16));
        assertEquals("last line", FileUtils.readTail(file, 1000));
    }

    @Test
    void copiesRenamesAndDeletes() {
        String source = path("s.txt");
        String target = path("t.txt");
        FileUtils.writeText(source, "new");
        FileUtils.writeText(target, "old");
        // Without the overwrite flag an existing target is left as it is and false is returned.
        assertFalse(FileUtils.copyFile(source, target));
        assertEquals("old", FileUtils.readText(target));
        assertTrue(FileUtils.copyFile(source, target, true));
        assertEquals("new", FileUtils.readText(target));
        assertTrue(FileUtils.renameFile(target, path("r.txt")));
        assertEquals("new", FileUtils.readText(path("r.txt")));

        String root = makeTree();
        String copy = path("copy");
        // The target directory is created first; copyDirectory fills it recursively.
        new File(copy).mkdir();
        assertTrue(FileUtils.copyDirectory(root, copy));
        assertEquals("three", FileUtils.readText(copy + "/sub/deep/three.txt"));
        assertTrue(FileUtils.deleteDirectory(copy));
        assertFalse(new File(copy).exists());
    }

    @Test
    void archives() throws Exception {
        String root = makeTree();
        FileUtils.zipDirectory(root, path("a.zip"));
        try (ZipFile zip = new ZipFile(path("a.zip"))) {
            ZipEntry entry = zip.getEntry("sub/deep/three.txt");
            assertEquals("three", new String(zip.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8));
            // Three entries means only files are stored, named relative to the root.
            assertEquals(3, zip.size());
        }

        // Written with the JDK's GZIPOutputStream so gunzipFile is checked against the standard
        // format.
        try (GZIPOutputStream gz = new GZIPOutputStream(new FileOutputStream(path("g.gz")))) {
            gz.write("unpacked".getBytes(StandardCharsets.UTF_8));
        }
        FileUtils.gunzipFile(path("g.gz"), path("g.txt"));
        assertEquals("unpacked", Files.readString(tmp.resolve("g.txt")));
    }
}
