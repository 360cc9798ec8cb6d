/*
 * Helpers for the app's on-disk data: they find or create folders under the app's files, cache,
 * download and external storage areas, write byte arrays (optionally cancellable), copy bundled
 * assets, read JSON with org.json or Gson, and unpack ZIP archives while keeping every entry
 * inside the target folder. Resource updates take two steps in order: saveResourceBytes writes
 * resource.zip into the files folder, then unpackResourceAsync extracts it off the main thread and
 * records the hash only on success. Center, city and district lists are JSON files in named
 * folders, with the center file chosen by the configured country. No fields are kept; shared state
 * is the file system and the preference stores called here.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.Center;
import com.ef.newlead.data.model.databean.City;
import com.ef.newlead.data.model.databean.CityCenterBean;
import com.ef.newlead.data.model.databean.CountryCode;
import com.ef.newlead.data.model.databean.District;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.compress.archivers.ArchiveException;
import org.apache.commons.compress.archivers.ArchiveInputStream;
import org.apache.commons.compress.archivers.ArchiveStreamFactory;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.utils.IOUtils;
import org.json.JSONObject;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Only static methods and no fields, so all state lives on disk or in the preference stores that
 * some methods call.
 */
public final class AppFileUtils {
    /**
     * Deletes a file or a whole folder tree, depth first, because File.delete only removes a
     * folder once it is empty. A null, empty or missing path counts as nothing to do and returns
     * true. The result reflects only the delete of the top path; a failed child delete shows up
     * just as that last delete failing on a folder that is still not empty.
     */
    public static boolean deletePath(String path) {
        boolean result = true;

        if (path != null && !path.isEmpty()) {
            File file = new File(path);

            if (file.exists()) {
                if (file.isFile()) {
                    result = file.delete();
                } else if (file.isDirectory()) {
                    // Children go first, with sub-folders handled by recursion, so the folder is
                    // empty by the time it is deleted itself.
                    for (File child : file.listFiles()) {
                        if (child.isFile()) {
                            child.delete();
                        } else if (child.isDirectory()) {
                            deletePath(child.getAbsolutePath());
                        }
                    }

                    result = file.delete();
                } else {
                    // The path exists but is neither a regular file nor a folder.
                    result = false;
                }
            }
        }

        return result;
    }

    /**
     * Writes the whole array to a file directly in the files folder, replacing any earlier file of
     * that name. Any exception is printed and turned into false. saveResourceBytes uses it to
     * store resource.zip.
     */
    public static boolean saveBytesToFilesDir(Context context, byte[] data, String fileName) {
        boolean result = true;
        File file = getFilesSubdirectory(context, null);
        File resource = new File(file, fileName);

        try {
            if (resource.exists()) {
                resource.delete();
            }

            // try-with-resources closes the stream even when the write throws.
            try (FileOutputStream fos = new FileOutputStream(resource)) {
                fos.write(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
     * Return DCIM public directory, if it doesn't exist, then create it
     */
    public static File getDcimDirectory() {
        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

        if (!directory.exists()) {
            directory.mkdir();
        }

        return directory;
    }

    /**
     * mkdir creates one level only. The parent "download" folder is made by getFilesSubdirectory,
     * but a nested name such as "a/b" needs "a" to exist already. The mkdir result is ignored, so
     * the path is returned even if creation failed.
     */
    public static String getDownloadSubdirectory(Context context, String folder) {
        File directory = getDownloadDirectory(context);
        File subDirectory = new File(directory, folder);

        if (!subDirectory.exists()) {
            subDirectory.mkdir();
        }

        return subDirectory.getAbsolutePath();
    }

    /**
     * Get the target directory to save some files much like audios and videos, the "download" folder in the app's files directory
     */
    public static File getDownloadDirectory(Context context) {
        // getFilesSubdirectory runs mkdirs on each call, so after clearCache removes this folder
        // the next call creates it again.
        File directory = getFilesSubdirectory(context, "download");

        return directory;
    }

    /**
     * Checks for cancellation before touching the disk, so a cancelled task creates no folders. It
     * then writes to download/subDirectoryName/fileName through writeBytesToFile, which checks
     * again before each chunk.
     */
    public static boolean saveBytesToDownloads(
            Context context,
            byte[] fileData,
            String subDirectoryName,
            String fileName,
            CancelChecker cancelChecker) throws CancelledException {

        if (cancelChecker != null && cancelChecker.isCancelled()) {
            throw new CancelledException("Disk file write operation cancelled");
        }

        File directory = getDownloadDirectory(context);
        File subDirectory = new File(directory, subDirectoryName);
        if (!subDirectory.exists()) {
            subDirectory.mkdir();
        }
        File file = new File(subDirectory, fileName);
        Logger.debug(">>><<< data will be save to File ' %s ' ", file.getAbsolutePath());

        return writeBytesToFile(fileData, file, cancelChecker);
    }

    /**
     * Delegates entirely to LessonManager; saveBitmapAsJpeg gets its target file from here.
     */
    public static File getCachedFile(
            Context pContext,
            String pSubDirectoryName,
            String pFileName) {

        return LessonManager.getInstance().getLessonFile(pContext, pSubDirectoryName, pFileName);
    }

    /**
     * Writes in 1024-byte chunks and checks for cancellation before each one, so a cancel takes
     * effect within one chunk. Example: 2500 bytes are written as 1024, 1024 and 452, with three
     * checks. An empty array skips the loop and leaves an empty file with result true. An
     * IOException gives false; a CancelledException passes to the caller after finally closes the
     * stream, and the part already written stays on disk.
     */
    private static boolean writeBytesToFile(
            byte[] pFileData,
            File pFile,
            CancelChecker pCancelChecker) throws CancelledException {

        boolean success = false;

        BufferedOutputStream outputStream = null;

        try {
            if (pFile.exists()) {
                pFile.delete();
            }

            outputStream = new BufferedOutputStream(new FileOutputStream(pFile));

            int bytesWritten = 0;
            // bytesWritten starts at 0, so bytesRemaining is the full array length.
            int bytesRemaining = pFileData.length - bytesWritten;

            while (bytesRemaining > 0) {
                int segmentLength;

                if (bytesRemaining < 1024) {
                    segmentLength = bytesRemaining;

                } else {
                    segmentLength = 1024;
                }

                if (pCancelChecker != null && pCancelChecker.isCancelled()) {
                    throw new CancelledException("Disk file write operation cancelled");

                } else {
                    outputStream.write(pFileData, bytesWritten, segmentLength);

                    bytesWritten += segmentLength;
                    bytesRemaining -= segmentLength;
                }
            }

            // The flush comes before success is set, so buffered bytes that fail to reach the file
            // give false rather than true.
            outputStream.flush();

            success = true;

        } catch (IOException eFail) {
            eFail.printStackTrace();

        } finally {
            IOUtils.closeQuietly(outputStream);
        }

        return success;
    }

    /**
     * A null or empty name returns the files folder itself without creating anything. Any other
     * name is appended after a separator and created with mkdirs, so nested names such as "a/b"
     * work.
     */
    public static File getFilesSubdirectory(Context context, String subDirectory) {
        File fileDir;

        if (subDirectory == null || subDirectory.isEmpty()) {
            fileDir = context.getFilesDir();
        } else {
            fileDir = new File(context.getFilesDir() + File.separator + subDirectory);

            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
        }

        return fileDir;
    }

    /**
     * Same as getFilesSubdirectory, under the app's cache directory: a null or empty name returns
     * the cache directory itself.
     */
    public static File getCacheDir(Context context, String subDirectory) {
        File cacheDir = context.getCacheDir();

        if (subDirectory != null && !subDirectory.isEmpty()) {
            cacheDir = new File(cacheDir, subDirectory);

            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
        }

        return cacheDir;
    }

    /**
     * Returns null unless external storage reports MEDIA_MOUNTED, so callers must check for null.
     * The method creates "newlead" at the storage root, then the optional child inside it, one
     * level each. mkdir results are ignored.
     */
    public static File getExternalAppDirectory(String childFolder) {
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        File externalDir = null;

        if (sdCardExist) {
            File sdCardDir = Environment.getExternalStorageDirectory();
            externalDir = new File(sdCardDir, "newlead");

            if (!externalDir.exists()) {
                externalDir.mkdir();
            }

            if (!TextUtils.isEmpty(childFolder)) {
                externalDir = new File(externalDir, childFolder);

                if (!externalDir.exists()) {
                    externalDir.mkdir();
                }
            }
        }

        return externalDir;
    }

    /**
     * Maps the whole file read-only into memory, decodes it with the platform default charset and
     * parses it as an org.json object. Any exception, such as a missing file or malformed JSON,
     * returns null. The finally block still closes the stream after the catch returns.
     */
    public static JSONObject readJsonObject(String folderPath, String fileName) {
        File cacheFile = new File(folderPath, fileName);
        FileInputStream fileInputStream = null;
        JSONObject jsonObject = null;

        try {
            fileInputStream = new FileInputStream(cacheFile);
            FileChannel fc = fileInputStream.getChannel();

            MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
            Charset cs = Charset.defaultCharset();
            CharSequence cq = cs.decode(bb);

            jsonObject = new JSONObject(cq.toString());
        } catch (Exception e ) {
            return null;
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return jsonObject;
    }

    /**
     * Copies an assets directory to a specified file location.
     *
     * @param context      to access Application assets
     * @param srcPath the full path of the assets directory, ex "images/profile_pics"
     * @param dstPath the full path of where to store the copied directory. including trailing
    '/'
     */
    static public void copyAssetsDirectory(Context context, String srcPath, String dstPath) {
        // Trace printed only in debug builds.
        if (NewLeadApplication.isDebugBuild()) {
            System.out.println(String.format(">>> Assets transferring: from %s to %s", srcPath, dstPath));
        }

        String[] files;

        // If the asset path cannot be listed, the method returns quietly and copies nothing.
        try {
            files = context.getResources().getAssets().list(srcPath);
        } catch (IOException e1) {
            return;
        }

        // dstPath must end with a separator, because the recursion below builds child paths as
        // dstPath + name with no separator between them.
        File dstDir = new File(dstPath);

        if (!dstDir.exists()) {
            if (!dstDir.mkdirs()) {
                return;
            }
        }

        for (int i = 0; i < files.length; ++i) {
            try {
                String file = files[i];

                // Not sure the right way to check if 'file' is supposed to be a file or directory from
                // the returned "file" name. For now, just assume files have '.' and directories don't.
                if (file.contains(".")) {
                    File dstFile = new File(dstDir, file);
                    // Some asset listings name nested files ("dir/file.json") instead of their folder.
                    dstFile.getParentFile().mkdirs();
                    if (dstFile.exists()) {
                        dstFile.delete();
                    }

                    InputStream in;
                    // An empty srcPath means the assets root, so the name is opened as is instead
                    // of with a leading separator.
                    if (srcPath.length() != 0) {
                        in = context.getAssets().open(srcPath + File.separator + file);
                    } else {
                        in = context.getAssets().open(file);
                    }
                    OutputStream out = null;
                    try {
                        out = new FileOutputStream(dstFile);

                        // Transfer bytes from in to out
                        byte[] buf = new byte[1024];
                        int len;

                        while ((len = in.read(buf)) > 0) {
                            out.write(buf, 0, len);
                        }

                        // The explicit close lets a failed close raise an IOException for this
                        // entry. The closeQuietly calls in finally cover the early-exit paths.
                        in.close();
                        out.close();
                    } finally {
                        IOUtils.closeQuietly(in);
                        IOUtils.closeQuietly(out);
                    }
                } else {
                    // Example: srcPath "" and dstPath "/x/" with entry "images" recurse as
                    // ("images", "/x/images/"). Inside that call, entry "a.png" opens
                    // "images/a.png" and writes "/x/images/a.png".
                    if (srcPath.length() == 0) {
                        copyAssetsDirectory(context, file, dstPath + file + File.separator);
                    } else {
                        copyAssetsDirectory(context, srcPath + File.separator + file, dstPath + file + File.separator);
                    }
                }
            } catch (IOException e) {
                // A failure is printed per entry, and the loop goes on copying the remaining
                // entries.
                e.printStackTrace();
            }
        }
    }

    /**
     * The target is destPath + "/" + fileName, so any folders inside fileName must already exist
     * under destPath. FileOutputStream truncates an existing file. The method returns false on any
     * exception and true only after the data is flushed and both streams are closed.
     */
    static public Boolean copyAssetFile(Context context, String fileName, String destPath) {
        Boolean result = false;
        AssetManager assetManager = context.getAssets();
        InputStream in = null;
        OutputStream out = null;

        try {
            in = assetManager.open(fileName);
            String newFileName = destPath + "/" + fileName;
            out = new FileOutputStream(newFileName);

            byte[] buffer = new byte[1024];
            int length;

            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }

            in.close();
            out.flush();
            out.close();

            result = true;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(in);
            IOUtils.closeQuietly(out);
        }

        return result;
    }

    /**
     * Parses an asset with Gson through a reader in the platform default charset. An IOException
     * is printed and gives null. T is inferred from the call site and is not checked against type,
     * so the two must agree.
     */
    public static <T> T readJsonAsset(Context context, String pathName, Type type) {
        T data = null;

        InputStream inputStream = null;
        try {
            inputStream = context.getResources().getAssets().open(pathName);
            data = new Gson().fromJson(new BufferedReader(new InputStreamReader(inputStream)), type);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }

        return data;
    }

    /**
     * Parses a JSON file with Gson through a lenient reader, which accepts relaxed syntax. A
     * missing file raises FileNotFoundException, an IOException, so the method returns null.
     * loadCenters, loadCities and loadDistricts therefore return null for a file that was never
     * saved.
     */
    public static <T> T readJsonFile(File file, Type type) {
        T data = null;

        InputStream inputStream = null;

        try {
            inputStream = new FileInputStream(file);
            Gson gson = new Gson();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

            JsonReader reader = new JsonReader(bufferedReader);
            reader.setLenient(true);

            data = gson.fromJson(reader, type);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }

        return data;
    }

    /**
     * Extracts with java.util.zip and skips macOS metadata entries (.DS_Store files and __MACOSX
     * folders). Each kept entry is checked by ensureInsideDirectory before anything is written. An
     * IOException from that check or from writing passes to the caller after finally closes the
     * zip stream.
     */
    public static void unzipStream(InputStream zipStream, String targetDir) throws IOException {
        ZipInputStream zin = new ZipInputStream(new BufferedInputStream(zipStream));

        try {
            ZipEntry ze;
            int count;
            byte[] buffer = new byte[1024];

            while ((ze = zin.getNextEntry()) != null) {
                // The entry path is built by joining strings with "/"; ensureInsideDirectory then
                // resolves it canonically.
                File zipEntryFile = new File(targetDir + "/" + ze.getName());

                if (!ze.getName().endsWith(".DS_Store") && !ze.getName().contains("__MACOSX")) {
                    ensureInsideDirectory(new File(targetDir + "/"), zipEntryFile, ze.getName());

                    if (ze.isDirectory()) {
                        zipEntryFile.mkdirs();
                    } else {
                        zipEntryFile.getParentFile().mkdirs();
                        FileOutputStream fout = new FileOutputStream(zipEntryFile);

                        try {
                            // read returns -1 at the end of the current entry, not of the archive,
                            // so this loop copies exactly one entry.
                            while ((count = zin.read(buffer)) != -1) {
                                fout.write(buffer, 0, count);
                            }
                        } finally {
                            fout.close();
                        }
                    }

                    zin.closeEntry();
                }
            }
        } finally {
            zin.close();
        }
    }

    /**
     * Builds files/newlead/firstFolder/secondFolder, creating each level in order so that every
     * mkdir finds its parent. The results are ignored, and each argument is expected to be a
     * single folder name.
     */
    public static File getOrCreateNestedDirectory(Context context, String firstFolder, String secondFolder) {
        File newleadDir;

        File filesDir = getFilesSubdirectory(context, null);
        newleadDir = new File(filesDir, "newlead");

        if (!newleadDir.exists()) {
            newleadDir.mkdir();
        }

        File ecDir = new File(newleadDir, firstFolder);

        if (!ecDir.exists()) {
            ecDir.mkdir();
        }

        File uploadDir = new File(ecDir, secondFolder);

        if (!uploadDir.exists()) {
            uploadDir.mkdir();
        }

        return uploadDir;
    }

    /**
     * A non-cancellable extraction. A missing source is only logged, and a source that cannot be
     * opened returns without deleting it. Once extraction has run, the source is deleted whatever
     * extractArchiveStream returned, because its boolean result is ignored here.
     */
    public static void unzipFile(File targetFolder, File srcFile) {
        Preconditions.checkNotNull(targetFolder);
        Preconditions.checkNotNull(srcFile);

        Logger.info(">>> unzipping file %s to directory %s", srcFile.getAbsolutePath(), targetFolder.getAbsolutePath());

        if (!srcFile.exists()) {
            Logger.warn("src file doesn't exist!! Path: %s", srcFile.getAbsolutePath());
        } else {
            FileInputStream fileInputStream;

            try {
                fileInputStream = new FileInputStream(srcFile);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            }

            try {
                // With a null checker, extractArchiveStream never throws CancelledException; the
                // catch only satisfies the checked exception.
                extractArchiveStream(targetFolder, fileInputStream, null);

            } catch (CancelledException e) {
                e.printStackTrace();
            }

            srcFile.delete();
        }
    }

    /**
     * Returns false when the source is missing or cannot be opened, and otherwise returns the
     * extraction result. The source is deleted after a true or a false result. A
     * CancelledException leaves the method before that delete, so the archive stays on disk.
     */
    public static boolean unzipFileCancellable(File targetFolder,
                                               File srcFile,
                                               CancelChecker cancelChecker) throws CancelledException {

        Preconditions.checkNotNull(targetFolder);
        Preconditions.checkNotNull(srcFile);

        Logger.info(">>> unzipping file %s to directory %s", srcFile.getAbsolutePath(), targetFolder.getAbsolutePath());

        if (!srcFile.exists()) {
            Logger.warn("src file doesn't exist!! Path: %s", srcFile.getAbsolutePath());

        } else {
            FileInputStream fileInputStream;

            try {
                fileInputStream = new FileInputStream(srcFile);

            } catch (FileNotFoundException e) {
                e.printStackTrace();

                return false;
            }

            boolean extracted = extractArchiveStream(targetFolder, fileInputStream, cancelChecker);

            srcFile.delete();
            return extracted;
        }
        return false;
    }

    /**
     * Returns false when the archive can't be read or an entry can't be written.
     */
    public static boolean extractArchiveStream(File targetFolder,
                                               InputStream fileInputStream,
                                               CancelChecker cancelChecker) throws CancelledException {

        // Reads the stream as ZIP with commons-compress. Each entry's path is validated before any
        // folder is created. Directory entries only get folders, while file entries are checked
        // for cancellation and then copied. Cancellation is tested only between file entries, so a
        // large entry already started runs to the end. The result is true only after the last
        // entry.
        Preconditions.checkNotNull(fileInputStream);
        Preconditions.checkNotNull(targetFolder);

        ArchiveInputStream archiveInputStream = null;

        try {
            // Archive and read failures are printed below and reported as false.
            archiveInputStream = new ArchiveStreamFactory().createArchiveInputStream(ArchiveStreamFactory.ZIP, fileInputStream);

            if (!targetFolder.exists()) {
                // mkdir makes one level only; if the parent is missing, the per-entry mkdirs below
                // still creates the full chain.
                targetFolder.mkdir();
            }

            ZipArchiveEntry entry;

            while ((entry = (ZipArchiveEntry) archiveInputStream.getNextEntry()) != null) {
                File outputFile = new File(targetFolder, entry.getName());
                ensureInsideDirectory(targetFolder, outputFile, entry.getName());
                File parent;

                if (entry.isDirectory()) {
                    parent = outputFile;
                } else {
                    parent = outputFile.getParentFile();
                }

                // A folder that cannot be created is reported as FileNotFoundException, caught
                // below as an IOException, and returned as false.
                if (!parent.isDirectory() && !parent.mkdirs()) {
                    throw new FileNotFoundException("Failed to ensure directory: " + parent.getAbsolutePath());
                }

                if (!entry.isDirectory()) {
                    if (cancelChecker != null && cancelChecker.isCancelled()) {
                        throw new CancelledException("Unzipping operation cancelled");

                    } else {
                        FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
                        try {
                            // The archive stream ends at the boundary of the current entry, so
                            // copy takes only this entry's bytes.
                            IOUtils.copy(archiveInputStream, fileOutputStream);
                        } finally {
                            IOUtils.closeQuietly(fileOutputStream);
                        }
                    }
                }
            }
            return true;
        } catch (ArchiveException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit, including cancellation, so the archive stream is always closed.
            IOUtils.closeQuietly(archiveInputStream);
        }
        return false;
    }

    /**
     * Canonical paths resolve "..", "." and symbolic links before comparing. Example: base /d/out
     * and entry "../x" resolve to /d/x, which does not start with "/d/out/", so an IOException is
     * thrown. Adding the separator also rejects a sibling such as /d/out2/y, which a bare "/d/out"
     * prefix would accept. A path equal to the base is allowed, for entries that name the base
     * itself.
     */
    private static void ensureInsideDirectory(File baseDir, File file, String entryName) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;

        if (!filePath.equals(basePath) && !filePath.startsWith(prefix)) {
            throw new IOException("Archive entry is outside of the target directory: " + entryName);
        }
    }

    /**
     * An existing file is left untouched, and no broadcast is sent for it. Otherwise the bitmap is
     * written as JPEG at quality 100. The media-scan broadcast is then sent even if writing threw,
     * since exceptions are only printed.
     */
    public static void saveBitmapAsJpeg(Context context, Bitmap bitmap, String name, String fileName) {
        File file = getCachedFile(context, name, fileName);
        if(file.exists()) {
            Logger.debug(">>>>> file does already exist");
        } else {
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            Intent mediaScanIntent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(new File(file.getPath()));
            mediaScanIntent.setData(contentUri);
            context.sendBroadcast(mediaScanIntent);
        }
    }

    /**
     * Works on files/resource.zip written by saveResourceBytes, so that call must come first. On
     * the IO scheduler it removes the old "resource" folder, then extracts the archive into the
     * files folder, turning a false result into an IOException so the error callback runs.
     * Callbacks run on the main thread. On success the hash is stored, the language is reloaded
     * and successAction runs. On error the stored hash stays as it was. unzipFileCancellable
     * deletes the archive whether extraction succeeded or failed.
     */
    public static void unpackResourceAsync(
            Context context,
            PreferenceStore cacheStore,
            String resourceHash,
            Runnable successAction,
            Runnable errorAction) {

        String resourceFileName = "resource.zip";
        String filesDirPath = getFilesSubdirectory(context, null).getAbsolutePath();

        Observable.create(subscriber -> {
                    try {
                        // remove the folder left by a previous extraction of the archive
                        int dotIndex = resourceFileName.lastIndexOf(".");
                        // Example: lastIndexOf('.') in "resource.zip" is 8, so folderName is
                        // "resource". Deleting it first keeps files from an earlier extraction
                        // from mixing with the new ones.
                        String folderName = dotIndex >= 0 ? resourceFileName.substring(0, dotIndex) : resourceFileName;
                        deletePath(filesDirPath + File.separator + folderName);
                        if (!unzipFileCancellable(new File(filesDirPath), new File(filesDirPath, resourceFileName), null)) {
                            throw new IOException("failed unzipping " + resourceFileName);
                        }
                        // Emits a single value and never onCompleted; the subscriber handles only
                        // next and error.
                        subscriber.onNext(Boolean.valueOf(true));
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        unzipped -> {
                            // The hash is saved only here, after successful extraction, and before
                            // the language reload and successAction.
                            cacheStore.putString("ResourceHash", resourceHash);
                            LocaleManager.getInstance().loadLanguage(context);

                            if (successAction != null) {
                                successAction.run();
                            }
                        },
                        throwable -> {
                            Logger.debug(">>> failed unzipping resource file.");

                            if (errorAction != null) {
                                errorAction.run();
                            }
                        }
                );
    }

    /**
     * Writes the response body bytes to resource.zip in the app's files directory and closes the body
     */
    public static boolean saveResourceBytes(Context context, ResponseBody responseBody) {
        // bytes() reads the whole body into memory before any write. A read failure returns false
        // without calling saveBytesToFilesDir, so an earlier resource.zip is left as it was.
        try {
            return AppFileUtils.saveBytesToFilesDir(context, responseBody.bytes(), "resource.zip");
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            IOUtils.closeQuietly(responseBody);
        }
    }

    /**
     * Returns the text between the last slash and the last dot. Example: "img/ads/banner.png" has
     * its last slash at 7 and last dot at 14, giving substring(8, 14), which is "banner". A null
     * input, or a missing dot or slash, throws IllegalArgumentException. The last dot must also
     * come after the last slash, or substring throws.
     */
    public static String getNameFromImageUrl(String pathUrl) {
        if (pathUrl == null) {
            throw new IllegalArgumentException("A empty image url found");
        }
        int dotIndex = pathUrl.lastIndexOf('.');
        int slashIndex = pathUrl.lastIndexOf('/');
        if (dotIndex < 0 || slashIndex < 0) {
            throw new IllegalArgumentException(String.format("Ad name can't be retrieved due to illegal url format : %s", pathUrl));
        }
        return pathUrl.substring(slashIndex + 1, dotIndex);
    }

    /**
     * Maps the configured country to a center file in files/centers. For countries other than the
     * five listed, the empty list is returned. For a listed country whose file is missing or
     * unreadable, readJsonFile yields null. The file names must match getCenterJsonFileName so
     * that saved lists can be read back.
     */
    public static List<Center> loadCenterList() {
        Type centerListType = new TypeToken<List<Center>>() {
        }.getType();

        List<Center> centerList = new ArrayList<>();
        NewLeadApplication application = NewLeadApplication.getInstance();
        CountryCode countryCode = null;
        countryCode = CountryCode.from(application.getConfig().getCountry());

        switch (countryCode) {
            case CN:
                centerList = loadCenters(application, centerListType, "center_cn.json");
                break;
            case HK:
                centerList = loadCenters(application, centerListType, "center_hk.json");
                break;
            case RU:
                centerList = loadCenters(application, centerListType, "center_ru.json");
                break;
            case ES:
                centerList = loadCenters(application, centerListType, "center_es.json");
                break;
            case ID:
                centerList = loadCenters(application, centerListType, "center_id.json");
                break;
            default:
                break;
        }

        return centerList;
    }

    public static List<Center> loadCenters(Context context, Type type, String fileName) {
        // Reads files/centers/fileName; the result is null when that file does not exist.
        return readJsonFile(getJsonFile(context, "centers", fileName), type);
    }

    /**
     * Creates the folder through getFilesSubdirectory but never the file itself. An exception is
     * printed and yields null.
     */
    public static File getJsonFile(Context context, String folder, String fileName) {
        File jsonFile = null;
        try {
            jsonFile = new File(getFilesSubdirectory(context, folder).getAbsolutePath() + File.separator + fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonFile;
    }

    /**
     * Writes the given centers as json to the current country's center file in the app's "centers" directory, in the background
     */
    public static void saveCenters(Context context, List<Center> centers) {
        // A null or empty list emits true without writing, so an existing center file is kept.
        // Otherwise the list is written as JSON on the IO scheduler, with HTML-safe escaping of
        // characters such as < and &. The result is received on the main thread, where the same
        // debug message is logged whether the write returned true or false.
        Observable.just(centers)
                .map(centerList -> {
                    if (centerList != null && centerList.size() > 0) {
                        File file = getJsonFile(context, "centers", getCenterJsonFileName());
                        JsonWriter writer = null;

                        try {
                            writer = new JsonWriter(new FileWriter(file));
                            writer.setHtmlSafe(true);
                            Type centerListType = new TypeToken<List<Center>>() {
                            }.getType();
                            new Gson().toJson(centerList, centerListType, writer);
                            return true;
                        } catch (IOException e) {
                            return false;
                        } finally {
                            // Closing the writer also closes the FileWriter underneath; without
                            // it, buffered JSON might never reach the file.
                            IOUtils.closeQuietly(writer);
                        }
                    }

                    return true;
                })
                .subscribeOn(AppSchedulerProvider.getInstance().io())
                .observeOn(AppSchedulerProvider.getInstance().mainThread())
                .subscribe(
                        saved -> Logger.debug(">>> Phrase item persisted successfully."),
                        Throwable::printStackTrace
                );
    }

    /**
     * Uses the same country-to-file mapping as loadCenterList and returns null for any other
     * country.
     */
    public static String getCenterJsonFileName() {
        String fileName = null;
        CountryCode countryCode = null;
        NewLeadApplication application = NewLeadApplication.getInstance();

        countryCode = CountryCode.from(application.getConfig().getCountry());

        switch (countryCode) {
            case CN:
                fileName = "center_cn.json";
                break;
            case HK:
                fileName = "center_hk.json";
                break;
            case RU:
                fileName = "center_ru.json";
                break;
            case ES:
                fileName = "center_es.json";
                break;
            case ID:
                fileName = "center_id.json";
                break;
            default:
                break;
        }
        return fileName;
    }

    public static List<City> loadCities(Context context, Type type, String fileName) {
        // Reads files/cities/fileName and returns null when the file is absent.
        return readJsonFile(getJsonFile(context, "cities", fileName), type);
    }

    /**
     * Traverses the stored city center list to find, in every city whose code matches the given one,
     * the center whose school code is mapped to that code under "ECschoolCode"
     *
     * @return the matching center of the last matching city, or null
     */
    public static Center findCenterBySchoolCode(String centerSchoolCode) {
        Center goalCenter = null;
        List<CityCenterBean> cityCenterBeanList = PrefsStore.getList("ECschoolList", CityCenterBean.class);
        String cityCode = null;

        // cityCode is set only when the "ECschoolCode" map has this key. Otherwise it stays null,
        // and the isEmpty check below lets no center match.
        if (PrefsStore.hasMapEntry("ECschoolCode", centerSchoolCode)) {
            cityCode = (String) PrefsStore.getMap("ECschoolCode")
                    .get(centerSchoolCode);
        }

        if (cityCenterBeanList != null) {
            for (CityCenterBean cityCenterBean : cityCenterBeanList) {
                if (cityCenterBean.getCityCode()
                        .equals(centerSchoolCode)) {

                    for (Center center : cityCenterBean.getCenterList()) {
                        if (!TextUtils.isEmpty(cityCode) && cityCode.equals(center.getSchoolCode())) {
                            goalCenter = center;
                            break;
                        }
                    }
                }
            }
        }

        return goalCenter;
    }

    public static String getNewleadFilePath(String searchFolder, String fileName) {
        // Creates download/searchFolder if it is missing, but not the file; only the absolute path
        // is returned.
        String directory = getDownloadSubdirectory(NewLeadApplication.getInstance(), searchFolder);
        File file = new File(directory, fileName);

        return file.getAbsolutePath();
    }

    public static List<District> loadDistricts(Context context, Type type, String fileName) {
        // Reads files/districts/fileName and returns null when the file is absent.
        return readJsonFile(getJsonFile(context, "districts", fileName), type);
    }

    public static void clearCache(Context context) {
        // Removes the download folder and everything inside it; getDownloadDirectory creates it
        // again on its next call.
        AppFileUtils.deletePath(AppFileUtils.getDownloadDirectory(context).getPath());
    }

    public static String getCacheSize(Context context) {
        // Measures the download folder, which getDownloadDirectory creates if missing, so an empty
        // cache is formatted as 0 bytes.
        return AppFileUtils.getFormattedSize(AppFileUtils.getDownloadDirectory(context).getPath());
    }

    /**
     * A missing path is not a directory, so it goes to getFileSize and counts as 0. Any exception
     * is logged, and the size stays 0 before formatting.
     */
    public static String getFormattedSize(String filePath) {
        File file = new File(filePath);

        long size = 0;
        try {
            if (file.isDirectory()) {
                size = getDirectorySize(file);
            } else {
                size = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug("Get size has the exception");
        }

        return FileSizeFormatterKt.formatBytes(size);
    }

    /**
     * Takes the size from available() on a freshly opened stream, and uses 0 for a file that does
     * not exist.
     */
    private static long getFileSize(File file) throws Exception {
        long size = 0;
        if (file.exists()) {
            FileInputStream stream = new FileInputStream(file);
            size = stream.available();
            IOUtils.closeQuietly(stream);
        }

        return size;
    }

    /**
     * Sums file sizes recursively through every sub-folder.
     */
    private static long getDirectorySize(File dir) throws Exception {
        long size = 0;
        File[] files = dir.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                size = size + getDirectorySize(files[i]);
            } else {
                size = size + getFileSize(files[i]);
            }
        }

        return size;
    }
}
