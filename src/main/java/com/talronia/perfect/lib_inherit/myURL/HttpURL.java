/*
 * Fetches a URL over HTTP GET and turns a response stream into text. urlToStream returns the open
 * connection's stream, and either reader method then drains that stream to its end and closes it.
 */
package com.talronia.perfect.lib_inherit.myURL;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpURL {

    public HttpURL() {
    }

    public static InputStream urlToStream(String urlPath) throws IOException

    {
        URL url = new URL(urlPath);
        HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
        urlConn.setRequestMethod("GET");//以get方式请求数据，若想以POST方式请求数据，将GET换成POST，
        // The connection stays open, and the caller owns the returned stream and must close it, as
        // both reader methods do.
        return urlConn.getInputStream();

    }

    public static StringBuffer inputStreamToStrBuffer(InputStream in) throws IOException



    { String line = "";

        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));

        StringBuffer buffer = new StringBuffer();
        // readLine drops line terminators, so lines are joined with nothing between them: "a\nb"
        // becomes "ab".
        while (((line = bufferedReader.readLine()) != null))

        { buffer.append(line);

        }

        // Closing the BufferedReader also closes the wrapped InputStreamReader and the stream
        // under it.
        bufferedReader.close(); return buffer;

    }
    public static StringBuilder inputStreamToStrBuilder(InputStream in) throws IOException

    { String oneLine;
        BufferedReader bReader = new BufferedReader(new InputStreamReader(in));
        StringBuilder sBuilder = new StringBuilder();
        while ((oneLine = bReader.readLine()) != null)

        { sBuilder.append(oneLine + "\n");

        }

        in.close(); return sBuilder;

    }
}
