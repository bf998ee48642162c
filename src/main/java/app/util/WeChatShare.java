/*
 * Sends content to WeChat through the SDK's message request. Each share method wraps its payload
 * (web page, image, text or mini program) in a media message, attaches a JPEG thumbnail where it
 * has one, tags the request with a fixed transaction string and chooses chat or timeline. The
 * boolean from sendReq is posted to the application handler, which on failure checks whether
 * package com.tencent.mm is installed and shows one of two toasts. fetchThumbnail downloads a
 * resized remote image and recompresses it in quality steps until it is at most 30 KB.
 */
package app.util;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.alvirex.model.ShareInfo;
import com.alvirex.passeger.BdApplication;
import com.alvirex.passeger.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.litepal.LitePalApplication;

public class WeChatShare {
    /**
     * Transaction strings mark the request type. Each share method reuses the same fixed value, so
     * two requests of one type cannot be told apart by transaction.
     */
    public static final String TEXT_TRANSACTION = "com.taxbank.invoice.share_text_to_wx";
    public static final String IMAGE_TRANSACTION = "com.taxbank.invoice.share_image_to_wx";
    public static final String WEBPAGE_TRANSACTION = "com.taxbank.invoice.share_webpage_to_wx";
    public static final String MINI_PROGRAM_TRANSACTION = "com.taxbank.invoice.share_to_wx_min_program";

    public static final String IMAGE_SHARE_KEY = "share_image";

    public static final int THUMB_SIZE = 128;
    /**
     * Must stay in descending order: fetchThumbnail walks it front to back and recompresses at
     * each step below its computed quality. Descending order therefore tries the highest
     * acceptable quality first and lowers it on each later pass.
     */
    public static int[] THUMB_QUALITY_STEPS = new int[]{80, 60, 40, 20, 15, 10, 8, 5, 2}; // 必须从大到小

    /**
     * 分享网页
     *
     * @param shareInfo
     * @param sendToSession true 分享到好友 false 分享到朋友圈
     * @throws IOException
     */
    public static void shareWebpage(ShareInfo shareInfo, boolean sendToSession) throws IOException {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = shareInfo.getUrl();

        final WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = shareInfo.getTitle();
        msg.description = shareInfo.getContent();
        // A thumbnail address triggers a download. An IOException, or no address at all, uses the
        // bundled default share icon instead. A non-200 response that does not throw yields an
        // empty array, which is sent as is.
        if (!TextUtils.isEmpty(shareInfo.getThumbnail())) {
            try {
                msg.thumbData = fetchThumbnail(shareInfo.getThumbnail());
            } catch (IOException exception) {
                exception.printStackTrace();

                // 获取缩略图失败时使用默认图标
                Bitmap thumb = BitmapFactory.decodeResource(LitePalApplication.getContext().getResources(),
                        R.mipmap.share_icon_def);
                msg.thumbData = BitmapUtils.toByteArray(thumb);
            }
        } else {
            Bitmap thumb = BitmapFactory.decodeResource(LitePalApplication.getContext().getResources(),
                    R.mipmap.share_icon_def);
            msg.thumbData = BitmapUtils.toByteArray(thumb);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = WEBPAGE_TRANSACTION;
        req.message = msg;
        // true shares to a chat session, false to the timeline.
        req.scene = sendToSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

        final boolean sent = BdApplication.getInstance().getWxApi().sendReq(req);

        // The result toast is shown on the application handler's thread rather than the caller's.
        BdApplication.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (true != sent) {
                    try {
                        // A failed send is reported according to whether the package is installed.
                        // If it is, a generic failure message appears; if the lookup throws
                        // NameNotFoundException, the message asks the user to install it.
                        LitePalApplication.getContext().getPackageManager()
                                .getPackageInfo("com.tencent.mm", 0);
                        Toast.makeText(LitePalApplication.getContext(), "分享失败", Toast.LENGTH_SHORT).show();
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(LitePalApplication.getContext(), "分享失败,请先安装微信", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }
        });
    }

    /**
     * 分享图片
     *
     * @param bitmap
     * @param sendToSession
     */
    public static void shareImage(Bitmap bitmap, boolean sendToSession) {
        WXImageObject imageObject = new WXImageObject(bitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;

        // The thumbnail is scaled to exactly 128 by 128, ignoring aspect ratio, and encoded at
        // full JPEG quality with no size check, unlike fetchThumbnail.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        msg.thumbData = compressJpeg(thumb, 100);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = IMAGE_TRANSACTION;
        req.message = msg;
        req.scene = sendToSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

        final boolean sent = BdApplication.getInstance().getWxApi().sendReq(req);

        BdApplication.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (true != sent) {
                    try {
                        LitePalApplication.getContext().getPackageManager()
                                .getPackageInfo("com.tencent.mm", 0);
                        Toast.makeText(LitePalApplication.getContext(), "分享失败", Toast.LENGTH_SHORT).show();
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(LitePalApplication.getContext(), "分享失败,请先安装微信", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }
        });
    }

    /**
     * 分享文本
     *
     * @param content
     * @param sendToSession
     */
    public static void shareText(String content, boolean sendToSession) {
        WXTextObject textObject = new WXTextObject();
        textObject.text = content;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObject;
        msg.description = content;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = TEXT_TRANSACTION;
        req.message = msg;
        req.scene = sendToSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

        final boolean sent = BdApplication.getInstance().getWxApi().sendReq(req);

        BdApplication.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (true != sent) {
                    try {
                        LitePalApplication.getContext().getPackageManager()
                                .getPackageInfo("com.tencent.mm", 0);
                        Toast.makeText(LitePalApplication.getContext(), "分享失败", Toast.LENGTH_SHORT).show();
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(LitePalApplication.getContext(), "分享失败,请先安装微信", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }
        });
    }


    /**
     * 分享小程序 仅限于好友会话分享
     *
     * @param shareInfo
     * @throws IOException
     */
    public static void shareMiniProgram(final ShareInfo shareInfo, Bitmap thumb) throws IOException {
        WXMiniProgramObject wxMiniProgramObject = new WXMiniProgramObject();
        wxMiniProgramObject.webpageUrl = shareInfo.getUrl();         // 兼容低版本的网页链接
        wxMiniProgramObject.userName = shareInfo.getUserName();      // 小程序原始id
        wxMiniProgramObject.path = shareInfo.getPath();            // 小程序页面路径

        final WXMediaMessage msg = new WXMediaMessage(wxMiniProgramObject);
        msg.title = shareInfo.getTitle();                    // 小程序消息title
        msg.description = shareInfo.getContent();               // 小程序消息desc

        // The caller supplies the thumbnail bitmap, which is encoded at JPEG quality 100 as given,
        // without scaling; scaleToThumb can be applied first.
        msg.thumbData = compressJpeg(thumb, 100);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = MINI_PROGRAM_TRANSACTION; // transaction字段用于唯一标识一个请求
        req.message = msg;
        // Always the chat session scene; this method takes no parameter for the timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession; // 好友会话

        final boolean sent = BdApplication.getInstance().getWxApi().sendReq(req);

        BdApplication.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (true != sent) {
                    try {
                        LitePalApplication.getContext().getPackageManager()
                                .getPackageInfo("com.tencent.mm", 0);
                        Toast.makeText(LitePalApplication.getContext(), "分享失败", Toast.LENGTH_SHORT).show();
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(LitePalApplication.getContext(), "分享失败,请先安装微信", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }
        });

    }

    public static Bitmap scaleToThumb(Bitmap src) {
        return Bitmap.createScaledBitmap(src, THUMB_SIZE, THUMB_SIZE, true);
    }

    /**
     * Returns the bitmap as JPEG bytes, with quality from 0 to 100 as Bitmap.compress expects.
     */
    public static byte[] compressJpeg(Bitmap bmp, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        return baos.toByteArray();
    }

    public static byte[] fetchThumbnail(String pictureUrl) throws IOException {
        // The original address gets a resize query asking for a 100 by 100 image, so pictureUrl
        // must not already carry a query string.
        String thumbnailUrl = pictureUrl + "?x-oss-process=image/resize,w_100,h_100";

        URL url = new URL(thumbnailUrl);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // 设置请求方法为GET
        conn.setRequestMethod("GET");
        // 连接服务器
        conn.connect();
        // The input stream is requested before the status check. HttpURLConnection throws
        // IOException from getInputStream for 4xx and 5xx statuses, and shareWebpage turns that
        // into the default icon.
        InputStream inStream = conn.getInputStream();

        int responseCode = conn.getResponseCode();
        if (responseCode == HttpURLConnection.HTTP_OK) {
            // 内存流
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            // 读写数据
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = inStream.read(buffer)) != -1) {
                // 将buffer的内容写入到内存中
                outStream.write(buffer, 0, len);
            }
            outStream.close();
            inStream.close();
            byte[] thumb = outStream.toByteArray();

            // 超过30KB时逐级降低质量压缩
            int quality = 30 * 1024 * 100 / thumb.length;
            // If the download is already 30 KB or less, the loop breaks at once and the bytes are
            // returned unchanged.
            for (int i = 0; i < THUMB_QUALITY_STEPS.length; i++) {
                if (thumb.length > 30 * 1024) {
                    if (THUMB_QUALITY_STEPS[i] < quality) {
                        Bitmap srcBitmap = BitmapFactory.decodeByteArray(thumb, 0, thumb.length);
                        thumb = compressJpeg(srcBitmap, THUMB_QUALITY_STEPS[i]);

                    }
                } else {
                    break;
                }
            }
            return thumb;
        }
        // A response other than 200 that still gave an input stream returns an empty array rather
        // than throwing.
        return new byte[0];
    }
}
