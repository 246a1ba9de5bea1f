// Stand-in for the licence and registration server that Register posts to (Register.URL; these
// machines have none). Point Register at it with the system property "register.url" = url().
// It takes both POSTs Register makes (the JSON body, then the form field "datafromUser"), keeps
// their bodies, and always refuses: it answers with an empty body, so no activation code comes back.
package com.ralderio.ecm.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RegisterServer {

    private final HttpServer server;
    private final List<String> posts = new CopyOnWriteArrayList<String>();

    public RegisterServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            posts.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
    }

    /** The address Register should post to, in the form of the code's address. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort()
                + "/project/index.php?r=product/decodejson&json=";
    }

    /** Bodies of the POSTs received, in order. */
    public List<String> posts() {
        return posts;
    }

    /** The JSON the form field "datafromUser" carried (UrlEncodedFormEntity's default charset), or null until it has come. */
    public String formJson() {
        for (String body : posts) {
            if (body.startsWith("datafromUser=")) {
                return URLDecoder.decode(body.substring("datafromUser=".length()), StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    public void stop() {
        server.stop(0);
    }
}
