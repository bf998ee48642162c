/*
 * Lets the user view and change an emergency contact phone number and message. initData fills both
 * fields from the cached user's contact object when there is one. The save click reads both values
 * trimmed and stops if either is empty. Otherwise submit sends them through the user API. On
 * success the returned user replaces the cached one and the screen closes; on error the server
 * message is shown and the screen stays open.
 */
package com.alvirex.passeger.ui.me.sos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.alvirex.model.UserInfo;
import com.alvirex.passeger.R;

import app.net.http.TypedCallback;
import app.live.util.ViewUtils;
import app.core.biz.data.common.UserManager;
import app.api.UserApi;

public class SosSettingActivity extends BaseActivity {

    public UserApi sosRepository = new UserApi();
    @BindView(R.id.sos_tv_phone)
    public EditText mTvPhone;
    @BindView(R.id.sos_tv_save)
    public TextView mTvSave;
    @BindView(R.id.sos_ed_content)
    public EditText mEdContent;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SosSettingActivity.class));
    }

    @Override
    public void initData() {
        setMainTitle("紧急呼叫设置");
        UserInfo user = UserManager.getInstance().getUserInfo();
        // With no contact object both fields stay blank, so a first setup starts empty.
        if (user.getOrderContactsDTO() != null) {
            mTvPhone.setText(user.getOrderContactsDTO().getContactsPhone());
            mEdContent.setText(user.getOrderContactsDTO().getContactsContent());
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_sos);

    }

    @OnClick(R.id.sos_tv_save)
    public void onViewClicked() {

        // Both fields are read before the check, so the phone field is read even when the content
        // is already blank.
        String content = ViewUtils.getTrimmedText(mEdContent, "内容不能为空");
        String phone = ViewUtils.getTrimmedText(mTvPhone, "手机号不能为空");

        // If either value is empty, the save ends here and no request is sent.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(phone)) {
            return;
        }
        submit(phone, content);
    }

    private void submit(String phone, String content) {
        showLoading();
        sosRepository.createContact(phone, content, new TypedCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data, String extra, String message) {
                hideLoading();
                // Caching the returned user means the next visit to this screen fills in the
                // values just saved.
                UserManager.getInstance().saveUser(data);
                showToast("设置成功");
                finish();

            }

            @Override
            public void onError(int code, String extra, String message) {
                // Each callback hides the loading indicator that submit showed, so it does not
                // stay up after a reply.
                hideLoading();
                showToast(message);

            }


        });
    }
}
