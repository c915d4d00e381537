package norderia.io;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * File I/O utility class with properties, text, and directory operations
 */
public class FileUtils {
    
    /**
     * Loads properties from file
     * @param path file path
     * @return Properties object or null on error
     */
    public static Properties loadProperties(String path) {
        Properties props = new Properties();
        
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(new File(path));
            props.load(fis);
            fis.close();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (fis != null) fis.close();
            } catch (Exception e) {}
        }
        
        return props;
    }
    
    /**
     * Gets property value from file
     * @param path file path
     * @param key property key
     * @return property value or empty string
     */
    public static String getProperty(String path, String key) {
        Properties props = loadProperties(path);
        if (props == null) {
            return "";
        }
        return StringUtils.toStringOrEmpty(props.get(key));
    }
    
    /**
     * Appends text to file with charset
     * @param path file path
     * @param text text to append
     * @param charset character encoding
     * @return true on success
     */
    public static boolean appendText(String path, String text, String charset) {
        try (BufferedWriter writer = new BufferedWriter(
                new OutputStreamWriter(new FileOutputStream(path, true), charset))) {
            writer.write(text);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * Appends text to file with default charset
     * @param path file path
     * @param text text to append
     * @return true on success
     */
    public static boolean appendText(String path, String text) {
        return appendText(path, text, Charset.defaultCharset().toString());
    }
    
    /**
     * Writes text to file with charset
     * @param path file path
     * @param text text to write
     * @param charset character encoding
     * @return true on success
     */
    public static boolean writeText(String path, String text, String charset) {
        try (BufferedWriter writer = new BufferedWriter(
                new OutputStreamWriter(new FileOutputStream(path), charset))) {
            writer.write(text);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * Writes text to file with default charset
     * @param path file path
     * @param text text to write
     * @return true on success
     */
    public static boolean writeText(String path, String text) {
        return writeText(path, text, Charset.defaultCharset().toString());
    }
    
    /**
     * Reads text from file with charset
     * @param path file path
     * @param charset character encoding
     * @return file content or empty string
     */
    public static String readText(String path, String charset) {
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(path), charset))) {
            char[] buffer = new char[(int) new File(path).length()];
            int length = 0, read;
            while ((read = reader.read(buffer, length, buffer.length - length)) > 0) {
                length += read;
            }
            return new String(buffer, 0, length);
        } catch (Exception e) {
            return "";
        }
    }
    
    /**
     * Reads text from file with default charset
     * @param path file path
     * @return file content or empty string
     */
    public static String readText(String path) {
        return readText(path, Charset.defaultCharset().toString());
    }
    
    /**
     * Reads all lines from file with charset
     * @param path file path
     * @param charset character encoding
     * @return array of lines
     */
    public static String[] readLines(String path, String charset) {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(path), charset))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line.trim());
            }
        } catch (Exception e) {}
        return lines.toArray(new String[0]);
    }
    
    /**
     * Reads all lines from file with default charset
     * @param path file path
     * @return array of lines
     */
    public static String[] readLines(String path) {
        return readLines(path, Charset.defaultCharset().toString());
    }
    
    /**
     * Reads entry from file of lines containing '='
     * @param path file path
     * @param key entry key
     * @return entry value or empty string
     */
    public static String readEntry(String path, String key) {
        String value = "";
        for (String line : readLines(path)) {
            line = line.trim();
            if (line.indexOf('=') != -1) {
                String[] parts = line.split(decodeString(-32246, -32483));
                if (parts.length > 0 && parts[0].equals(key)) {
                    value = parts.length == 2 ? parts[1] : "";
                    break;
                }
            }
        }
        return value;
    }
    
    /**
     * Parses file of lines containing '=' into map
     * @param path file path
     * @return map of key-value pairs
     */
    public static Map<String, String> parseMap(String path) {
        Map<String, String> map = new HashMap<>();
        
        for (String line : readLines(path)) {
            line = line.trim();
            if (line.indexOf('=') != -1) {
                String[] parts = line.split(decodeString(-32247, 23519));
                if (parts.length == 1) {
                    map.put(parts[0], "");
                } else if (parts.length == 2) {
                    map.put(parts[0], parts[1]);
                }
            }
        }
        
        return map;
    }
    
    /**
     * Writes map entries to file
     * @param path file path
     * @param map data to write
     */
    public static void writeMap(String path, Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (String key : map.keySet()) {
            String value = StringUtils.toStringOrEmpty(map.get(key));
            sb.append(String.format(decodeString(-32243, 23611), key, value));
        }
        writeText(path, sb.toString().trim());
    }
    
    /**
     * Updates or adds entry in file
     * @param path file path
     * @param key entry key
     * @param value entry value
     */
    public static void setEntry(String path, String key, String value) {
        boolean found = false;
        StringBuilder sb = new StringBuilder();
        
        for (String line : readLines(path)) {
            line = line.trim();
            String[] parts = line.split(decodeString(-32246, -32483));
            if (parts.length > 0) {
                if (parts[0].equals(key)) {
                    found = true;
                    line = String.format(decodeString(-32253, 19147), key, value);
                }
            }
            sb.append(line).append('\n');
        }
        
        if (!found) {
            sb.append(String.format(decodeString(-32248, -21433), key, value));
        }
        
        writeText(path, sb.toString().trim());
    }
    
    /**
     * Lists subdirectories
     * @param path directory path
     * @return array of directory names
     */
    public static String[] listDirectories(String path) {
        File directory = new File(path);
        String[] subDirectories = new String[0];
        
        if (directory.isDirectory()) {
            subDirectories = directory.list();
            if (subDirectories == null) {
                subDirectories = new String[0];
            }
        }
        
        List<String> list = new ArrayList<>();
        for (String item : subDirectories) {
            File subDir = new File(path + "/" + item);
            if (subDir.isDirectory()) {
                list.add(item);
            }
        }
        
        return list.toArray(new String[list.size()]);
    }
    
    /**
     * Lists subdirectories with full paths
     * @param path directory path
     * @return array of full directory paths
     */
    public static String[] listDirectoryPaths(String path) {
        String[] subDirectories = listDirectories(path);
        
        for (int i = 0; i < subDirectories.length; i++) {
            if (subDirectories[i].indexOf('\\') > -1) {
                subDirectories[i] = path + '\\' + subDirectories[i];
            } else {
                subDirectories[i] = path + '/' + subDirectories[i];
            }
        }
        
        return subDirectories;
    }
    
    /**
     * Lists files in directory
     * @param path directory path
     * @return array of file paths
     */
    public static String[] listFiles(String path) {
        File directory = new File(path);
        String[] subFiles = new String[0];
        
        if (directory.isDirectory()) {
            subFiles = directory.list();
            if (subFiles == null) {
                subFiles = new String[0];
            }
        }
        
        List<String> list = new ArrayList<>();
        for (String item : subFiles) {
            File file = new File(path + "/" + item);
            if (file.isFile()) {
                list.add(path + "/" + item);
            }
        }
        
        return list.toArray(new String[list.size()]);
    }
    
    /**
     * Stores properties to file
     * @param path file path
     * @param properties properties to store
     * @return true on success
     */
    public static boolean storeProperties(String path, Properties properties) {
        OutputStream output = null;
        try {
            File outputFile = new File(path);
            output = new FileOutputStream(outputFile);
            properties.store(output, null);
            return true;
        } catch (Exception e) {
            System.out.println(e); 
        } finally {
            try {
                if (output != null) output.close();
            } catch (Exception e) {}
        }
        return false;
    }
    
    /**
     * Gets file size in bytes
     * @param path file path
     * @return size in bytes
     */
    public static long getFileSize(String path) {
        return new File(path).length();
    }
    
    /**
     * Formats file size to human-readable string
     * @param size size in bytes
     * @return formatted size string
     */
    public static String formatSize(long size) {
        if (size >= 1048576) {
            double mb = (double) size / (1024 * 1024);
            DecimalFormat df = new DecimalFormat(decodeString(-32241, -29274));
            return df.format(mb) + decodeString(-32244, 13443);
        } else if (size >= 1024) {
            double kb = (double) size / 1024;
            DecimalFormat df = new DecimalFormat(decodeString(-32242, -2139));
            return df.format(kb) + decodeString(-32255, 16105);
        }
        return String.valueOf(size);
    }
    
    /**
     * Checks if path is a file
     * @param path file path
     * @return true if file
     */
    public static boolean isFile2(String path) {
        return new File(path).isFile();
    }
    
    /**
     * Checks if path is a directory
     * @param path directory path
     * @return true if directory
     */
    public static boolean isDirectory2(String path) {
        return new File(path).isDirectory();
    }
    
    /**
     * Gets parent directory path
     * @param path file or directory path
     * @return parent path
     */
    public static String getParentPath(String path) {
        return new File(path).getParent();
    }
    
    /**
     * Gets file or directory name
     * @param path file or directory path
     * @return name without path
     */
    public static String getName2(String path) {
        return new File(path).getName();
    }
    
    /**
     * Gets the part of the path before the last marker
     * @param path file path
     * @return leading part of the path
     */
    public static String substringBeforeMarker(String path) {
        int lastMarker = path.lastIndexOf(".");
        return lastMarker < 0 ? path : path.substring(0, lastMarker);
    }
    
    /**
     * Gets the part of the path after the last marker
     * @param path file path
     * @return trailing part of the path
     */
    public static String substringAfterMarker(String path) {
        int lastMarker = path.lastIndexOf(".");
        return path.substring(lastMarker + 1);
    }
    
    /**
     * Gets absolute path
     * @param path relative or absolute path
     * @return absolute path
     */
    public static String getAbsolutePath2(String path) {
        return new File(path).getAbsolutePath();
    }
    
    /**
     * Reads the last segment of the file's tail
     * @param path file path
     * @param bufferSize buffer size in bytes
     * @return last segment
     */
    public static String readTail(String path, int bufferSize) {
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(path, "r");
            raf.seek(Math.max(0, raf.length() - bufferSize));
            byte[] buf = new byte[(int) Math.min(bufferSize, raf.length())];
            raf.readFully(buf);
            raf.close();
            String[] lines = new String(buf, decodeString(-32245, 7746)).trim().split(decodeString(-32254, 27990));
            return lines[lines.length - 1];
        } catch (Exception e) {
            return "";
        } finally {
            try {
                if (raf != null) raf.close();
            } catch (Exception e) {}
        }
    }
    
    /**
     * Copies file from source to target; fails if target exists
     * @param source source file path
     * @param target target file path
     * @return true on success
     */
    public static boolean copyFile(String source, String target) {
        File sourceFile = new File(source);
        File targetFile = new File(target);
        
        if (!sourceFile.exists() || targetFile.exists()) {
            return false;
        }
        
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(sourceFile);
            out = new FileOutputStream(targetFile);
            
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception e) {}
        }
    }
    
    /**
     * Copies file from source to target
     * @param source source file path
     * @param target target file path
     * @param overwrite overwrite existing file
     * @return true on success
     */
    public static boolean copyFile(String source, String target, boolean overwrite) {
        File sourceFile = new File(source);
        File targetFile = new File(target);
        
        if (!sourceFile.exists() || (!overwrite && targetFile.exists())) {
            return false;
        }
        
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(sourceFile);
            out = new FileOutputStream(targetFile);
            
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception e) {}
        }
    }
    
    /**
     * Creates directories recursively
     * @param path directory path
     * @return true on success
     */
    public static boolean makeDirectories(String path) {
        return new File(path).mkdirs();
    }
    
    /**
     * Renames or moves file
     * @param source source file path
     * @param target target file path
     * @return true on success
     */
    public static boolean renameFile(String source, String target) {
        return new File(source).renameTo(new File(target));
    }
    
    /**
     * Deletes file
     * @param path file path
     * @return true on success
     */
    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }
    
    /**
     * Removes file
     * @param path file path
     * @return true on success
     */
    public static boolean removeFile(String path) {
        return new File(path).delete();
    }
    
    /**
     * Lists file and directory names
     * @param path directory path
     * @return array of names
     */
    public static String[] listNames(String path) {
        return new File(path).list();
    }
    
    /**
     * Lists file names (not directories)
     * @param path directory path
     * @return array of file names
     */
    public static String[] listFileNames(String path) {
        String[] names = new File(path).list();
        List<String> files = new ArrayList<>();
        for (String name : names) {
            File file = new File(path + "/" + name);
            if (file.isFile()) {
                files.add(name);
            }
        }
        return files.toArray(new String[files.size()]);
    }
    
    /**
     * Recursively collects all file paths
     * @param path directory path
     * @param list output list of file paths
     */
    public static void collectFiles(String path, ArrayList<String> list) {
        for (String name : listFileNames(path)) {
            list.add(path + "/" + name);
        }
        
        for (String name : listDirectories(path)) {
            collectFiles(path + "/" + name, list);
        }
    }
    
    /**
     * Gets all files recursively
     * @param path directory path
     * @return array of all file paths
     */
    public static String[] listAllFiles(String path) {
        ArrayList<String> list = new ArrayList<>();
        try {
            collectFiles(path, list);
        } catch (NullPointerException e) {
            return new String[0];
        }
        return list.toArray(new String[list.size()]);
    }
    
    /**
     * Recursively collects files with suffix
     * @param path directory path
     * @param suffix file suffix to match
     * @param list output list of matching file paths
     */
    public static void collectFilesWithSuffix(String path, String suffix, ArrayList<String> list) {
        String ending = "." + suffix;
        for (String name : listFileNames(path)) {
            if (name.endsWith(ending)) {
                list.add(path + "/" + name);
            }
        }
        
        for (String name : listDirectories(path)) {
            collectFilesWithSuffix(path + "/" + name, suffix, list);
        }
    }
    
    /**
     * Gets files with specific suffix recursively
     * @param path directory path
     * @param suffix file suffix to match
     * @return array of matching file paths
     */
    public static String[] listFilesWithSuffix(String path, String suffix) {
        ArrayList<String> list = new ArrayList<>();
        try {
            collectFilesWithSuffix(path, suffix, list);
        } catch (NullPointerException e) {
            return new String[0];
        }
        return list.toArray(new String[list.size()]);
    }
    
    /**
     * Recursively copies directory
     * @param source source directory path
     * @param target target directory path
     * @return true on success
     */
    public static boolean copyDirectory(String source, String target) {
        try {
            for (String name : listFileNames(source)) {
                String sourceFile = source + "/" + name;
                String targetFile = target + "/" + name;
                if (!copyFile(sourceFile, targetFile)) {
                    return false;
                }
            }
            
            for (String name : listDirectories(source)) {
                String sourceDir = source + "/" + name;
                String targetDir = target + "/" + name;
                if (!new File(targetDir).mkdir()) {
                    return false;
                }
                if (!copyDirectory(sourceDir, targetDir)) {
                    return false;
                }
            }
            
            return true;
        } catch (NullPointerException e) {
            return false;
        }
    }
    
    /**
     * Recursively deletes directory
     * @param path directory path
     * @return true on success
     */
    public static boolean deleteDirectory(String path) {
        try {
            for (String name : listFileNames(path)) {
                String file = path + "/" + name;
                if (!new File(file).delete()) {
                    return false;
                }
            }
            
            for (String name : listDirectories(path)) {
                String dir = path + "/" + name;
                if (!deleteDirectory(dir)) {
                    return false;
                }
            }
            
            return new File(path).delete();
        } catch (NullPointerException e) {
            return false;
        }
    }
    
    /**
     * Decompresses gzip file
     * @param source source gzip file path
     * @param target target output file path
     */
    public static void gunzipFile(String source, String target) {
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new BufferedInputStream(new GZIPInputStream(new FileInputStream(source)));
            os = new BufferedOutputStream(new FileOutputStream(target));
            byte[] buffer = new byte[1024];
            int read;
            while ((read = is.read(buffer)) > 0) {
                os.write(buffer, 0, read);
            }
        } catch (Exception e) {
        } finally {
            try {
                if (is != null) is.close();
                if (os != null) os.close();
            } catch (Exception e) {}
        }
    }
    
    /**
     * Recursively collects all files including directories
     * @param root root directory
     * @param files output list of all files
     */
    public static void collectFiles(File root, List<File> files) {
        for (File file : root.listFiles()) {
            files.add(file);
            if (file.isDirectory()) {
                collectFiles(file, files);
            }
        }
    }
    
    /**
     * Creates zip file from directory
     * @param inputFolder directory to compress
     * @param zipFilePath output zip file path
     */
    public static void zipDirectory(String inputFolder, String zipFilePath) {
        try {
            File folderToZip = new File(inputFolder);
            if (!folderToZip.isDirectory()) {
                return;
            }
            
            List<File> fileList = new ArrayList<>();
            collectFiles(folderToZip, fileList);
            
            FileOutputStream fos = new FileOutputStream(zipFilePath);
            ZipOutputStream zos = new ZipOutputStream(fos);
            
            for (File file : fileList) {
                if (!file.isDirectory()) {
                    addToZip(folderToZip, file, zos);
                }
            }
            
            zos.close();
            fos.close();
        } catch (Exception e) {
            System.out.println(e);
        }
    }
    
    /**
     * Adds file to zip output stream
     * @param folderToZip source folder
     * @param file file to add
     * @param zos zip output stream
     * @throws FileNotFoundException if file not found
     * @throws IOException on I/O error
     */
    public static void addToZip(File folderToZip, File file, ZipOutputStream zos) throws FileNotFoundException, IOException {
        FileInputStream fis = new FileInputStream(file);
        String relativePath = file.getCanonicalPath()
                .substring(folderToZip.getCanonicalPath().length() + 1, file.getCanonicalPath().length());
        
        ZipEntry zipEntry = new ZipEntry(relativePath);
        zos.putNextEntry(zipEntry);
        
        byte[] bytes = new byte[1024];
        int length;
        while ((length = fis.read(bytes)) >= 0) {
            zos.write(bytes, 0, length);
        }
        
        zos.closeEntry();
        fis.close();
    }
    
    private static final String[] strings;
    private static final String[] stringCache;
    private static String decodeString(int hash, int key) {
        hash = (hash ^ 0xFFFF820B) & 0xFFFF;
        if (stringCache[hash] == null) {
            char[] chars = strings[hash].toCharArray();
            int adj;
            switch (chars[0] & 0xFF) {
                case 0: adj = 24; break;
                case 1: adj = 191; break;
                case 2: adj = 227; break;
                case 3: adj = 92; break;
                case 4: adj = 223; break;
                case 5: adj = 224; break;
                case 6: adj = 22; break;
                case 7: adj = 0; break;
                case 8: adj = 66; break;
                case 9: adj = 165; break;
                case 10: adj = 36; break;
                case 11: adj = 182; break;
                case 12: adj = 163; break;
                case 13: adj = 204; break;
                case 14: adj = 129; break;
                case 15: adj = 27; break;
                case 16: adj = 54; break;
                case 17: adj = 197; break;
                case 18: adj = 47; break;
                case 19: adj = 142; break;
                case 20: adj = 99; break;
                case 21: adj = 154; break;
                case 22: adj = 185; break;
                case 23: adj = 231; break;
                case 24: adj = 104; break;
                case 25: adj = 178; break;
                case 26: adj = 241; break;
                case 27: adj = 198; break;
                case 28: adj = 201; break;
                case 29: adj = 137; break;
                case 30: adj = 128; break;
                case 31: adj = 64; break;
                case 32: adj = 159; break;
                case 33: adj = 41; break;
                case 34: adj = 171; break;
                case 35: adj = 96; break;
                case 36: adj = 157; break;
                case 37: adj = 15; break;
                case 38: adj = 187; break;
                case 39: adj = 121; break;
                case 40: adj = 44; break;
                case 41: adj = 29; break;
                case 42: adj = 130; break;
                case 43: adj = 195; break;
                case 44: adj = 229; break;
                case 45: adj = 155; break;
                case 46: adj = 10; break;
                case 47: adj = 183; break;
                case 48: adj = 120; break;
                case 49: adj = 97; break;
                case 50: adj = 17; break;
                case 51: adj = 35; break;
                case 52: adj = 247; break;
                case 53: adj = 141; break;
                case 54: adj = 152; break;
                case 55: adj = 73; break;
                case 56: adj = 236; break;
                case 57: adj = 55; break;
                case 58: adj = 31; break;
                case 59: adj = 103; break;
                case 60: adj = 18; break;
                case 61: adj = 228; break;
                case 62: adj = 132; break;
                case 63: adj = 196; break;
                case 64: adj = 158; break;
                case 65: adj = 184; break;
                case 66: adj = 175; break;
                case 67: adj = 188; break;
                case 68: adj = 38; break;
                case 69: adj = 63; break;
                case 70: adj = 91; break;
                case 71: adj = 220; break;
                case 72: adj = 238; break;
                case 73: adj = 71; break;
                case 74: adj = 57; break;
                case 75: adj = 144; break;
                case 76: adj = 8; break;
                case 77: adj = 169; break;
                case 78: adj = 115; break;
                case 79: adj = 23; break;
                case 80: adj = 177; break;
                case 81: adj = 124; break;
                case 82: adj = 216; break;
                case 83: adj = 28; break;
                case 84: adj = 212; break;
                case 85: adj = 6; break;
                case 86: adj = 133; break;
                case 87: adj = 221; break;
                case 88: adj = 48; break;
                case 89: adj = 46; break;
                case 90: adj = 162; break;
                case 91: adj = 218; break;
                case 92: adj = 19; break;
                case 93: adj = 119; break;
                case 94: adj = 168; break;
                case 95: adj = 112; break;
                case 96: adj = 167; break;
                case 97: adj = 148; break;
                case 98: adj = 172; break;
                case 99: adj = 26; break;
                case 100: adj = 51; break;
                case 101: adj = 234; break;
                case 102: adj = 11; break;
                case 103: adj = 87; break;
                case 104: adj = 94; break;
                case 105: adj = 139; break;
                case 106: adj = 166; break;
                case 107: adj = 206; break;
                case 108: adj = 108; break;
                case 109: adj = 74; break;
                case 110: adj = 34; break;
                case 111: adj = 90; break;
                case 112: adj = 127; break;
                case 113: adj = 81; break;
                case 114: adj = 95; break;
                case 115: adj = 106; break;
                case 116: adj = 138; break;
                case 117: adj = 42; break;
                case 118: adj = 193; break;
                case 119: adj = 62; break;
                case 120: adj = 232; break;
                case 121: adj = 134; break;
                case 122: adj = 230; break;
                case 123: adj = 189; break;
                case 124: adj = 145; break;
                case 125: adj = 181; break;
                case 126: adj = 150; break;
                case 127: adj = 116; break;
                case 128: adj = 222; break;
                case 129: adj = 135; break;
                case 130: adj = 153; break;
                case 131: adj = 161; break;
                case 132: adj = 7; break;
                case 133: adj = 49; break;
                case 134: adj = 202; break;
                case 135: adj = 114; break;
                case 136: adj = 113; break;
                case 137: adj = 109; break;
                case 138: adj = 14; break;
                case 139: adj = 160; break;
                case 140: adj = 239; break;
                case 141: adj = 246; break;
                case 142: adj = 210; break;
                case 143: adj = 110; break;
                case 144: adj = 207; break;
                case 145: adj = 3; break;
                case 146: adj = 164; break;
                case 147: adj = 61; break;
                case 148: adj = 43; break;
                case 149: adj = 84; break;
                case 150: adj = 192; break;
                case 151: adj = 170; break;
                case 152: adj = 111; break;
                case 153: adj = 151; break;
                case 154: adj = 105; break;
                case 155: adj = 209; break;
                case 156: adj = 69; break;
                case 157: adj = 77; break;
                case 158: adj = 16; break;
                case 159: adj = 179; break;
                case 160: adj = 251; break;
                case 161: adj = 244; break;
                case 162: adj = 254; break;
                case 163: adj = 131; break;
                case 164: adj = 13; break;
                case 165: adj = 176; break;
                case 166: adj = 125; break;
                case 167: adj = 5; break;
                case 168: adj = 12; break;
                case 169: adj = 40; break;
                case 170: adj = 213; break;
                case 171: adj = 79; break;
                case 172: adj = 83; break;
                case 173: adj = 93; break;
                case 174: adj = 1; break;
                case 175: adj = 45; break;
                case 176: adj = 65; break;
                case 177: adj = 252; break;
                case 178: adj = 25; break;
                case 179: adj = 226; break;
                case 180: adj = 245; break;
                case 181: adj = 85; break;
                case 182: adj = 248; break;
                case 183: adj = 78; break;
                case 184: adj = 68; break;
                case 185: adj = 126; break;
                case 186: adj = 250; break;
                case 187: adj = 253; break;
                case 188: adj = 186; break;
                case 189: adj = 255; break;
                case 190: adj = 37; break;
                case 191: adj = 101; break;
                case 192: adj = 59; break;
                case 193: adj = 72; break;
                case 194: adj = 235; break;
                case 195: adj = 75; break;
                case 196: adj = 208; break;
                case 197: adj = 39; break;
                case 198: adj = 118; break;
                case 199: adj = 136; break;
                case 200: adj = 21; break;
                case 201: adj = 76; break;
                case 202: adj = 122; break;
                case 203: adj = 4; break;
                case 204: adj = 58; break;
                case 205: adj = 143; break;
                case 206: adj = 67; break;
                case 207: adj = 9; break;
                case 208: adj = 240; break;
                case 209: adj = 242; break;
                case 210: adj = 20; break;
                case 211: adj = 140; break;
                case 212: adj = 203; break;
                case 213: adj = 117; break;
                case 214: adj = 100; break;
                case 215: adj = 52; break;
                case 216: adj = 190; break;
                case 217: adj = 33; break;
                case 218: adj = 88; break;
                case 219: adj = 149; break;
                case 220: adj = 194; break;
                case 221: adj = 32; break;
                case 222: adj = 225; break;
                case 223: adj = 173; break;
                case 224: adj = 123; break;
                case 225: adj = 60; break;
                case 226: adj = 217; break;
                case 227: adj = 233; break;
                case 228: adj = 50; break;
                case 229: adj = 237; break;
                case 230: adj = 70; break;
                case 231: adj = 156; break;
                case 232: adj = 53; break;
                case 233: adj = 200; break;
                case 234: adj = 243; break;
                case 235: adj = 146; break;
                case 236: adj = 249; break;
                case 237: adj = 174; break;
                case 238: adj = 214; break;
                case 239: adj = 102; break;
                case 240: adj = 2; break;
                case 241: adj = 199; break;
                case 242: adj = 215; break;
                case 243: adj = 80; break;
                case 244: adj = 30; break;
                case 245: adj = 56; break;
                case 246: adj = 205; break;
                case 247: adj = 107; break;
                case 248: adj = 180; break;
                case 249: adj = 89; break;
                case 250: adj = 86; break;
                case 251: adj = 82; break;
                case 252: adj = 98; break;
                case 253: adj = 211; break;
                case 254: adj = 219; break;
                default: adj = 147;
            }
            int val1 = (key & 0xFF) - adj;
            if (val1 < 0) {
                val1 += 256;
            }
            
            int val2 = ((key & 0xFFFF) >>> 8) - adj;
            if (val2 < 0) {
                val2 += 256;
            }
            
            for (int i = 0; i < chars.length; ++i) {
                if ((i % 2) == 0) {
                    chars[i] = (char) (chars[i] ^ val1);
                    val1 = chars[i] ^ (val1 << 5 | val1 >>> 3);
                    val1 &= 0xFF;
                } else {
                    chars[i] = (char) (chars[i] ^ val2);
                    val2 = chars[i] ^ (val2 << 5 | val2 >>> 3);
                    val2 &= 0xFF;
                }
            }
            
            stringCache[hash] = new String(chars).intern();
        }
        
        return stringCache[hash];
    }
    static {
        // Decodes the length-prefixed encrypted string table, two data blocks in turn
        String[] s = new String[11];
        int index = 0;
        
        String data = "\u001fE\u0084\u00013\u0001b\u0001%\u0005\u00cfK\u009f/+\u0004#.\u00das\u0004\u0009\u00a5\u009f\u0002\u0006\u00b0\u00bap\u0011\u00d6\u0098";
        int len = "\u001fE\u0084\u00013\u0001b\u0001%\u0005\u00cfK\u009f/+\u0004#.\u00das\u0004\u0009\u00a5\u009f\u0002\u0006\u00b0\u00bap\u0011\u00d6\u0098".length();
        
        char chunkLength = 5;
        int offset = -1;
        boolean lastBlock = false;
        while (true) {
            offset++;
            char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int mask;
                switch (i % 7) {
                    case 0: mask = 76; break;
                    case 1: mask = 51; break;
                    case 2: mask = 83; break;
                    case 3: mask = 24; break;
                    case 4: mask = 91; break;
                    case 5: mask = 50; break;
                    default: mask = 70; break;
                }
                chars[i] = (char) (chars[i] ^ mask);
            }
            
            String word = new String(chars).intern();
            s[index++] = word;
            
            if ((offset += chunkLength) < len) {
                chunkLength = data.charAt(offset);
                continue;
            }
            if (lastBlock) {
                break;
            }
            
            data = "pS\u0005\u00d2z<\u0009_\u00016\u0002\u0096\u0097";
            len = "pS\u0005\u00d2z<\u0009_\u00016\u0002\u0096\u0097".length();
            chunkLength = 2;
            offset = -1;
            lastBlock = true;
        }
        
        strings = s;
        stringCache = new String[11];
    }
}
