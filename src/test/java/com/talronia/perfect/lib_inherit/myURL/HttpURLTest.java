/*
 * Starts a local HTTP server whose /page path answers with two lines of text, then fetches that
 * page through HttpURL.urlToStream and reads it with both of HttpURL's readers. The two readers
 * are expected to treat line breaks differently.
 */
package com.talronia.perfect.lib_inherit.myURL;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HttpURLTest {

    @Test
    public void pagesAreFetchedAndReadBothWays() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/page", exchange -> {
            byte[] body = "line one\nline two".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream o = exchange.getResponseBody()) {
                o.write(body);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/page";
            // The StringBuffer reader joins the lines with no separator, while the StringBuilder
            // reader ends every line, the last one included, with "\n".
            assertEquals("line oneline two", HttpURL.inputStreamToStrBuffer(HttpURL.urlToStream(url)).toString());
            assertEquals("line one\nline two\n", HttpURL.inputStreamToStrBuilder(HttpURL.urlToStream(url)).toString());
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
