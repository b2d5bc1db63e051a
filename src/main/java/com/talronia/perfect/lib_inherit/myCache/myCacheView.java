/*
 * Saves a rendered view as a PNG in the app cache and shows it again later in place of the view.
 * Files live in one directory per orientation, picked once in the constructor: images for
 * portrait, images-land otherwise. checkCache names the file and sets the shared cacheFile field,
 * which loadView and createCache both read, so it must be called before either. createCache draws
 * on the UI thread, writes on a background thread and toasts the path or the error.
 */
package com.talronia.perfect.lib_inherit.myCache;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class myCacheView
{
    private final Context con;
    private final File cacheDir;
    /**
     * Set only by checkCache; null until then.
     */
    private File cacheFile;


    public myCacheView(Context con)
    {
        this.con = con;
        String dirName = con.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                ? "images" : "images-land";
        cacheDir = new File(con.getCacheDir(), dirName);
        if (!cacheDir.exists())
            cacheDir.mkdirs();

    }

    /**
     * Deletes only from the directory chosen for the orientation at construction; deleteCache
     * covers both.
     */
    public void removeFile(String name)
    {
        new File(cacheDir, name + ".png").delete();
    }

    public static void deleteCache(Context con, String name)
    {
        final File cacheFile = new File(con.getCacheDir(), "images" + File.separator + name + ".png");
        final File cacheFile2 = new File(con.getCacheDir(), "images-land" + File.separator + name + ".png");

        cacheFile.delete();
        cacheFile2.delete();
    }

    public static void clearAllCache(Context con)
    {
        final File cacheDir1 = new File(con.getCacheDir(), "images");
        final File cacheDir2 = new File(con.getCacheDir(), "images-land");
        deleteDirectory(cacheDir1);
        deleteDirectory(cacheDir2);
    }

    /**
     * Deletes the entries directly inside dir and keeps dir itself; a path that is not a directory
     * is left alone.
     */
    public static void deleteDirectory(File dir)
    {
        if (dir.isDirectory())
            for (String name : dir.list())
                new File(dir, name).delete();
    }

    public boolean checkCache(String name)
    {
        // An empty file counts as no cache, so a file created but never filled is not loaded.
        cacheFile = new File(cacheDir, name + ".png");

        return cacheFile.exists() && cacheFile.length() > 0;
    }

    public void loadView(ViewGroup vg)
    {
        ImageView imageView = new ImageView(con);
        vg.addView(imageView);
        // Each call adds a new ImageView. Glide's disk and memory caches are skipped so a
        // rewritten PNG is read from the file again.
        Glide.with(con).load(cacheFile.getPath()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate().placeholder(android.R.color.transparent).into(imageView);
    }

    public void createCache(final View rootView)
    {
        // Posted to the view's queue so the drawing cache is built on the UI thread after pending
        // layout.
        rootView.post(new Runnable()
        {
            public void run()
            {
                // The old cache is dropped so the bitmap reflects the current content.
                rootView.destroyDrawingCache();
                rootView.setDrawingCacheEnabled(true);
                rootView.buildDrawingCache();
                final Bitmap bitmap = rootView.getDrawingCache();
                new AsyncTask<Bitmap, Void, String>()
                {

                    // Returns the error message, or null once the file is written.
                    protected String doInBackground(Bitmap... params)
                    {
                        final Bitmap bitmap = params[0];
                        try
                        {
                            // Writes to the cacheFile field as it stands when this runs, not when
                            // createCache was called.
                            final FileOutputStream out = new FileOutputStream(cacheFile);
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                            out.close();
                        }
                        catch (final IOException e)
                        {
                            e.printStackTrace();
                            return e.getMessage();
                        }
                        return null;
                    }

                    // The toast is shown on the UI thread: the error, or the file written. The
                    // cache is turned off there too, which recycles the bitmap the view held.
                    protected void onPostExecute(String result)
                    {
                        super.onPostExecute(result);
                        // Done only after doInBackground has finished, since it recycles the
                        // bitmap being compressed.
                        rootView.setDrawingCacheEnabled(false);
                        Toast.makeText(con, result != null ? result : cacheFile.getPath(), Toast.LENGTH_LONG)
                                .show();
                    }

                }.execute(bitmap);
            }
        });
    }

}
