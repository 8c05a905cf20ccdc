/*
 * Bridges the Cocos2d-x JavaScript layer to the WeChat open SDK so the game can share a link or a
 * local image to a chat or to Moments. shareFriends is the static entry point. On the GL thread it
 * builds a WeChat instance, calls setContext to create and register the SDK handle, checks that
 * the app is installed, sends the share and reports a result code back to JavaScript through
 * shareJavaCallJs. The instance methods need setContext to run first, because weixin stays null
 * until then. The image helpers return null instead of throwing when a file or URL cannot be read.
 */
package com.belridex.chinesePoker.wechat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class WeChat {

    /**
     * Context the SDK handle was created with; only setContext assigns it.
     */
    private Context ctx = null;

    /**
     * SDK handle created in setContext; it is null before that, so both share methods and
     * isSupported depend on setContext having run.
     */
    private IWXAPI weixin;

    public static void shareFriends(String shareTitle, String shareDes, String shareIcon, String shareUrl, String shareType) {
        Log.d("shareFriends", "shareTitle=" + shareTitle);
        Log.d("shareFriends", "shareDes=" + shareDes);
        Log.d("shareFriends", "shareIcon=" + shareIcon);
        Log.d("shareFriends", "shareUrl=" + shareUrl);
        Log.d("shareFriends", "shareType=" + shareType);


        // Queues the work on the Cocos2d-x GL thread, and getHttpBitmap inside WeChatShare blocks
        // that thread while the icon downloads.
        AppActivity.instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                IWechatCallBack wechatCallBack = new IWechatCallBack() {
                    // 重写接口的call方法，用于接收事件信息
                    @Override
                    public void call(Boolean isSupported, Boolean isInstalled) {
                        Log.d("shareFriendscall", "a" + isSupported);
                        if (isSupported) {
                            shareJavaCallJs("1");
                        } else if (isInstalled) {
                            shareJavaCallJs("-1");
                        } else {
                            shareJavaCallJs("notSupported");
                        }
                    }
                };
                WeChat weChat = new WeChat();
                weChat.setContext(AppActivity.instance);
                // With WeChat installed, JavaScript gets "1" as soon as sendReq hands off the
                // request, whether or not the user finishes sharing; without WeChat it gets
                // "notSupported".
                if (weChat.isSupported()) {
                    weChat.WeChatShare(shareTitle, shareDes, shareIcon, shareUrl);
                    shareJavaCallJs("1");
                } else {
                    shareJavaCallJs("notSupported");
                }
            }
        });

    }

    public static void shareJavaCallJs(final String result) {

        AppActivity.instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // The result is spliced inside double quotes into a JavaScript call string; the
                // callers shown pass only fixed codes such as "1" or "notSupported".
                Cocos2dxJavascriptJavaBridge.evalString("SdkUtil.shareAndroidCallBack(\"" + result + "\")");
            }
        });
    }

    /**
     * 分享到微信好友
     *
     * @param title       标题
     * @param description 描述
     * @param shareIcon   分享图标路径
     * @param webpageUrl  点击后进入的网页地址
     */
    public void WeChatShare(String title, String description, String shareIcon, String webpageUrl) {

        WXMediaMessage msg = new WXMediaMessage();
        // The literal description "recordShare" switches to an image share: webpageUrl is then a
        // local image file path and shareIcon a local thumbnail path, and the title and
        // description are left unset on the message.
        if (description.equals("recordShare")) {
            /**
             * 根据传入的路径创建bitmap
             */
            Bitmap bmp = getLocalBitmap(webpageUrl);
            WXImageObject imgObj = new WXImageObject(bmp);

            Bitmap thumb = getLocalBitmap(shareIcon);
            // Scales the thumbnail to 120x40 with filtering; a missing or unreadable icon leaves
            // it null instead of failing inside createScaledBitmap.
            Bitmap thumbBmp = thumb == null ? null : Bitmap.createScaledBitmap(thumb, 120, 40, true);
            msg.mediaObject = imgObj;
            msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

        } else {

            // Link share: the thumbnail is downloaded from the shareIcon URL and is null after any
            // network or decode failure.
            Bitmap thumb = getHttpBitmap(shareIcon);
            WXWebpageObject object = new WXWebpageObject();
            object.webpageUrl = webpageUrl;

            msg.mediaObject = object;

            msg.title = title;

            msg.description = description;
            msg.thumbData = Util.bmpToByteArray(thumb, true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds is the request's transaction id, so two requests sent
        // in the same millisecond would share one id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Scene 0 is the SDK's chat-session target; shareMoments sends the same message with scene
        // 1.
        req.scene = 0;
        weixin.sendReq(req);
    }

    /**
     * 分享到朋友圈
     *
     * @param title       标题
     * @param description 描述
     * @param shareIcon   分享图标路径
     * @param webpageUrl  点击后进入的网页地址
     */
    public void shareMoments(String title, String description, String shareIcon, String webpageUrl) {

        WXMediaMessage msg = new WXMediaMessage();
        // Same branching as WeChatShare; only the scene set below differs.
        if (description.equals("recordShare")) {
            /**
             * 根据传入的路径创建bitmap
             */
            Bitmap bmp = getLocalBitmap(webpageUrl);
            WXImageObject imgObj = new WXImageObject(bmp);

            Bitmap thumb = getLocalBitmap(shareIcon);
            Bitmap thumbBmp = thumb == null ? null : Bitmap.createScaledBitmap(thumb, 120, 40, true);
            msg.mediaObject = imgObj;
            msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

        } else {

            Bitmap thumb = getHttpBitmap(shareIcon);
            WXWebpageObject object = new WXWebpageObject();
            object.webpageUrl = webpageUrl;

            msg.mediaObject = object;

            msg.title = title;

            msg.description = description;
            msg.thumbData = Util.bmpToByteArray(thumb, true);
            // 发送到朋友圈
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Scene 1 posts to the Moments timeline.
        req.scene = 1;
        weixin.sendReq(req);
    }

    /**
     * 加载网络图片
     *
     * @param url
     * @return
     */
    public static Bitmap getHttpBitmap(String url) {

        Bitmap bitmap = null;

        try {

            // A malformed URL, a failed connection or a timeout is caught below, and the method
            // returns null.
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();

            // The connect wait and the read wait are each limited to 6000 ms.
            conn.setConnectTimeout(6000);

            conn.setReadTimeout(6000);

            conn.setDoInput(true);

            conn.setUseCaches(false);

            InputStream is = conn.getInputStream();

            // decodeStream returns null without throwing when the data is not a decodable image.
            bitmap = BitmapFactory.decodeStream(is);

            is.close();

        } catch (Exception e) {

            e.printStackTrace();

        }

        return bitmap;

    }

    /**
     * 加载本地图片
     *
     * @param url
     * @return
     */
    public static Bitmap getLocalBitmap(String url) {
        // try-with-resources closes the stream on every path; a missing file raises
        // FileNotFoundException, which is an IOException, so the method returns null.
        try (FileInputStream fis = new FileInputStream(url)) {

            return BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

    }

    public void setContext(Context ctx) {
        this.ctx = ctx;

        // Creates the SDK handle for this context, and registerApp binds it to the app id before
        // any request is sent.
        weixin = WXAPIFactory.createWXAPI(ctx, null);
        weixin.registerApp("YOUR_WECHAT_APP_ID");
    }

    public Boolean isSupported() {
        // Checks only that the WeChat app is installed.
        return weixin.isWXAppInstalled();
    }
}
