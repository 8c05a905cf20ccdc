/*
 * Tests WeChat sharing. Without WeChat the result is notSupported. With WeChat, a page share sends
 * the title, description, link and an icon fetched over HTTP as the thumbnail, and a recordShare
 * sends a local image with its thumbnail. Each share is checked through the intent started towards
 * WeChat's package and the shareAndroidCallBack script. A local HTTP server serves the icon and
 * can hold its answer back to test the timeout.
 */
package com.belridex.chinesePoker.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WeChatTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Application application;
    private HttpServer server;
    private final CountDownLatch testOver = new CountDownLatch(1);

    @Before
    public void start() {
        application = RuntimeEnvironment.getApplication();
        // The share code and the script bridge act through the game activity, whose onCreate sets
        // AppActivity.instance.
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    private static String lastScript() {
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG);
        return logs.get(logs.size() - 1).msg;
    }

    private void installWeChat() throws Exception {
        // The SDK checks the installed app's signature against a value it holds. Reading that
        // value by reflection lets the test install pass the check.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(application.getPackageManager()).installPackage(info);
    }

    private static byte[] png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private Bundle sentToWeChat() {
        // Takes the next activity start that a share requested. The request's data sits in its
        // extras under the SDK's bundle keys.
        Intent request = shadowOf(application).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        return request.getExtras();
    }

    @Test
    public void shareWithoutWeChatIsNotSupported() {
        // WeChat is not installed in this test, so the share must stop at the support check.
        WeChat.shareFriends("title", "des", "http://127.0.0.1:9/icon.png", "https://example.invalid/", "0");
        assertEquals("SdkUtil.shareAndroidCallBack(\"notSupported\")", lastScript());
    }

    private String serveIcon() throws Exception {
        return serveIcon(0);
    }

    /** The icon's answer is held back up to holdSeconds, or until the test ends. */
    private String serveIcon(int holdSeconds) throws Exception {
        // Port 0 lets the system pick a free port, which is read back for the URL. A backlog of 0
        // means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] icon = png(60, 60);
        server.createContext("/icon.png", exchange -> {
            try {
                // Waits up to holdSeconds, or until stopServer counts down. With 0 it answers at
                // once.
                testOver.await(holdSeconds, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and still sends the icon.
                Thread.currentThread().interrupt();
            }
            exchange.sendResponseHeaders(200, icon.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(icon);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/icon.png";
    }

    @After
    public void stopServer() {
        // Releases any held answer so the handler threads can finish. stop(0) then closes without
        // waiting.
        testOver.countDown();
        if (server != null) {
            server.stop(0);
        }
    }

    private void assertWebPageSent(int scene) {
        Bundle request = sentToWeChat();
        assertEquals("Poker", request.getString("_wxobject_title"));
        assertEquals("Come and play", request.getString("_wxobject_description"));
        assertEquals("https://poker.example/invite", request.getString("_wxwebpageobject_webpageUrl"));
        // The served icon is 60 pixels wide, and the thumbnail keeps that width.
        assertEquals(60, decode(request.getByteArray("_wxobject_thumbdata")).getWidth());
        // Scene 0 is used by shareFriends and scene 1 by shareMoments.
        assertEquals(scene, request.getInt("_wxapi_sendmessagetowx_req_scene"));
    }

    private static Bitmap decode(byte[] data) {
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    @Test
    public void shareToFriendSendsWebPageOrRecordedImage() throws Exception {
        installWeChat();
        WeChat.shareFriends("Poker", "Come and play", serveIcon(), "https://poker.example/invite", "0");
        assertEquals("SdkUtil.shareAndroidCallBack(\"1\")", lastScript());
        assertWebPageSent(0);

        File image = folder.newFile("record.png");
        File thumb = folder.newFile("thumb.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(png(300, 200));
        }
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            out.write(png(30, 30));
        }
        // An empty title with the description recordShare turns this into an image share. The
        // fourth argument is the image file and the third is the thumbnail file.
        WeChat.shareFriends("", "recordShare", thumb.getPath(), image.getPath(), "0");
        assertEquals("SdkUtil.shareAndroidCallBack(\"1\")", lastScript());
        Bundle request = sentToWeChat();
        assertEquals(300, decode(request.getByteArray("_wximageobject_imageData")).getWidth());
        Bitmap thumbnail = decode(request.getByteArray("_wxobject_thumbdata"));
        // The thumbnail is not sent at its file's 30x30 size. The request holds a bitmap 120 wide
        // and 40 high.
        assertEquals(120, thumbnail.getWidth());
        assertEquals(40, thumbnail.getHeight());
        assertEquals(0, request.getInt("_wxapi_sendmessagetowx_req_scene"));

        // If the thumbnail file does not exist, the image is still sent with no thumbnail data,
        // and success is reported.
        WeChat.shareFriends("", "recordShare", new File(folder.getRoot(), "missing.png").getPath(), image.getPath(), "0");
        assertEquals("SdkUtil.shareAndroidCallBack(\"1\")", lastScript());
        request = sentToWeChat();
        assertEquals(300, decode(request.getByteArray("_wximageobject_imageData")).getWidth());
        assertNull(request.getByteArray("_wxobject_thumbdata"));
    }

    @Test
    public void slowIconServerTimesOutAndThePageIsSharedWithoutIcon() throws Exception {
        installWeChat();
        // The server holds the icon for 20 s. The share must give up on the icon before then and
        // still send the page.
        WeChat.shareFriends("Poker", "Come and play", serveIcon(20), "https://poker.example/invite", "0");
        assertEquals("SdkUtil.shareAndroidCallBack(\"1\")", lastScript());
        Bundle request = sentToWeChat();
        assertEquals("https://poker.example/invite", request.getString("_wxwebpageobject_webpageUrl"));
        assertNull(request.getByteArray("_wxobject_thumbdata"));
    }

    @Test
    public void shareMomentsSendsToScene1() throws Exception {
        installWeChat();
        // shareMoments is an instance method that needs a context set first, unlike the static
        // shareFriends.
        WeChat weChat = new WeChat();
        weChat.setContext(AppActivity.instance);
        weChat.shareMoments("Poker", "Come and play", serveIcon(), "https://poker.example/invite");
        assertWebPageSent(1);
    }
}
