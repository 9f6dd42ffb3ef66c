// Stand-in for the ads-config server, which can't be had here: it serves, at the host and path
// of Urls.baseURL (stubs/hosts points that host at this machine), the body it is started with,
// the setting the real server would serve, such as {"status":1}.
package adsconfig;

import com.norralix.aadhaarcarddownload.Urls;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;

public class AdsConfigServer {

    public static HttpServer start(String body) throws IOException {
        URI url = URI.create(Urls.baseURL);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(url.getHost()), 80), 0);
        server.createContext(url.getPath(), exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return server;
    }
}
