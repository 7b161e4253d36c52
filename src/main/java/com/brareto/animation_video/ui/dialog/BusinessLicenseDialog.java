/*
 * Shows a filled-in authorization certificate and lets the user save it to the gallery as a JPEG.
 * newInstance stores party B's name, id, the content, the code and the tiktok id as arguments;
 * bindView reads them back and wires close and download. The view is filled only after
 * AnimVideoMainProvider returns the VIP start and expiry times, so the dialog may show empty
 * fields briefly. Saving renders the view at natural size, writes the file on an io thread and
 * reports the result on the main thread.
 */
package com.brareto.animation_video.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.brareto.animation_video.AnimVideoMainProvider;
import com.brareto.animation_video.R;
import com.brareto.animation_video.binding.LicenseDownloadBinding;
import com.brareto.animation_video.widget.BusinessLicenseView;
import com.brareto.ui.dialog.BindingDialogFragment;
import com.brareto.ui.dialog.LoadingDialogHolder;
import com.brareto.utils_standard.util.ImageUtils;
import com.brareto.utils_standard.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Calendar;
import java.util.Locale;

public class BusinessLicenseDialog extends BindingDialogFragment<LicenseDownloadBinding> {

    /**
     * 构建一个对话框实例
     * @param partyBName 乙方姓名
     * @param partyBId 乙方证件
     * @param content 授权内容
     * @param code 授权码
     * @param tiktokId tiktokID
     * @return 对话框实例
     */
    public static BusinessLicenseDialog newInstance(String partyBName, String partyBId, String content, String code, String tiktokId) {
        Bundle args = new Bundle();
        args.putString("partyBName", partyBName);
        // The key written here must match the one read back in bindView; both must change
        // together.
        args.putString("partBId", partyBId);
        args.putString("content", content);
        args.putString("code", code);
        args.putString("tiktokId", tiktokId);
        BusinessLicenseDialog fragment = new BusinessLicenseDialog();
        fragment.setArguments(args);
        return fragment;
    }

    private void fillLicense(String partyBName, String partyBId, String content, String code,
                             String startTime, String expiredTime) {

        // The start date is taken from the device clock when the times arrive. Calendar.MONTH is
        // zero-based, so January gives 0 and is shown as "1".
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        BusinessLicenseView businessLicenseView = (BusinessLicenseView) findViewById(R.id.businessLicense);
        businessLicenseView.setPartyBName(partyBName);
        businessLicenseView.setPartyBId(partyBId);
        // The tiktok id is read from the arguments here rather than passed in like the other
        // fields, so a missing bundle leaves it null.
        businessLicenseView.setTiktokId(getArguments() != null ? getArguments().getString("tiktokId") : null);
        businessLicenseView.setAuthorizationContent(content);
        businessLicenseView.setAuthorizationCode(code);
        // The period text is the start and expiry strings joined by 至, for example "A" and "B"
        // give "A至B".
        businessLicenseView.setAuthorizationLimit(String.format(Locale.getDefault(), "%s至%s",
                startTime, expiredTime));
        businessLicenseView.setAuthorizationStartYear(Integer.toString(year));
        businessLicenseView.setAuthorizationStartMonth(Integer.toString(month));
        businessLicenseView.setAuthorizationStartDay(Integer.toString(day));

        // Posting defers the bitmap rebuild until after this call returns, so it sees every value
        // set above.
        businessLicenseView.post(() -> {
            businessLicenseView.updateBitmap();
            businessLicenseView.invalidate();
        });
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void onDownloadClick(View v) {
        saveLicenseImage();
    }

    @Override
    protected void bindView() {
        Bundle args = getArguments();
        // Without arguments there is nothing to show, so the dialog closes without wiring any
        // buttons.
        if (args == null) {
            dismiss();
            return;
        }

        String partyBName = args.getString("partyBName");
        String partyBId = args.getString("partBId");
        String content = args.getString("content");
        String code = args.getString("code");

        findViewById(R.id.close).setOnClickListener(this::onCloseClick);
        findViewById(R.id.download).setOnClickListener(this::onDownloadClick);

        // The times arrive asynchronously; the guard skips filling views of a dialog that was
        // detached or is closing in the meantime.
        AnimVideoMainProvider.getInstance().checkVipExpire((startTime, expiredTime) -> {
            if (!isDetached() && !isDismissing()) {
                fillLicense(partyBName, partyBId, content, code, startTime, expiredTime);
            }
        });
    }

    private void saveLicenseImage() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        BusinessLicenseView businessLicenseView = (BusinessLicenseView) findViewById(R.id.businessLicense);
        Bitmap bitmap = businessLicenseView.renderNaturalSize();
        // A null render stops here with an error toast, before any loading dialog is shown.
        if (bitmap == null) {
            ToastUtils.showToast("保存授权书异常");
            return;
        }

        LoadingDialogHolder dialogHolder = new LoadingDialogHolder(context, this);
        // The loading dialog cannot be cancelled, so the user waits until the save finishes.
        dialogHolder.showCancelable(false);
        // Writing the image runs off the main thread; a non-null result path counts as success,
        // and the dialog and toast are handled back on the main thread.
        io.reactivex.schedulers.Schedulers.io().scheduleDirect(() -> {
            Object path = ImageUtils.saveToGallery(bitmap, Bitmap.CompressFormat.JPEG);
            boolean isSuccess = path != null;
            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                dialogHolder.dismissDialog();
                ToastUtils.showToast(isSuccess ? "保存成功" : "保存失败");
            });
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.anim_video_dialog_show_business_license;
    }
}
