package com.talronia.perfect.lib_inherit.myCache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@SuppressLint("NewApi")
public class myCacheButton {
    private Context con;
    private File cacheDir;
    private final Resources r;

    public myCacheButton(Context con) {
        this.con = con;
        // Portrait and landscape renders differ in size, so each orientation keeps its own files.
        String dirName = con.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ?
                "images" : "images-land";
        this.cacheDir = new File(con.getCacheDir(), dirName);
        if (!this.cacheDir.exists()) {
            this.cacheDir.mkdirs();
        }
        this.r = con.getResources();
    }

    public void switchImage(int normId, int pressedId, boolean normal, View view) {
        switchImage(normId, pressedId, normal, view, "");
    }

    @SuppressLint("DefaultLocale")
    public void switchImage(@DrawableRes int normId, @DrawableRes int pressedId, boolean normal, View view, String suffix) {
        if (!normal) {
            normId = pressedId;
        }
        // The file name is the resource entry name plus the suffix, e.g. "btn_ok" and "_big" give
        // "btn_ok_big.png". Each state and suffix gets its own file.
        final File cacheFile = new File(this.cacheDir, this.r.getResourceEntryName(normId) + suffix + ".png");
        // An empty file is not used: the view shows the resource and its cache is made again.
        if (cacheFile.exists() && cacheFile.length() > 0) {
            if ((view instanceof ImageView)) {
                // Glide disk and memory caching are off because the same path can be rewritten
                // with a new image.
                Glide.with(myCacheButton.this.con).load(cacheFile.getPath()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate().placeholder(android.R.color.transparent).into((ImageView) view);
            } else {
                Glide.with(myCacheButton.this.con).load(cacheFile.getPath()).asBitmap().into(new SimpleTarget<Bitmap>() {
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        setBackground(view, resource);
                    }
                });
            }
        } else {
            if ((view instanceof ImageView)) {
                view.destroyDrawingCache();
                ((ImageView) view).setImageResource(normId);
            } else {
                view.destroyDrawingCache();
                view.setBackgroundResource(normId);
                try {
                    // This empty file stands until createCache fills it. For ImageView, the file is
                    // created only when the PNG is written.
                    cacheFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Render the view into the cache file once it has been laid out.
            view.post(new Runnable() {
                public void run() {
                    new AsyncTask<View, Void, View>() {
                        protected View doInBackground(View... views) {
                            return views[0];
                        }

                        // The view is drawn into its cache on the UI thread, as views must be.
                        protected void onPostExecute(View v) {
                            myCacheButton.this.createCache(v, cacheFile);
                        }
                    }.execute(new View[]{view});
                }
            });
        }
    }

    /**
     * When the drawing cache is null, nothing is written, and the file stays empty or absent until
     * the next switchImage.
     */
    private void createCache(View button, File cacheFile) {
        button.setDrawingCacheEnabled(true);
        button.buildDrawingCache();
        Bitmap bitmap = button.getDrawingCache();
        if (bitmap != null) {
            try {
                final FileOutputStream out = new FileOutputStream(cacheFile);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
                return;
            } catch (IOException e) {
                Log.i("showww", e.getMessage());
                e.printStackTrace();
                return;
            } finally {
                // The cache is turned off on both the success and the failure path, which also
                // recycles the bitmap and drops the view's reference to it.
                button.setDrawingCacheEnabled(false);
            }
        }
    }

    private void setBackground(View btn, Bitmap bitmap) {
        if (btn instanceof ImageView) {
            ((ImageView) btn).setImageBitmap(bitmap);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            btn.setBackgroundDrawable(new BitmapDrawable(this.r, bitmap));
            btn.invalidate();
        } else {
            BitmapDrawable drawable = new BitmapDrawable(this.r, bitmap);
            btn.setBackground(drawable);
            btn.invalidateDrawable(drawable);
            btn.invalidate();
        }
    }
}
