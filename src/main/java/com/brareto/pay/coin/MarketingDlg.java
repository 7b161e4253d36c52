/*
 * Shows a promotional dialog whose image opens the VIP purchase route and whose close button
 * dismisses it and notifies an optional MarketingCallback. Creating the dialog's content also
 * records a flag in the default preference store.
 */
package com.brareto.pay.coin;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brareto.pay.R;
import com.brareto.route.bean.PayType;
import com.brareto.utils_standard.util.PrefsStore;

/**
 * 营销弹层
 */
public class MarketingDlg extends AppCompatDialog {

    private final MarketingCallback callback;

    public MarketingDlg(Context context, MarketingCallback callback) {
        super(context, R.style.pay_dialog);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_dialog_marketing);

        // Written every time the content is created and before any click, so merely showing the
        // dialog sets ONLY_OPEN_MEMBERSHIP to 1.
        PrefsStore.getDefault().putInt("ONLY_OPEN_MEMBERSHIP", 1);

        // 点击弹层
        findViewById(R.id.iv_marketing_click).setOnClickListener(v -> {
            // 跳转vip购买页
            ARouter.getInstance().build("/app/userVip")
                    .withSerializable("payType", PayType.TYPE_OPEN_BLACK_VIP).navigation();
        });

        // 关闭弹层
        findViewById(R.id.iv_close_click).setOnClickListener(this::onCloseClicked);
    }

    /**
     * The image click leaves the dialog open; only this handler dismisses it and calls onClose,
     * which is skipped when no callback was given.
     */
    private void onCloseClicked(View v) {
        dismiss();
        if (callback != null) {
            callback.onClose();
        }
    }

    public interface MarketingCallback {

        void onClose();
    }
}
