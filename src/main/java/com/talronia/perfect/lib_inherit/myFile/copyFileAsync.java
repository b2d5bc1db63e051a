/*
 * Copies an InputStream into a File on the AsyncTask background thread, reading up to 1024 bytes
 * at a time and publishing a percentage after each chunk and once more at the end.
 * onProgressUpdate receives these values on the UI thread but does nothing with them. The String
 * parameters are ignored, an IOException is only printed, and the result is always null.
 */
package com.talronia.perfect.lib_inherit.myFile;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class copyFileAsync extends AsyncTask<String, Integer, String> {
    InputStream input;
    File output;

    public copyFileAsync(InputStream input,File output) {
        this.input = input;
        this.output = output;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {

    }

    @Override
    protected String doInBackground(String... strings) {
        OutputStream outStream;
        try {
            outStream = new FileOutputStream(output);
            byte data[] = new byte[1024];
            int count;
            int total = 0;
            int percent;
            // Sampled once before reading, and every percentage is measured against it. For
            // example, a size of 2048 publishes 50 after the first full chunk and 100 after the
            // second.
            long size = input.available();

            while ((count = input.read(data)) > 0) {
                total += count;

                // an empty or unsized source reports no available bytes
                percent = size > 0 ? (int) (total * 100 / size) : 100;

                publishProgress(percent);
                outStream.write(data, 0, count);
            }
            percent = size > 0 ? (int) (total * 100 / size) : 100;
            publishProgress(percent);

            outStream.flush();
            outStream.close();
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
