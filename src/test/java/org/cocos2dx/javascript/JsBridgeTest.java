/*
 * Robolectric tests of JsBridge, checked through the JavaScript strings it evaluates and the lines
 * it logs. Payment tests point the app at a local HTTP order server through the order.url system
 * property. That server is either OrderServer's own server or a canned one that counts requests
 * and returns a fixed body. After each test the property is cleared and any server stopped, so no
 * order endpoint leaks between tests.
 */
package org.cocos2dx.javascript;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.cocos2dx.javascript.CsjAdTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import orderserver.OrderServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    /**
     * The exact script call expected for a failed purchase. The text must match what JsBridge
     * sends, spelling included.
     */
    private static final String BUY_FAILED = "GameD.androidSend.buyFaild();";
    private final JsBridge bridge = Robolectric.buildActivity(AppActivity.class).setup().get().jsBridge;
    /**
     * Counted only by canned servers; servers from OrderServer.start add nothing here.
     */
    private final AtomicInteger requests = new AtomicInteger();
    private HttpServer server;

    @After
    public void stopOrderServer() {
        System.clearProperty("order.url");
        if (server != null) {
            server.stop(0);
        }
    }

    private static List<String> scripts() {
        return logs("Cocos2dxJavascriptJavaBridge");
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void useOrderServer(HttpServer orderServer) {
        // Stops any earlier server first, so one test can switch order servers several times. The
        // port is read from the server, so binding to port 0 works.
        stopOrderServer();
        server = orderServer;
        System.setProperty("order.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/createOrder");
    }

    /** Points the app at an order server that counts its requests and gives each this answer. */
    private void useOrderServerAnswering(String answer) throws IOException {
        // Loopback on port 0 lets the system pick a free port. A backlog of 0 means the system
        // default.
        HttpServer canned = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        canned.createContext("/createOrder", exchange -> {
            requests.incrementAndGet();
            byte[] body = answer.getBytes(UTF_8);
            // The length sent is the byte count of the UTF-8 body, which is what the client reads.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        canned.start();
        useOrderServer(canned);
    }

    @Test
    public void videoSucceedsAfter500msOr1000msOnAnX7() {
        String success = " window.nativeBridge.videoSuccessCallback();";
        bridge.videoAD();
        // The callback comes after exactly 500 ms of looper time: nothing at 499 ms, one string at
        // 500 ms.
        idleFor(499);
        assertEquals(List.of(), scripts());
        idleFor(1);
        assertEquals(List.of(success), scripts());

        // With this device model the delay becomes 1000 ms, so the second callback appears only at
        // 1000 ms, not 999 ms.
        ShadowBuild.setModel("vivo X7");
        bridge.videoAD();
        idleFor(999);
        assertEquals(List.of(success), scripts());
        idleFor(1);
        assertEquals(List.of(success, success), scripts());
    }

    @Test
    public void showAdCallsTheInterstitialCallback() {
        bridge.showAD();
        // Evaluated at once, without running the looper.
        assertEquals(List.of("window.interAdCallback();"), scripts());
    }

    @Test
    public void bannerButtonAndStatisticsCallsAreLogged() {
        bridge.showBanner();
        bridge.closeBanner();
        // 3 is answered with true. Each bridge call below leaves one line under the qygad_JsBridge
        // tag, in call order.
        assertTrue(bridge.showGGBtn(3));
        bridge.tongji("share");
        bridge.tongjiBeginLevel("1");
        bridge.tongjiCompletedLevel("1");
        bridge.tongjiFailedLevel("2", "time");
        assertEquals(List.of("JS调Java的Banner广告", "JS调Java的hideBanner", "JS调Java按钮判断了=====>3",
                "JS调Java的统计=====>share", "onBegin1", "onCompleted1", "onFailed2causetime"), logs("qygad_JsBridge"));
    }

    @Test
    public void payHandsTheNewOrderToTheScript() throws IOException {
        // A real order server on a free port. The order id handed to the script must be all
        // digits, as the pattern checks.
        useOrderServer(OrderServer.start(0));
        bridge.pay(12);
        assertEquals(1, scripts().size());
        assertTrue(scripts().get(0), scripts().get(0).matches("GameD\\.androidSend\\.GetDingDan\\('\\d+'\\);"));
    }

    @Test
    public void payEscapesTheOrderId() throws IOException {
        // The order id decodes to a'b\c. It must reach the script as 'a\'b\\c', with the quote and
        // backslash escaped so the string literal stays whole.
        useOrderServerAnswering("{\"code\":1,\"data\":{\"cp_order_id\":\"a'b\\\\c\",\"pid\":\"1001\",\"unitprice\":1}}");
        bridge.pay(1);
        assertEquals(List.of("GameD.androidSend.GetDingDan('a\\'b\\\\c');"), scripts());
    }

    @Test
    public void payFailsForGoodsOutsideTheListWithoutARequest() throws IOException {
        useOrderServerAnswering("{\"code\":1,\"data\":{\"cp_order_id\":\"7\",\"pid\":\"1001\",\"unitprice\":1}}");
        // 0 and 13 are both refused before any request is sent, while 1 and 12 are accepted
        // elsewhere in these tests.
        bridge.pay(0);
        bridge.pay(13);
        assertEquals(List.of(BUY_FAILED, BUY_FAILED), scripts());
        assertEquals(0, requests.get());
    }

    @Test
    public void payFailsWithoutAGoodOrder() throws IOException {
        HttpServer gone = OrderServer.start(0);
        useOrderServer(gone);
        // Three failures in turn: a stopped server, which counts no request, then code 0, then
        // data without unitprice. Only the two canned servers count, giving 2 requests.
        gone.stop(0);
        bridge.pay(1);
        useOrderServerAnswering("{\"code\":0}");
        bridge.pay(1);
        useOrderServerAnswering("{\"code\":1,\"data\":{\"cp_order_id\":\"7\",\"pid\":\"1001\"}}");
        bridge.pay(1);
        assertEquals(List.of(BUY_FAILED, BUY_FAILED, BUY_FAILED), scripts());
        assertEquals(2, requests.get());
    }

    @Test
    public void paySuccessAndPayFailedReachTheScript() {
        bridge.paySuccess();
        bridge.payFaild();
        // Each call evaluates its one script string at once, in call order.
        assertEquals(List.of("GameD.androidSend.buySuccess();", BUY_FAILED), scripts());
    }
}
