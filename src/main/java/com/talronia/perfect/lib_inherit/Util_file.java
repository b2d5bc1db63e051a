/*
 * Static helpers that move bytes on Android between assets, the app's private, cache and database
 * folders, shared external storage, content URIs and zip archives. Most copy methods run the same
 * loop: fill a fixed buffer from the input, write the count read, and stop at end of stream, then
 * close both streams. On IOException they print the stack trace and return the exception message,
 * false or null instead of throwing. Bitmap helpers encode through Bitmap.compress into a
 * FileOutputStream. The nested abstract zip classes report start, progress and finish through
 * callbacks a subclass supplies, and each checks a stop flag between entries.
 */
package com.talronia.perfect.lib_inherit;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class Util_file {

    // copy every file of an asset folder into the target directory
    public static void copyAssetToStorage(AssetManager assetManager, String folderAssets, File targetDir) {
        try {
            // assetManager.list gives the names directly inside the asset folder, and each one is
            // written to a file of the same name in targetDir. Nothing here creates targetDir, so
            // it must already exist or FileOutputStream fails. The try wraps the whole loop, so
            // the first IOException ends the remaining copies and leaves earlier files in place.
            for (String filename : assetManager.list(folderAssets)) {
                OutputStream out = new FileOutputStream(new File(targetDir, filename));
                InputStream in = new BufferedInputStream(assetManager.open(folderAssets + "/" + filename));

                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                in.close();
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the app's database file into folder file under the name dbName and toasts copyFile's
     * result, which is "ok" or the exception message.
     */
    static void exportDB(Context context, File file, String dbName) {

        // getDatabasePath only resolves the name inside the app's database folder and does not
        // check that the file exists.
        File db = context.getDatabasePath(context.getString(R.string.dbname));
        // The target folder is created first because FileOutputStream inside copyFile cannot
        // create missing parent folders.
        file.mkdirs();
        Toast.makeText(context, copyFile(db, new File(file, dbName)), Toast.LENGTH_LONG).show();
    }


    /**
     * Replaces the app's database file with the bytes of importFile and shows two toasts: first
     * the import path, then copyFile's result.
     */
    static void importDB(Context context, File importFile) {
        File db = context.getDatabasePath(context.getString(R.string.dbname));
        // The current database is removed before the copy only when the import file can be read.
        // Otherwise the copy fails before touching it and the second toast shows the message.
        if (importFile.canRead()) db.delete();
        Toast.makeText(context, "import file:" + importFile.getPath(), Toast.LENGTH_LONG).show();
        Toast.makeText(context, copyFile(importFile, db), Toast.LENGTH_LONG).show();
    }


    /**
     * Creates toFile or overwrites it byte for byte. Returns "ok" on success and the IOException
     * message otherwise, so callers such as exportDB and importDB display the string instead of
     * catching. A failure partway leaves toFile holding the bytes written so far.
     */
    public static String copyFile(File fromFile, File toFile) {
        try {
            InputStream in = new BufferedInputStream(new FileInputStream(fromFile));
            OutputStream out = new FileOutputStream(toFile);

            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
            return "ok";
        } catch (IOException ex) {
            ex.printStackTrace();
            return ex.getMessage();
        }
    }

    public static void share(Activity activity, Bitmap bitmap) {

        // insertImage stores the bitmap in the shared image collection under the title "title" and
        // returns its content URI as a string, or null.
        String path = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "title", null);
        // Nothing is shared when the picture could not be stored.
        if (path == null) return;
        Uri screenshotUri = Uri.parse(path);

        // ACTION_SEND with EXTRA_STREAM and an image MIME type lets the receiving app read the
        // stored picture, and the chooser lists every app that accepts it.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setType("image/jpg");

        activity.startActivity(Intent.createChooser(intent, "Share image via"));


    }

    /**
     * The authority must match a FileProvider declared in the manifest, and file must lie under
     * one of that provider's configured paths. Otherwise getUriForFile throws
     * IllegalArgumentException.
     */
    public static Uri generateUriProvider(Context context, String authority, File file) {
        return FileProvider.getUriForFile(context, authority, file);

    }

    /*==========write bitmap as JPEG to file==============*/
    static boolean writeStream(File file, Bitmap photoBitmap) throws IOException {
        OutputStream fileOutputStream = new FileOutputStream(file);
        // JPEG quality 100 is the highest setting. compress's own success flag is returned, while
        // stream errors reach the caller as IOException because this method declares it.
        boolean compressed = photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
        fileOutputStream.flush();
        fileOutputStream.close();
        return compressed;
    }


    //call create directory
    static File createFile(String nameFile) {
        // The folder name "testCachePath" is passed where a public directory type is expected, so
        // it becomes a folder of that name at the top of shared external storage. Only the folder
        // is created; the returned File is a path and the file itself is not made.
        String sdcardPath = Environment.getExternalStoragePublicDirectory("testCachePath").toString();
        File dir = new File(sdcardPath);
        dir.mkdirs();
        return new File(dir, nameFile);

    }

    /**
     * Resolves nameFile inside cache/images, creating that folder if needed but not the file.
     * saveImageCachePath writes into the same folder.
     */
    static File createCacheFile(Context context, String nameFile) {
        File dir = new File(context.getCacheDir(), "images");
        dir.mkdirs();
        return new File(dir, nameFile);
    }

    static Typeface getTypeFace(Context context, String file) {
        try {
            String targetPath = context.getFilesDir() + File.separator + "fonts" + File.separator + file;
            return Typeface.createFromFile(targetPath);
        } catch (Exception e) {
            return Typeface.create("sans-serif-thin", Typeface.NORMAL);
        }
    }


    /**
     * Keeps the file in its own folder and changes only the last name, for example /a/b.txt with
     * "c.txt" becomes /a/c.txt. Returns renameTo's result, which is false when the rename fails.
     */
    static boolean renameFile(File file, String newName) {
        return file.renameTo(new File(file.getParent(), newName));

    }

    /**
     * Copies whatever a content URI delivers, such as a picked document, into toFile using a 4 KB
     * buffer until read returns -1. Failures are only printed, so callers get no signal and toFile
     * may be partly written.
     */
    public static void uriCopyByInputStream(ContentResolver contentResolver, Uri uri, File toFile) {
        try {
            InputStream in = contentResolver.openInputStream(uri);
            OutputStream out = new FileOutputStream(toFile);

            byte[] buf = new byte[4096];
            int len;

            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.close();
            in.close();
        } catch (IOException e) {
            e.printStackTrace();

        }
    }


    public static void copyDirectory(File sourceLocation, File targetLocation) {
        if (!sourceLocation.isDirectory()) {
            return;
        }
        if (!targetLocation.exists()) {
            targetLocation.mkdirs();
        }
        targetLocation.mkdir();
    }

    static void copyFolderStorage(File source, File target) {
        if (!source.isDirectory()) {
            return;
        }
        if (!target.exists()) {
            target.mkdirs();
        }

        try {
            source.list();
        } catch (Exception e) {
            e.printStackTrace();
        }

        long space = target.getTotalSpace();
    }


    /**
     * Copies source to target, then renames source to temp.ttname in its own folder. renameFile's
     * result is ignored, so true means only that the copy succeeded.
     */
    static boolean copyFileStorageBk(File source, File target) {
        try {
            InputStream in = new BufferedInputStream(new FileInputStream(source));
            OutputStream out = new FileOutputStream(target);

            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
            // The source is renamed only once its copy is made.
            renameFile(source, "temp.ttname");

            return true;

        } catch (IOException ex) {
            ex.printStackTrace();
            return false;
        }

    }

    static void copyAssetToFile(Context context, String folderAssets, String folderFile) {
        File folder = new File(context.getFilesDir(), folderFile);
        // File.delete removes only a file or an empty folder. A folder that still holds files
        // survives this step, and its existing files are overwritten by name below.
        if (folder.exists()) {
            folder.delete();
        }
        if (!folder.exists()) {
            // mkdir makes a single level, which is enough here because getFilesDir already exists,
            // provided folderFile names one folder.
            folder.mkdir();
        }
        byte buffer[] = new byte[1024];
        int length;
        try {
            String[] files = context.getAssets().list(folderAssets);
            for (String filename : files) {
                InputStream is = context.getAssets().open(folderAssets + File.separator + filename);
                // The output path is built from the same files directory and folderFile as folder
                // above, so every asset lands inside that folder under its asset name.
                FileOutputStream fos = new FileOutputStream(context.getFilesDir() + File.separator + folderFile + File.separator + filename);
                while ((length = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, length);
                }
                is.close();
                fos.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //=== file and folder apps=====/
    static File createFileOfApp(Context context, String folder, String nameImage) {
        // getDir returns the private folder app_<folder> and creates it when missing, so the mkdir
        // below is only a fallback. The returned File is a path inside it, and the file itself is
        // not created.
        ContextWrapper cw = new ContextWrapper(context);
        File directory = cw.getDir(folder, Context.MODE_PRIVATE);
        if (!directory.exists()) {
            directory.mkdir();
        }
        return new File(directory, nameImage);
    }

    static boolean checkFolderApp(Context context, String folder) {
        ContextWrapper cw = new ContextWrapper(context);
        File directory = cw.getDir(folder, Context.MODE_PRIVATE);
        return directory.exists();
    }

    //get Path name folder file
    static File getPathFileApps(Context context, String folder) {
        // Returns the private app_<folder> directory, which getDir creates if it does not exist
        // yet.
        ContextWrapper cw = new ContextWrapper(context);
        return cw.getDir(folder, Context.MODE_PRIVATE);
    }

    public static String getExtentFile(File path) {
        String extension;
        // String.split takes a regular expression. File.separator is "/" on Android, which has no
        // special meaning in a regex, so the path splits on plain slashes.
        String[] fileOutput = path.getAbsolutePath().split(File.separator);
        if (fileOutput.length > 0) {
            String[] names = fileOutput[fileOutput.length - 1].split("\\.");
            // Returns the last dot-separated piece of the last path segment: "/x/photo.jpg"
            // gives "jpg" and "a.tar.gz" gives "gz". A name with no dot gives "".
            extension = names.length > 1 ? names[names.length - 1] : "";

        } else {
            extension = fileOutput[0].split("\\.")[1];

        }
        return extension;
    }

    public static String getExtentFile(String path) {
        String extension;
        // split drops trailing empty strings, so "a/b.txt/" splits into "a" and "b.txt", and the
        // extension is taken from "b.txt".
        String[] fileOutput = path.split(File.separator);
        if (fileOutput.length > 0) {
            String[] names = fileOutput[fileOutput.length - 1].split("\\.");
            // Same rule as the File overload: the text after the last dot of the last segment.
            extension = names.length > 1 ? names[names.length - 1] : "";

        } else {
            extension = fileOutput[0].split("\\.")[1];

        }
        return extension;
    }

    //Delete file by path and Name
    public static void deleteFile(String path) {
        // Null or empty paths are ignored, a missing file is skipped, and the result of delete is
        // not reported.
        if (path != null && !path.equals("")) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    //delete file by file
    public static boolean deleteFile(File file) {

        // Returns false when the file does not exist or is a folder that still has contents.
        return file.delete();
    }

    //===delete file on apps=/
    public static void deleteFileOnAppFile(Context context, String filename) {
        // filename is resolved relative to the app's private files directory; a missing file is
        // silently skipped.
        File dir = context.getFilesDir();

        File file = new File(dir, filename);
        if (file.exists()) {
            file.delete();
        }
    }

    //===delete file in folder======//
    public static void deleteAllInFolder(File fileOrDirectory) {

        // Depth first: children are removed before their parent, because File.delete only removes
        // empty folders. The argument itself is deleted too, not only its contents.
        if (fileOrDirectory.isDirectory())

            for (File child : fileOrDirectory.listFiles())

                deleteAllInFolder(child);

        fileOrDirectory.delete();
    }

    /*=========get output Image===*/
    public static String uriImageOutput(ContentResolver contentResolver, Uri uri, Bitmap.CompressFormat compressFormat, int x, int y, int quality, File outputImg) {
        try {
            // The whole image is decoded at full size before scaling, so memory use follows the
            // source resolution, not the requested size.
            InputStream in = contentResolver.openInputStream(uri);

            FileOutputStream out = new FileOutputStream(outputImg);

            // If the stream is not a decodable image this yields null, which is reported like a
            // read error.
            Bitmap source = BitmapFactory.decodeStream(in);
            if (source == null) throw new IOException("not an image");
            int w = source.getWidth();
            int h = source.getHeight();
            // Scales so the longer side maps to its bound. For 4000x3000 with x = y = 1000: longerSide =
            // 4000, w = 4000*1000/4000 = 1000, h = 3000*1000/4000 = 750. Integer division
            // truncates, and w*x must stay below Integer.MAX_VALUE.
            int longerSide = Math.max(w, h);
            // Each side is scaled by its own bound over the longer side, so the aspect ratio is
            // kept only when x equals y. For 4000x3000 with x = 1000 and y = 500 the result is
            // 1000x375.
            h = h * y / longerSide;
            w = w * x / longerSide;

            // With filter set to false, createScaledBitmap picks nearest pixels instead of
            // blending neighbours.
            Bitmap bitmap = Bitmap.createScaledBitmap(source, w, h, false);
            // The quality is in the 0 to 100 range that Bitmap.compress accepts.
            bitmap.compress(compressFormat, quality, out);
            in.close();
            out.close();
            return "ok";
        } catch (IOException ex) {
            ex.printStackTrace();
            return ex.getMessage();
        }
    }

    /**
     * A missing parent folder makes the FileOutputStream constructor fail, which returns false.
     * Otherwise compress's result is returned.
     */
    public static boolean writeBitmapToFile(Bitmap bitmap, File file) {
        FileOutputStream outStream;
        try {
            outStream = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
    }

    public static Bitmap getBitmapFromFile(File file, ContentResolver contentResolver) throws IOException {
        return MediaStore.Images.Media
                .getBitmap(contentResolver, Uri.fromFile(file));

    }

    public static String writeStringToFile(String text, File file) {
        try {
            // The second argument true opens the file in append mode, so text is added after the
            // existing content with no separator or newline added.
            FileWriter fileWriter = new FileWriter(file.getAbsolutePath(), true);
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(text);
            bufferedWriter.close();
            return "ok";

        } catch (IOException ex) {
            ex.printStackTrace();
            return ex.getMessage();
        }
    }

    /**
     * Appends text to log.txt in folderName at the top of external storage, creating the folder on
     * first use.
     */
    static void writeLogFile(String text, String folderName) {
        boolean folderExisted = false;
        File filename;
        File logFolder = new File(Environment.getExternalStorageDirectory(), folderName);
        if (!logFolder.exists()) {
            logFolder.mkdirs();
            folderExisted = false;
        } else folderExisted = true;
        filename = new File(logFolder, "log.txt");
        try {
            FileWriter fw = new FileWriter(filename.getAbsolutePath(), true);
            BufferedWriter bw = new BufferedWriter(fw);
            // A newline is written only when the folder already existed, so the first entry in a
            // new folder starts the file and each later entry begins on its own line.
            if (folderExisted) bw.newLine();
            bw.write(text);
            bw.close();

        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the lines of files/<filename> without their line terminators. It returns null when
     * the file cannot be opened, an empty list for an empty file, and the lines read so far if a
     * later read fails.
     */
    static ArrayList<String> readFile2(Context context, String filename) {
        ArrayList<String> arrayList = null;
        BufferedInputStream bis;
        BufferedReader br;
        try {
            File file = new File(context.getFilesDir(), filename);
            bis = new BufferedInputStream(new FileInputStream(file));
            InputStreamReader reader = new InputStreamReader(bis);
            br = new BufferedReader(reader);
            arrayList = new ArrayList<String>();
            String line;
            try {
                while ((line = br.readLine()) != null) {
                    arrayList.add(line);
                }
                bis.close();
                br.close();

            } catch (IOException ioEx) {
                ioEx.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return arrayList;
    }

    /**
     * Works the same way as readFile2 but takes any File instead of a name inside the files
     * directory.
     */
    static ArrayList<String> readFile3(File file) {
        ArrayList<String> arrayList = null;
        BufferedInputStream bis;
        BufferedReader br;
        try {

            bis = new BufferedInputStream(new FileInputStream(file));
            InputStreamReader reader = new InputStreamReader(bis);
            br = new BufferedReader(reader);
            arrayList = new ArrayList<String>();
            String line;
            try {
                while ((line = br.readLine()) != null) {
                    arrayList.add(line);
                }
                bis.close();
                br.close();

            } catch (IOException ioEx) {
                ioEx.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return arrayList;
    }

    /**
     * Joins all lines with '\n' after each one, so non-empty output always ends in '\n' and "\r\n"
     * endings become "\n". On failure it returns what was read so far, which is empty when the
     * file cannot be opened.
     */
    public static StringBuilder readFile4(File file) {
        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(new BufferedInputStream(new FileInputStream(file))));

            String line;

            while (( line = reader.readLine()) != null) {

                sb.append(line);
                sb.append('\n');
            }
            reader.close();
        } catch (IOException ioEx) {
            ioEx.printStackTrace();
        }
        return sb;
    }

    // unzip file
    public static boolean unpackZip(File zipFile, File target) {
        InputStream is;
        ZipInputStream zis;

        try {
            is = new FileInputStream(zipFile);
            zis = new ZipInputStream(new BufferedInputStream(is));
            ZipEntry entry;
            byte[] buffer = new byte[1024];
            int count;
            FileOutputStream fout;
            // Each entry goes under target by its name; one outside target is skipped.
            String targetRoot = target.getCanonicalPath() + File.separator;
            while ((entry = zis.getNextEntry()) != null) {

                File out = new File(target, entry.getName());
                // getCanonicalPath resolves "..", so an entry named "../x" resolves outside
                // targetRoot and is skipped. The trailing separator on targetRoot keeps a sibling
                // folder such as target2 from passing the prefix test.
                if (!out.getCanonicalPath().startsWith(targetRoot)) continue;
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent folders are made for files whose folder has no entry of its own in the
                // archive.
                out.getParentFile().mkdirs();
                fout = new FileOutputStream(out);
                // zis.read returns -1 at the end of the current entry, not the end of the archive,
                // so this loop copies exactly one entry.
                while ((count = zis.read(buffer)) != -1) {
                    fout.write(buffer, 0, count);
                }
                fout.close();
                zis.closeEntry();
            }
            zis.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // Files extracted before the failure stay on disk.
            return false;
        }
    }

    /**
     * toByteArray calls progress with the bytes read so far and the file's total length.
     */
    public interface iProgress {
        void progress(int position, int size);
    }

    /**
     * save to cache
     */
    static Uri saveImageToCacheProvider(Context context, File dir) throws IOException {

        // createTempFile makes a new empty file with a unique name that starts with image and ends
        // with .png in dir.
        File tempFile = File.createTempFile("image", ".png", dir);

        // The authority is the package name, so the app's FileProvider must be declared with that
        // authority and a path covering dir. Otherwise getUriForFile throws
        // IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName(), tempFile);
    }

    /**
     * Writes the bitmap and the text to new temporary files at the top of external storage, then
     * zips both into shareContent.zip in the same folder. Returns doZip's result.
     */
    static boolean saveImageFileApp(Context context, Bitmap bitmap, String text) throws IOException {

        File dir = Environment.getExternalStorageDirectory();
        File image = File.createTempFile("image", ".png", dir);
        File tempFile = File.createTempFile("text", ".txt", dir);
        writeBitmapToFile(bitmap, image);
        writeStringToFile(text, tempFile);
        String[] fileParts = new String[]{image.toString(), tempFile.toString()};
        File zipFile = new File(dir, "shareContent.zip");
        // Only the finish callback does anything here: it toasts "finish", "stop" or the error
        // text.
        zipType1 zip = new zipType1(fileParts, zipFile, 1024) {
            @Override
            protected void initStart(int maxProgress) {

            }

            @Override
            protected void progress(int position) {

            }

            @Override
            protected void onfinishZip(String finish) {
                Toast.makeText(context, finish, Toast.LENGTH_LONG).show();
            }
        };

        return zip.doZip();
    }

    /**
     * The file is always cache/images/image.png, so each call overwrites the previous image. The
     * File is returned even when writing failed, so a non-null result does not prove the image was
     * saved.
     */
    static File saveImageCachePath(Context context, Bitmap bitmap) {
        File f = null;

        try {
            File dir = new File(context.getCacheDir(), "images");
            dir.mkdirs();
            f = new File(dir, "/" + "image" + ".png");

            FileOutputStream outputStream = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.close();

        } catch (
                IOException io)

        {
            io.printStackTrace();
        }
        return f;
    }


    /**
     * The returned bytes are the JPEG file's contents, not raw pixels, and outputImage is left on
     * disk.
     */
    public static byte[] bitmapToByteArray(File outputImage, Bitmap bitmap) {
        try {
            FileOutputStream outputStream = new FileOutputStream(outputImage);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        byte[] image = null;
        try {
            // Reads back whatever is at outputImage. If the JPEG write failed, this can be older
            // content or null.
            image = toByteArray(outputImage, null);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return image;
    }

    /**
     * Reads the whole file into memory. After each chunk, a non-null iProgress receives the
     * running total and the file length cast to int. For a 2500-byte file read in full 1024-byte
     * chunks the calls are 1024/2500, 2048/2500 and 2500/2500.
     */
    public static byte[] toByteArray(File file, iProgress iProgress) throws IOException {
        FileInputStream in = new FileInputStream(file);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];

        int len = 0;
        while ((len = in.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
            if (iProgress != null) {
                iProgress.progress(bos.size(), (int) file.length());
            }
        }
        return bos.toByteArray();
    }

    public static void showByteImage(byte[] bytes, ImageView img) {
        // decodeByteArray returns null for bytes it cannot decode, and passing null clears the
        // ImageView.
        img.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }


    static InputStream fromContentResolver(Context context, Uri contentUri) throws FileNotFoundException {
        ContentResolver contentResolver = context.getContentResolver();
        // The caller owns the returned stream and must close it.
        return contentResolver.openInputStream(contentUri);

    }

    static String developerSaveLayout(File filepath, View screen) {

        // The drawing cache renders the view's current appearance into a bitmap, which is then
        // written to filepath as a full-quality PNG.
        screen.setDrawingCacheEnabled(true);
        screen.buildDrawingCache();
        Bitmap bitmap = screen.getDrawingCache();

        try {
            // write the bytes in file
            FileOutputStream fos = new FileOutputStream(filepath);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            return "complete";
        } catch (IOException e) {
            e.printStackTrace();
            return e.getMessage();
        }
    }
    /*===== work on zip file system=======================================================*/


    /**
     * Unzips a zip file into a folder, reporting status through the abstract callbacks.
     */
    public abstract static class unZipType1 {
        /**
         * doUnzip reads this flag only before each entry, so a cancel lets the current entry
         * finish. The run then still reports "finish" and returns true.
         */
        public boolean cancelled;


        public void cancelUnzip() {
            cancelled = true;
        }

        /**
         * The archive is opened twice: findMaxSize consumes one stream to count entries for
         * initStart, and the other stream is extracted. After each written file, progress(0, size)
         * reports how many files have been written so far. onfinishZip receives "finish" or the
         * exception message, and the return value matches.
         */
        public boolean doUnzip(Context context, File pathname, File targetDir) {

            try {
                if (!targetDir.isDirectory()) {
                    targetDir.mkdirs();
                }

                ZipInputStream zipIn = new ZipInputStream(new FileInputStream(pathname));
                BufferedInputStream bufferedInputStream = new BufferedInputStream(zipIn);
                ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(pathname));
                int position = zipIn.available();
                byte[] buffer = new byte[position];
                int read;
                int size;
                int maxSize = findMaxSize(zipInputStream);
                size = 0;

                ZipEntry entry = null;
                String path;
                FileOutputStream fout;
                // Same containment rule as unpackZip: canonical paths plus a trailing separator
                // keep entries inside targetDir.
                String targetRoot = targetDir.getCanonicalPath() + File.separator;
                try {
                    while (((entry = zipIn.getNextEntry()) != null) && !cancelled) {

                        // getSize() is -1 when the archive does not record the entry's size, so
                        // maxProgress can arrive as -1.
                        initStart((int) entry.getSize(), maxSize);
                        path = targetDir.getAbsolutePath() + File.separator + entry.getName();
                        // skip entries that would end up outside the target folder
                        if (!new File(path).getCanonicalPath().startsWith(targetRoot)) {
                            continue;
                        }
                        if (entry.isDirectory()) {
                            File unzipFile = new File(path);

                            if (!unzipFile.isDirectory()) {
                                unzipFile.mkdirs();
                            }
                        } else {

                            // Folders that the archive lists no entry for are made first. Passing
                            // false truncates any existing file at this path.
                            new File(path).getParentFile().mkdirs();
                            fout = new FileOutputStream(path, false);
                            size++;
                            try {

                                while ((read = bufferedInputStream.read(buffer, 0, buffer.length)) != -1) {
                                    fout.write(buffer);
                                }
                                progress(0, size);
                                zipIn.closeEntry();
                            } finally {
                                fout.close();
                            }


                        }

                    }
                } finally {
                    zipIn.close();
                    bufferedInputStream.close();
                }

            } catch (Exception exception) {

                onfinishZip(context, exception.getMessage());

                return false;

            }
            onfinishZip(context, "finish");
            return true;
        }

        /**
         * Counts every entry, folders included, by walking the stream to its end, and closes the
         * stream it was given. It therefore needs a fresh stream positioned at the start of the
         * archive.
         */
        private int findMaxSize(ZipInputStream pathZip) throws IOException {
            int sumSize = 0;

            ZipEntry ze;
            while ((ze = pathZip.getNextEntry()) != null) {

                sumSize++;
                pathZip.closeEntry();

            }
            pathZip.close();
            return sumSize;
        }

        protected abstract void initStart(int maxProgress);

        /**
         * Subclasses must implement both overloads of initStart and progress, though doUnzip calls
         * only the two-argument forms.
         */
        protected abstract void initStart(int maxProgress, int maxSize);

        protected abstract void progress(int position);

        protected abstract void progress(int position, int body);

        protected abstract void onfinishZip(Context context, String finish);
    }

    /*
     * zipType1: zips a group of files given by path into filesave,
     * each entry named after the last path segment of its file.
     * */
    public abstract static class zipType1 {

        /**
         * Each path's entry name is the text after its last "/". Two files with the same name in
         * different folders give a duplicate entry, which putNextEntry rejects with a
         * ZipException, so doZip reports an error and returns false.
         */
        private final String[] groupFile;
        private final File filesave;
        /**
         * Used both for the copy array and for the BufferedInputStream buffer, so it must be
         * positive or the BufferedInputStream constructor throws IllegalArgumentException.
         */
        private final int BUFFER_SIZE;
        /**
         * Read before each file, so a stop takes effect at the next file boundary.
         */
        private boolean stopZip = false;

        public zipType1(String[] groupFile, File filesave, int bufferSize) {
            this.groupFile = groupFile;
            this.filesave = filesave;
            this.BUFFER_SIZE = bufferSize;
        }

        public boolean doZip() {
            String parent = filesave.getParent();
            File parentDir = new File(parent);
            // When the parent folders cannot be created, doZip returns false without calling any
            // callback.
            if (!parentDir.exists()) {
                if (!parentDir.mkdirs()) {
                    return false;
                }
            }
            try {
                final ZipOutputStream zipOutputStream = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(filesave)));
                byte data[] = new byte[BUFFER_SIZE];
                String unmodifiedFilePath;
                // initStart receives the file count. progress then gets run + 1 before each file,
                // so three files report 1, 2 and 3.
                initStart(groupFile.length);
                for (int run = 0; run < groupFile.length; run++) {
                    if (stopZip) {
                        // After a stop, the loop ends and the stream is closed.
                        // onfinishZip("finish") still follows and true is returned, so a stopped
                        // run receives two finish calls.
                        onfinishZip("stop");
                        break;
                    }
                    progress(run + 1);
                    unmodifiedFilePath = groupFile[run];
                    FileInputStream fis = new FileInputStream(unmodifiedFilePath);
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(fis, BUFFER_SIZE);
                    try {
                        ZipEntry entry = new ZipEntry(groupFile[run].substring(groupFile[run].lastIndexOf("/") + 1));
                        zipOutputStream.putNextEntry(entry);
                        int count;
                        while ((count = bufferedInputStream.read(data, 0, BUFFER_SIZE)) != -1) {
                            zipOutputStream.write(data, 0, count);
                        }
                    }
                    finally {
                        bufferedInputStream.close();
                    }

                }

                zipOutputStream.close();

            } catch (IOException e) {
                onfinishZip("error  " + e.getMessage());
                return false;
            }

            onfinishZip("finish");
            return true;
        }

        public void stopZipping() {
            // Sets the stop flag and deletes the archive file if it already exists.
            stopZip = true;
            if (filesave.exists()) {
                filesave.delete();
            }
        }

        protected abstract void initStart(int countFile);

        protected abstract void progress(int position);

        protected abstract void onfinishZip(String finish);
    }

    /*
     * zipType2: zips every file listed in the folder fileDir into filesave.
     * */
    public abstract static class zipType2 {


        /**
         * Entries take their plain names from fileDir.list(), in whatever order list returns, with
         * no subfolder prefix.
         */
        private final File fileDir;
        private final File filesave;
        private final int BUFFER_SIZE;
        private boolean stopZip = false;

        public zipType2(File dir, File filesave, int bufferSize) {
            this.fileDir = dir;
            this.filesave = filesave;
            this.BUFFER_SIZE = bufferSize;
        }

        public boolean doZip() {

            String parent = filesave.getParent();
            File parentDir = new File(parent);
            if (!parentDir.exists()) {
                if (!parentDir.mkdirs()) {
                    return false;
                }
            }
            try {

                final ZipOutputStream zipOutputStream = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(filesave)));
                byte data[] = new byte[BUFFER_SIZE];
                String unmodifiedFilePath;
                String[] names = fileDir.list();
                // Progress follows the same pattern as zipType1: initStart gets the name count,
                // then 1 to n before each file.
                initStart(names.length);
                for (int run = 0; run < names.length; run++) {
                    if (stopZip) {
                        onfinishZip("stop");
                        break;
                    }
                    progress(run + 1);
                    unmodifiedFilePath = fileDir.getPath() + File.separator + names[run];
                    FileInputStream fis = new FileInputStream(unmodifiedFilePath);
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(fis, BUFFER_SIZE);
                    try {

                        ZipEntry entry = new ZipEntry(names[run]);
                        zipOutputStream.putNextEntry(entry);
                        int count;
                        while ((count = bufferedInputStream.read(data, 0, BUFFER_SIZE)) != -1) {
                            zipOutputStream.write(data, 0, count);
                        }
                    }
                    finally {
                        bufferedInputStream.close();
                    }

                }

                zipOutputStream.close();

            } catch (IOException e) {
                onfinishZip("error  " + e.getMessage());
                return false;
            }

            onfinishZip("finish");
            return true;
        }

        public void stopZipping() {
            // Like zipType1.stopZipping, this sets the flag that doZip reads before each file and
            // deletes any existing archive file.
            stopZip = true;
            if (filesave.exists()) {
                filesave.delete();
            }

        }

        protected abstract void initStart(int countFile);

        protected abstract void progress(int position);

        protected abstract void onfinishZip(String finish);
    }


}
