/*
 * Lets the user change their display name. initData fills the field with the cached user's name,
 * and the toolbar's right-side action reads and checks the text. updateName then sends it through
 * UserApi, and on success saves the returned user to UserManager and closes the screen.
 */
package com.alvirex.passeger.ui.me.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.alvirex.model.UserInfo;
import com.alvirex.passeger.R;

import app.net.http.TypedCallback;
import app.api.UserApi;
import app.core.biz.data.common.UserManager;

public class EditNameActivity extends BaseActivity {

    @BindView(R.id.edit_tv_name)
    public EditText mTvName;
    public UserApi userApi;

    /**
     * Starts with no extras; the current name comes from UserManager in initData rather than from
     * the intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, EditNameActivity.class);
        context.startActivity(intent);
    }

    private void updateName(String name) {
        // Both callbacks hide this loading state. On success the server's returned user replaces
        // the cached one before finish(), so screens that reread UserManager on resume show the
        // new name. On error the message is shown and the screen stays open so the user can try
        // again.
        showLoading();
        userApi.updateName(name, new TypedCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data, String target, String message) {
                hideLoading();
                showToast("修改成功");
                UserManager.getInstance().saveUser(data);
                finish();
            }

            @Override
            public void onError(int errorType, String target, String message) {
                hideLoading();
                showLoadingMessage(message);
            }
        });
    }

    @Override
    public void initData() {
        userApi = new UserApi();
        setMainTitle("修改昵称");
        getToolbar().setMainTitleRightText("保存");
        // Needs a cached user here: a null UserInfo from getUserInfo() would throw at getName().
        mTvName.setText(UserManager.getInstance().getUserInfo().getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_edit_name);
    }

    @Override
    public void onRightIconClickListener(View rightIcon) {
        super.onRightIconClickListener(rightIcon);
        String name = mTvName.getText().toString();
        // Only an empty string is rejected; a name of spaces only is still sent.
        if (TextUtils.isEmpty(name)) {
            showToast("请输入姓名");
            return;
        }
        updateName(name);
    }
}
