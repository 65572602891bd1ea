// Stand-in for the game's order (billing) server: HTTP on 127.0.0.1, POST /createOrder with the form fields goodsId
// and packageName creates an order for goods that it holds. It never reports a payment.
// Start it with: java -cp target/classes orderserver.OrderServer [port]   (port 18201 when none is given)
package orderserver;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class OrderServer {

    // The goods on sale: goods id -> unit price in yuan.
    private static final Map<String, Integer> GOODS = new HashMap<>();
    private static final AtomicLong LAST_ORDER = new AtomicLong(System.currentTimeMillis());

    static {
        int[] prices = {1, 5, 2, 88, 1, 3, 6, 10, 30, 68, 128, 648};
        for (int i = 0; i < prices.length; i++) {
            GOODS.put(String.valueOf(1001 + i), prices[i]);
        }
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/createOrder", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                String[] field = pair.split("=", 2);
                if (field.length == 2) {
                    form.put(URLDecoder.decode(field[0], UTF_8), URLDecoder.decode(field[1], UTF_8));
                }
            }
            String goodsId = form.get("goodsId");
            Integer price = GOODS.get(goodsId);
            String answer;
            if (!"POST".equals(exchange.getRequestMethod()) || price == null) {
                answer = "{\"code\":0,\"msg\":\"no such goods\"}";
            } else {
                long order = LAST_ORDER.incrementAndGet();
                System.out.println("order " + order + ": goods " + goodsId + " for " + form.get("packageName"));
                answer = "{\"code\":1,\"data\":{\"cp_order_id\":\"" + order + "\",\"pid\":\"" + goodsId
                        + "\",\"unitprice\":" + price + "}}";
            }
            byte[] body = answer.getBytes(UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18201);
        System.out.println("order server on http://127.0.0.1:" + server.getAddress().getPort() + "/createOrder");
    }
}
