/*
 * Profile settings screen. It shows the cached avatar and name, and sends taps to name editing,
 * avatar change, logout or account cancellation. An avatar change goes through ImagePicker, which
 * selects and crops one image and reports back through its listener. A successful upload's URL is
 * written into userInfo and sent with updateAvatar, after which the cached user is saved and the
 * view is refreshed. Logout and cancellation both end by starting MainActivity with CLEAR_TOP and
 * NEW_TASK and a MAIN_JUMP_TYPE of 100. showUserInfo reloads from UserManager on every resume, so
 * changes made on other screens show on return.
 */
package com.alvirex.passeger.ui.me.setting;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvirex.model.UserInfo;
import com.alvirex.passeger.R;
import com.alvirex.passeger.ui.main.MainActivity;

import app.picker.ImagePicker;
import app.picker.source.CropSource;
import app.picker.model.ImageItem;
import app.api.OssApi;
import app.api.UserApi;
import app.net.http.TypedCallback;
import app.binding.DialogFactory;
import app.core.biz.data.common.UserManager;
import core.app.passenger.permission.PermissionCallback;
import core.app.passenger.permission.PermissionHelper;

import java.util.List;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.myinformation_img_avatar)
    public SimpleDraweeView mImgAvatar;
    @BindView(R.id.myinformation_tv_name)
    public TextView mTvName;
    @BindView(R.id.myinformation_ly_name)
    public LinearLayout myinformationLyName;
    @BindView(R.id.myinformation_ly_avatar)
    public LinearLayout mLyAvatar;
    @BindView(R.id.myinfomation_tv_outlogin)
    public TextView mTvOutlogin;
    public UserApi userApi;
    public ImagePicker imagePicker;
    /**
     * Filled by showUserInfo from UserManager. The picker listener writes the new avatar URL into
     * this object before the server call, and submitAvatarUrl saves this object.
     */
    public UserInfo userInfo;

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * 提交头像
     */
    private void submitAvatarUrl(String avatarUrl) {
        // On success this saves the local userInfo, which already holds the new avatar URL, not
        // the returned data. showUserInfo then rereads it from UserManager to redraw the avatar
        // and name.
        showLoading();
        userApi.updateAvatar(avatarUrl, new TypedCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data, String target, String message) {
                hideLoading();
                UserManager.getInstance().saveUser(userInfo);
                showUserInfo();
            }

            @Override
            public void onError(int errorType, String target, String message) {
                hideLoading();
                showToast (message);
            }
        });
    }

    /**
     * 注销账号
     */
    private void cancelAccount() {
        showLoading();
        userApi.cancelAccount(new TypedCallback<String>() {
            @Override
            public void onSuccess(String data, String target, String message) {
                hideLoading();
                // If the screen closed while the request was running, nothing more happens and no
                // navigation starts from a finishing activity.
                if (isFinishing()) {
                    return;
                }
                Intent intent = new Intent(SettingActivity.this, MainActivity.class);
                // CLEAR_TOP with NEW_TASK brings MainActivity forward and removes the activities
                // above it, so Back does not come back to this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                // Logout below sends the same extra and value, so both exits reach MainActivity in
                // the same way.
                intent.putExtra("MAIN_JUMP_TYPE", 100);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(int errorType, String target, String message) {
                hideLoading();
                showToast(message);
            }
        });
    }

    /**
     * 申请存储权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestStoragePermission() {
        // Asks for external storage write permission. Both callbacks are empty, and the click
        // handler starts the picker right after this call without waiting for the result.
        PermissionHelper.getInstance().request(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new PermissionCallback() {
                    @Override
                    public void onGranted() {
                    }

                    @Override
                    public void onDenied(String permission) {
                    }
                });
    }

    private void showUserInfo() {
        // Rereads the cached user each time, so the views match UserManager; a null cached user
        // would throw at getAvatar().
        userInfo = UserManager.getInstance().getUserInfo();
        mImgAvatar.setImageURI(userInfo.getAvatar());
        mTvName.setText(userInfo.getName());
    }


    @Override
    public void initData() {
        userApi = new UserApi();
        imagePicker = new ImagePicker(this, new OssApi());
        // Single selection: one image becomes the avatar.
        imagePicker.pickSource.setMaxCount(1);
        imagePicker.setSource(new CropSource("com.alvirex.passeger"));
        imagePicker.setListener(new ImagePicker.PickerListener() {
            @Override
            public void onItem(boolean start, ImageItem item) {
                // Keeps the local image file after upload instead of letting the picker delete it.
                item.setDeleteOnUploaded(false);
                // Posted with runOnUiThread so the loading view is touched on the main thread,
                // whatever thread calls onItem.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoadingMessage("正在修改");
                    }
                });
            }

            @Override
            public void onItems(boolean start, List<ImageItem> items) {
            }

            @Override
            public void onProgress(String key, int progress) {
            }

            @Override
            public void onItemResult(boolean success, ImageItem item) {
                // On success the URL goes into userInfo first so the save in submitAvatarUrl
                // includes it. On failure the loading started in onItem is cleared here, since
                // submitAvatarUrl will not run.
                if (success) {
                   userInfo.setAvatar(item.getUrl());
                   submitAvatarUrl(item.getUrl());
                } else {
                    hideLoading();
                    showToast("上传失败，请重新选择");
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the picker so it gets its selection and crop results; the null
        // check skips this when initData has not created the picker.
        if (imagePicker != null) {
            imagePicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_setting);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up a name changed in EditNameActivity, which saves it
        // to UserManager before it finishes.
        showUserInfo();
    }

    @OnClick({R.id.myinformation_ly_name, R.id.myinformation_ly_avatar, R.id.myinfomation_tv_outlogin, R.id.tv_cancel_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.myinformation_ly_name:
                EditNameActivity.start(context);
                break;
            case R.id.myinformation_ly_avatar:
                requestStoragePermission();
                imagePicker.pickSource.startSelect();
                break;
            case R.id.tv_cancel_account:
                // Cancellation runs only from the confirm button; the cancel button just closes
                // the dialog.
                DialogFactory.showConfirm(context, "提示", "注销账号,会清空账号上的所有数据是否情况?", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        cancelAccount();
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.myinfomation_tv_outlogin:
                // Logout makes no server call here; confirming goes straight to MainActivity with
                // the same flags and extra used after account cancellation.
                DialogFactory.showConfirm(context, "提示", "是否退出登录", "退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(SettingActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("MAIN_JUMP_TYPE", 100);
                        startActivity(intent);
                        finish();
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
            default:
        }
    }
}
