/*
 * Shows one voucher as a scannable QR code. start stores the VouchersInfo in the intent. initData
 * reads it back, sets the title from the coupon rule when there is one, starts encoding the
 * voucher's QR URL, and shows a tip with the fare reduction. The background task puts the bitmap
 * in the image view, or shows a failure toast if encoding returned null. It does neither if the
 * activity is already finishing.
 */
package com.alvirex.passeger.ui.me.vouchers;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.common.base.BaseActivity;
import com.alvirex.model.VouchersInfo;
import com.alvirex.passeger.R;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

public class VocherCodeDetailActivity extends BaseActivity {
    public static final String EXTRA_INFO = "INFO";
    public VouchersInfo voucherInfo;

    public static void start(Context context, VouchersInfo voucherInfo) {
        Intent starter = new Intent(context, VocherCodeDetailActivity.class);
        // Stored with the Serializable overload, which matches the getSerializableExtra call in
        // initData.
        starter.putExtra(EXTRA_INFO, voucherInfo);
        context.startActivity(starter);
    }

    @BindView(R.id.img_code)
    public ImageView mImgCode;
    @BindView(R.id.tv_tips)
    public TextView mTvTips;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_vocher_code_detail);

    }

    // Builds the QR code bitmap off the main thread.
    private void loadQrCode(final String qrCodeUrl) {

        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            public Bitmap doInBackground(Void... params) {
                // The 240 dp side is converted to pixels for the screen density, so the code keeps
                // the same physical size on each device.
                return QRCodeEncoder.syncEncodeQRCode(qrCodeUrl,
                        BGAQRCodeUtil.dp2px(VocherCodeDetailActivity.this, 240f),
                        Color.BLACK);
            }

            @Override
            public void onPostExecute(Bitmap bitmap) {

                // Encoding can finish after the user has left; returning here keeps the callback
                // from updating a closing screen.
                if (isFinishing()) {
                    return;
                }

                if (bitmap != null) {
                    mImgCode.setImageBitmap(bitmap);
                } else {
                    showToast("生成二维码失败");
                }
            }
        }.execute();
    }

    @Override
    public void initData() {
        voucherInfo = (VouchersInfo) getIntent().getSerializableExtra(EXTRA_INFO);
        // With no voucher extra, the title, image and tip are all left unset.
        if (voucherInfo != null) {
            if (voucherInfo.getCouponRuleDTO() != null)
                setMainTitle(voucherInfo.getCouponRuleDTO().getTypeStr());
            loadQrCode(voucherInfo.getQrCodeUrl());
            // For example, a unit amount of 5 gives "司机扫码成功后，可减免 5 元车费".
            mTvTips.setText("司机扫码成功后，可减免 " + voucherInfo.getUnitAmount() + " 元车费");
        }
    }

    /**
     * The back view only closes this screen.
     */
    @OnClick(R.id.tv_back)
    public void onClick() {
        finish();
    }
}
