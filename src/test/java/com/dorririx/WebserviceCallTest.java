/*
 * Tests WebserviceCall's sendToPro and sendToProNotes against a loopback HttpServer that records
 * each request's path and URL-decoded body and answers with the current body and status fields.
 * The server's port goes into the "syncServerAddress" preference, which points the calls at it.
 * The fields are volatile because the handler runs on the server's thread and the test reads and
 * writes them from its own.
 */
package com.dorririx;

import android.content.Context;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import static com.pokermanagerapp.RuleKit.*;
import static org.junit.Assert.*;

/** WebserviceCall's request and result mapping against a loopback server with fixed answers. */
@RunWith(RobolectricTestRunner.class)
public class WebserviceCallTest {
    private HttpServer server;
    private Context c;
    private volatile String body = "";
    private volatile int status = 200;
    private volatile String lastPath, lastForm;

    @Before
    public void setUp() throws IOException {
        c = ctx();
        // Port 0 lets the system choose a free port, which is read back once the server has
        // started.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", ex -> {
            lastPath = ex.getRequestURI().getPath();
            try (InputStream in = ex.getRequestBody()) {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                in.transferTo(b);
                // The form body is decoded before it is stored, so the assertions compare plain
                // text.
                lastForm = URLDecoder.decode(b.toString("UTF-8"), "UTF-8");
            }
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        PreferenceManager.getDefaultSharedPreferences(c).edit()
                .putString("syncServerAddress", "http://127.0.0.1:" + server.getAddress().getPort() + "/").commit();
    }

    @After
    public void tearDown() {
        // Stops with no delay so the next test can start its own server.
        server.stop(0);
    }

    private int send(boolean notes) throws Exception {
        WebserviceCall w = new WebserviceCall();
        return notes ? w.sendToProNotes("a@b.c", "pw", "[1]", c) : w.sendToPro("a@b.c", "pw", "[1]", c);
    }

    @Test
    public void bothCallsPostTheFormToTheirEndpointAndMapTheAnswer() throws Exception {
        for (boolean notes : new boolean[]{false, true}) {
            // The answers map to codes: "true 1 2" to 4, "12" to 1, "2" to 2, and "false" to 3.
            String[] bodies = {"true 1 2", "12", "2", "false"};
            int[] codes = {4, 1, 2, 3};
            for (int i = 0; i < bodies.length; i++) {
                body = bodies[i];
                assertEquals(notes + " " + body, codes[i], send(notes));
            }
            assertEquals(notes ? "/sendtopronotes.php" : "/sendtopro.php", lastPath);
            // The email, password and JSON come first, in that order, and the timestamp comes
            // last.
            assertTrue(lastForm, lastForm.startsWith("email=a@b.c&password=pw&json=[1]&timestamp="));
            // The timestamp is the value after the last "=", in epoch milliseconds, and must fall
            // within a minute of now.
            long sent = Long.parseLong(lastForm.substring(lastForm.lastIndexOf('=') + 1));
            assertTrue(Math.abs(System.currentTimeMillis() - sent) < 60_000);
        }
    }

    @Test
    public void aNon2xxAnswerIsThrownForBothCalls() throws Exception {
        // A 500 status makes both calls throw an IOException whose message begins "Unexpected
        // code", whatever the body says.
        status = 500;
        body = "true";
        for (boolean notes : new boolean[]{false, true}) {
            try {
                send(notes);
                fail("no exception for HTTP 500");
            } catch (IOException expected) {
                assertTrue(expected.getMessage().startsWith("Unexpected code"));
            }
        }
    }
}
