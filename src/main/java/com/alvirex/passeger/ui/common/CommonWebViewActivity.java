/*
 * Hosts a WebView screen that loads a URL passed in intent extras and shows the page title in the
 * toolbar. Plain URLs get extra query parameters through BaseApi.buildUrl. CustomWebViewClient
 * intercepts every navigation. Links carrying the custom scheme close this instance or all
 * instances, open a new instance, or pass a URL back through the static pendingUrl, which onResume
 * of the next resumed instance loads. tel: links pass a permission check and a confirm dialog
 * before dialing, and .apk links go to an external viewer. Page file inputs open an image chooser
 * with an optional camera entry, and onActivityResult returns the chosen URI to the stored
 * callback.
 */
package com.alvirex.passeger.ui.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.base.BaseApplication;
import com.cyvoto.doctor.common.widget.CustomToolbar;
import com.blankj.utilcode.utils.LogUtils;
import com.alvirex.model.BannerInfo;
import com.alvirex.passeger.R;

import app.binding.DialogFactory;
import app.util.AppHelper;
import app.api.BaseApi;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import permission.util.PermissionUtils;

import storage.local.prefs.SpUtils;

public class CommonWebViewActivity extends BaseActivity {

    /**
     * Static, so it outlives the instance that sets it: a backrefresh link stores a URL here
     * before its screen finishes, and onResume of whichever instance resumes next loads it and
     * clears it.
     */
    public static String pendingUrl;
    /**
     * Time in milliseconds of the last isDoubleClick call. It is shared by all instances, and
     * DOUBLE_CLICK_INTERVAL below is the window in milliseconds.
     */
    public static long lastClickTime;
    public static final int DOUBLE_CLICK_INTERVAL = 1000;
    public Context context2 = this;

    @BindView(R.id.toolbar)
    public CustomToolbar mToolBar;
    @BindView(R.id.web_view)
    public WebView webview;

    /**
     * Read from the KEY_ENTRY_TYPE extra, defaulting to 0. Only ENTRY_TYPE_CLOSE changes
     * behaviour: it adds right-side toolbar text and the exit confirmation.
     */
    public int entryType;
    /**
     * 旧版文件选择回调
     */
    public ValueCallback<Uri> filePathCallback;
    /**
     * Lollipop文件选择模式路径回调
     */
    public ValueCallback<Uri[]> filePathCallbackLollipop;
    /**
     * 请求文件选择
     */
    public final static int REQUEST_FILE_CHOOSER = 1;
    /**
     * Used by the non-Lollipop chooser entry points. onActivityResult returns early for this code.
     */
    public final static int REQUEST_IMAGE_PICK = 2;

    public static final String KEY_URL = "url";
    public static final String KEY_BANNER_INFO = "banner_info";
    public static final String KEY_PARAM_MAP = "param_map";
    public static final String KEY_ENTRY_TYPE = "ENTYPE";

    /**
     * Prefix for in-page commands. shouldOverrideUrlLoading matches it with contains(), so it may
     * appear anywhere in the URL.
     */
    public static final String SCHEME="taxbank://";
    public static final String KEY_QUESTION_INFO="question_info";

    public BannerInfo bannerInfo;
    public String pageTitle;
    public String url;
    public Map<String, String> paramMap;
    public static final int ENTRY_TYPE_CLOSE = 1;

    /**
     * createTempImageFile sets this to the plain absolute path, and onShowFileChooser then
     * rewrites it with a "file:" prefix. It becomes the result when the camera returns without a
     * data intent.
     */
    public String cameraPhotoPath;
    public static final String CLASS_NAME = CommonWebViewActivity.class
            .getSimpleName();
    /**
     * Static wrapper so inner clients and dialog listeners can reach the private
     * finishAllInstances.
     */
    public static void finishInstance(CommonWebViewActivity activity){
        activity.finishAllInstances();
    }
    public static int getEntryType(CommonWebViewActivity activity){
        return activity.entryType;
    }
    public static String getPageTitle(CommonWebViewActivity activity){
        return activity.pageTitle;
    }
    /**
     * Returns the value it just stored.
     */
    public static String setPendingUrl(String url){
        return pendingUrl=url;
    }
    /**
     * Without permission it only requests CALL_PHONE (request code 0) and does not dial, so the
     * user has to tap the link again. With permission it shows a confirm dialog, and the call
     * button checks the permission again at click time before starting ACTION_CALL.
     */
    private void callPhone(final String phone) {
        if (!hasCallPermission(this)) {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE},0);
        } else {
            DialogFactory.showCancelableConfirm(context,false,"",
                    phone,"取消",null,
                    "呼叫", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog,
                                    int which) {
                    dialog.dismiss();
                    int check = ContextCompat.checkSelfPermission(context,  Manifest.permission.CALL_PHONE);
                    if (check!= PackageManager.PERMISSION_DENIED){
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri
                                .parse("tel:" + phone));
                        startActivity(intent);
                    }
                }
            });
        }
    }

    private void loadUrl(String url){
        if (webview ==null|| url==null){
            return;
        }
        String target;
        if(url.startsWith("www.")){
            target = "http://"+url;
        }else{
            BaseApi baseApi = new BaseApi();
            if (paramMap==null){
                paramMap=new HashMap<String, String>();
            }
            target=baseApi.buildUrl(url,paramMap);
        }
        webview.loadUrl(target);
    }

    /**
     * Finish all the Web related Activity instances
     */
    private void finishAllInstances() {
        // Matches on simple class name across the application's tracked activities, including this
        // one, so every CommonWebViewActivity in the stack finishes.
        for (Activity activity : BaseApplication.getInstance()
                .getActivities()) {
            if (activity.getClass().getSimpleName()
                    .equals(CommonWebViewActivity.class.getSimpleName())) {
                activity.finish();
            }
        }
    }

    @SuppressLint("SdCardPath")
    private File createTempImageFile() {
        // Each call returns the same fixed file in the external storage root. If createNewFile
        // fails, the failure is only printed and the file is still returned.
        File image = new File(Environment.getExternalStorageDirectory() + "/", "tmp.png");
        cameraPhotoPath = image.getAbsolutePath();
        if (!image.exists()) {
            try {
                image.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return image;
    }

    /**
     * The leave button finishes every instance, and the continue button only dismisses the dialog.
     */
    private void showExitConfirm() {
        DialogFactory.showConfirm(
                context,
                "温馨提示",
                "测试未完成，您确定要离开？",
                "离开",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finishInstance(CommonWebViewActivity.this);
                    }
                }, "继续测试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }


    /**
     * initData calls this only when a url extra exists, so without one no WebViewClient or
     * WebChromeClient is installed. The toolbar title comes from the "mUrlTitle" extra until
     * onReceivedTitle replaces it.
     */
    private void initWebView() {
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.setWebViewClient(new CustomWebViewClient());
        webview.setWebChromeClient(new CustomWebChromeClient());
        String textTitle = getIntent().getStringExtra("mUrlTitle");
        mToolBar.setMainTitle(textTitle);
    }

    /**
     * The check and the update share one lock, so two callers cannot both see the old time.
     * Example: calls at 5000 ms and 5800 ms give 800 ≤ 1000, so the second returns true. Every
     * call moves lastClickTime, even one that returns true.
     */
    public static synchronized boolean isDoubleClick(){
        long current=System.currentTimeMillis();
        boolean doubleClick =current-lastClickTime<=DOUBLE_CLICK_INTERVAL;
        lastClickTime=current;
        return doubleClick;
    }

    public void initToolbar() {
    }

    @Override
    public void initData() {
        bannerInfo = (BannerInfo) getIntent().getSerializableExtra(KEY_BANNER_INFO);
        entryType=getIntent().getIntExtra(KEY_ENTRY_TYPE,0);
        // The start helpers put a HashMap under this key, so the cast matches them. A missing
        // extra leaves paramMap null until loadUrl creates it.
        paramMap=(HashMap<String, String>)getIntent().getSerializableExtra(KEY_PARAM_MAP);
        if(ENTRY_TYPE_CLOSE==entryType){
            getToolbar().setMainTitleRightText("关闭");
        }
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setDisplayZoomControls(false);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDatabaseEnabled(true);
        webview.getSettings().setGeolocationEnabled(true);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);

        webview.getSettings().setLoadWithOverviewMode(true);
        // Mixed content is blocked on API 21 and above. Older versions keep the WebView default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Returning true consumes long presses, so the WebView's default long-press handling never
        // runs.
        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        url = getIntent().getStringExtra(KEY_URL);
        String msg = "webview url==" + url;
        if (url != null) {
            initWebView();
        }

        // The toolbar listener is registered only when bannerInfo carries a share DTO.
        if (bannerInfo != null) {
            if (bannerInfo.getShareDTO() == null) {
            } else {
                mToolBar.setListener(this);
            }
        }
        // Called even when url is null, in which case loadUrl returns at once.
        loadUrl(url);
        initToolbar();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == REQUEST_IMAGE_PICK) {
            return;
        }
        // Only chooser results with a pending Lollipop-style callback are handled here. Everything
        // else goes to the superclass.
        if (requestCode != REQUEST_FILE_CHOOSER || filePathCallbackLollipop == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        Uri[] result = null;
        // RESULT_OK with no data intent means the camera wrote to EXTRA_OUTPUT, so the "file:"
        // path is returned. With data, the picked content URI is returned. Any other result code
        // leaves result null, which tells the page the choice was cancelled.
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                if (cameraPhotoPath != null) {
                    SpUtils.put("camera_photo_path",cameraPhotoPath);
                    result = new Uri[]{Uri.parse(cameraPhotoPath)};
                }
            } else {
                String dataString = data.getDataString();
                SpUtils.put("camera_dataString", dataString);
                if (dataString != null) {
                    result = new Uri[]{Uri.parse(dataString)};
                }
            }
        }

        // The callback gets exactly one value, null included, and is then dropped, so the next
        // onShowFileChooser starts fresh.
        filePathCallbackLollipop.onReceiveValue(result);
        filePathCallbackLollipop = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.web_view);
    }

    @Override
    public void onDestroy() {
        // The WebView is hidden and detached from its parent before destroy(). After
        // super.onDestroy, stored web data is wiped only if the scan finds no
        // CommonWebViewActivity left.
        rootView.setDrawingCacheEnabled(false);

        webview.getSettings().setBuiltInZoomControls(true);
        webview.setVisibility(View.GONE);
        ((ViewGroup) webview.getParent()).removeView(webview);
        webview.destroy();
        super.onDestroy();

        boolean hasWebViewActivityInstance = false;
        for (Activity activity : BaseApplication.getInstance()
                .getActivities()) {
            if (activity.getClass().getSimpleName()
                    .equals(CommonWebViewActivity.class.getSimpleName())) {
                hasWebViewActivityInstance = true;
            }
        }

        if (!hasWebViewActivityInstance) {
            WebStorage.getInstance().deleteAllData();
        }
    }

    @Override
    public void onLeftIconClickListener(View v) {
        // Closes only this instance, unlike the pop command and the exit dialog.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request delivers empty arrays: nothing to act on.
        if (permissions.length == 0) {
            return;
        }
        // 没有获取到权限，做特殊处理
        if (!PermissionUtils.verifyPermissions( grantResults)) {
            if (permissions[0].equals(Manifest.permission.CALL_PHONE)){
                showToast("请到设置界面允许拨打电话操作");
            }else if (permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION)){
            }
            // 获取到权限，作相应处理
        }else {
            if (permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION)){
                webview.loadUrl(url);
            }

        }
    }

    private void requestLocationPermission() {
        if (!hasLocationPermission(this)) {
            // Uses request code 0 like callPhone. The result handler tells them apart by
            // permission name.
            requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},0);
        }
    }

    /**
     * Shows the loading indicator when a page starts and hides it on finish, on error and on every
     * intercepted navigation.
     */
    public class CustomWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showLoading();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            hideLoading();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideLoading();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // Any certificate error cancels the load, so such pages never display.
            handler.cancel();
        }

        /**
         * Always returns true, so the WebView never navigates on its own: each branch either acts
         * or reloads through webview.loadUrl. Order matters: the .apk check runs first, then the
         * scheme commands, then tel:.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.i(CLASS_NAME, "shouldOverrideUrlLoading.url==" + url);
            hideLoading();
            if (url.endsWith(".apk") || url.contains(".apk?")) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                return true;
            }

            // pop closes every instance, while back closes only this one.
            if (url.contains(SCHEME + "pop?")) {
                finishInstance(CommonWebViewActivity.this);
            } else if (url.contains(SCHEME + "back?")) {
                finish();
            } else if (url.contains(SCHEME + "opennew?")) {//新打开一个页面，将当前页面关闭销毁
                finishInstance(CommonWebViewActivity.this);
                int index = url.indexOf("?");
                String str = url.substring(index + 1, url.length());
                try {
                    String proUrl = URLDecoder.decode(str, "UTF-8");
                    startWithParams(context, proUrl, null);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else if (url.contains(SCHEME + "currency?")) {
                int index = url.indexOf("?");
                String str = url.substring(index + 1, url.length());
                if (str == null) {
                    return true;
                }
                if (str != null) {
                    // firstPage=yes in the query switches this instance to ENTRY_TYPE_CLOSE, and
                    // that value is passed to the new instance. A "?" is appended when absent, and
                    // then the decoded remainder is opened.
                    Map<String, String> parameter = AppHelper.parseQuery(str);
                    if (parameter != null) {
                        String firstPage = parameter.get("firstPage");
                        if ("yes".equals(firstPage)) {
                            entryType = ENTRY_TYPE_CLOSE;
                        }
                    }
                }
                if (!str.contains("?")) {
                    str += "?";
                }
                try {
                    String proUrl = URLDecoder.decode(str, "UTF-8");
                    startWithEntryType(context, proUrl, getEntryType(CommonWebViewActivity.this), null);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else if (url.startsWith("tel:")) {
                // Drops the four-character "tel:" prefix, so "tel:123" dials "123".
                String phone = url.substring(4, url.length());
                callPhone(phone);
            } else if (url.contains(SCHEME + "backrefresh?")) {
                int index = url.indexOf("?");
                String str = url.substring(index + 1, url.length());
                // A second backrefresh within 1000 ms leaves pendingUrl unchanged. This instance
                // finishes either way, and the resumed instance loads the stored URL.
                if (!isDoubleClick()) {
                    setPendingUrl(str);
                }
                finish();
            } else {
                // A finishing activity skips the load.
                if (!isFinishing()) {
                    webview.loadUrl(url);
                }
            }
            return true;
        }
    }

    /**
     * openImageChooser and the two WithType variants are not WebChromeClient overrides. Each
     * stores the single-URI callback and opens a gallery picker under REQUEST_IMAGE_PICK.
     */
    public class CustomWebChromeClient extends WebChromeClient {

        // 旧版文件选择入口
        public void openImageChooser(ValueCallback<Uri> uploadMsg) {
            filePathCallback = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "Image Chooser"), REQUEST_IMAGE_PICK);
        }

        // For Lollipop 5.0+ Devices
        @Override
        public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            // An earlier pending callback is resolved with null first, so the page is not left
            // waiting on it.
            if (filePathCallbackLollipop != null) {
                filePathCallbackLollipop.onReceiveValue(null);
            }
            filePathCallbackLollipop = filePathCallback;

            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera option is offered only when an app can handle ACTION_IMAGE_CAPTURE and
            // the temp file was obtained. Otherwise takePictureIntent is null and only the gallery
            // is offered.
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                // Create the File where the photo should go
                File photoFile = null;
                try {
                    photoFile = createTempImageFile();
                    takePictureIntent.putExtra("PhotoPath", cameraPhotoPath);
                } catch (Exception ex) {
                    // Error occurred while creating the File
                    Log.e("WebViewSetting", "Unable to create Image File", ex);
                }

                // Continue only if the File was successfully created
                if (photoFile != null) {
                    // The "file:" prefix makes Uri.parse in onActivityResult produce a file URI
                    // for the captured photo.
                    cameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                    System.out.println(cameraPhotoPath);
                } else {
                    takePictureIntent = null;
                }
            }

            Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
            contentSelectionIntent.setType("image/*");

            Intent[] intentArray;
            if (takePictureIntent != null) {
                intentArray = new Intent[]{takePictureIntent};
                System.out.println(takePictureIntent);
            } else {
                intentArray = new Intent[0];
            }

            // The gallery picker is the main target, and the camera, when available, is added as
            // an extra initial choice. An empty array means no extra choices.
            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

            startActivityForResult(chooserIntent, REQUEST_FILE_CHOOSER);

            return true;
        }

        public void openImageChooserWithType(ValueCallback uploadMsg, String acceptType) {
            filePathCallback = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "Image Chooser"), REQUEST_IMAGE_PICK);
        }

        public void openImageChooserWithTypes(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            filePathCallback = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "Image Chooser"), REQUEST_IMAGE_PICK);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            LogUtils.i(CLASS_NAME, "web.title==" + title);
            // Set to false once any title arrives, null included.
            pending = false;
            if (title != null) {
                // Text from the first " -" on is cut, so "Home - Site" shows as "Home". A title
                // without " -" is used whole.
                if (title.contains(" -")) {
                    pageTitle = title.substring(0, title.indexOf(" -"));
                }else {
                    pageTitle=title;
                }
                if (mToolBar != null) {
                    mToolBar.setMainTitle(getPageTitle(CommonWebViewActivity.this));
                }
            }
        }
    }

    @Override
    public void onRightIconClickListener(View v) {
        super.onRightIconClickListener(v);
        // The exit confirmation appears only in close entry mode. Otherwise only the superclass
        // handler runs.
        if (ENTRY_TYPE_CLOSE == entryType) {
            showExitConfirm();
        }
    }

    /**
     * True until the first onReceivedTitle.
     */
    public boolean pending=true;

    @Override
    public void onResume() {
        super.onResume();
        // Takes pendingUrl once and clears it, so a later resume does not reload it. loadUrl
        // applies this instance's paramMap.
        if (pendingUrl!=null){
            url= pendingUrl;
            pendingUrl=null;
            loadUrl(url);
        }
    }

    private boolean hasCallPermission(Context context) {
        // Below API 16 the permission counts as granted. Above that, the runtime grant state
        // decides.
        return Build.VERSION.SDK_INT < 16 || ContextCompat
                .checkSelfPermission(context, Manifest.permission.CALL_PHONE) ==
                PackageManager.PERMISSION_GRANTED;
    }
    private boolean hasLocationPermission(Context context){
        return Build.VERSION.SDK_INT < 16 || ContextCompat
                .checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED;
    }

    /**
     * APP内打开新的activity
     */
    public static void start(Context context, String url, BannerInfo bannerInfo, HashMap<String, String> param) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_BANNER_INFO, bannerInfo);
        intent.putExtra(KEY_PARAM_MAP, param);
        // NEW_TASK lets a non-Activity context launch this screen. The other start helpers do not
        // add it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startWithParams(Context context, String url, HashMap<String, String> param) {
        startWithBanner(context, url, null, param);
    }

    /**
     * Used by the currency command to carry the close entry mode into the new instance.
     */
    public static void startWithEntryType(Context context, String url, int entryType, HashMap<String, String> param) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_ENTRY_TYPE, entryType);
        intent.putExtra(KEY_PARAM_MAP, param);
        context.startActivity(intent);
    }

    /**
     * startWithParams delegates here with a null banner.
     */
    public static void startWithBanner(Context context, String url, BannerInfo bannerInfo, HashMap<String, String> param) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_BANNER_INFO, bannerInfo);
        intent.putExtra(KEY_PARAM_MAP, param);
        context.startActivity(intent);
    }
}
