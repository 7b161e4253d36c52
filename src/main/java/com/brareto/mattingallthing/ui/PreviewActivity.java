/*
 * Shows a cutout result across four pager pages (smart preview, manual crop, edge blending and
 * background change) and saves the chosen page's image to the album. The original and cropped
 * image paths arrive as intent extras, and whether their pixel sizes match (sameSize) decides if
 * the manual page can be opened and which file is saved. A radio group drives the pager; when the
 * sizes match, each change first pushes the manual page's cropped bitmap into the smart page. The
 * edge and background pages get their input bitmaps through method references to the smart and
 * manual fragments. Saving checks login, VIP status and storage permission in that order, then
 * writes on an io thread and posts its toasts to the main thread.
 */
package com.brareto.mattingallthing.ui;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.brareto.mattingallthing.R;
import com.brareto.mattingallthing.VariousBookMainProviderImpl;
import com.brareto.mattingallthing.d.CutoutMenuBindingBase;
import com.brareto.route.provider.permission.ConformanceBuilder;
import com.brareto.route.provider.permission.OnPermissionCallbackAdapter;
import com.brareto.stats.Stats;
import com.brareto.stats.abs.MattingStats;
import com.brareto.stats.abs.VideoToolStats;
import com.brareto.utils_standard.util.ClickUtils;
import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.ImageUtils;
import com.brareto.utils_standard.util.ToastUtils;

import com.brareto.ui.tabs.TitledFragmentPagerAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PreviewActivity extends AppCompatActivity {
    private CutoutMenuBindingBase binding;

    /**
     * Computed once in initView from the two extras and never updated afterwards.
     */
    private boolean sameSize;
    private SmartCropPreviewFragment smartFragment;
    private CropFragment detailFragment;
    private EdgeMeltingFragment edgeFragment;
    private BackgroundChangeFragment backgroundFragment;
    /**
     * Last button handled by the radio listener; it is used to re-check the previous button when
     * the manual page is refused.
     */
    private int checkedId;

    private void initView() {
        binding.ivBack.setOnClickListener(this::onBackClick);
        String oriImagePath = getIntent().getStringExtra("oriImagePath");
        String cropImagePath = getIntent().getStringExtra("cropImagePath");
        sameSize = hasSameSize(oriImagePath,cropImagePath);
        // Each entry pairs a tab title with its fragment, and the order fixes the pager indices 0
        // to 3 used in the radio listener.
        List list = new ArrayList<>();
        smartFragment = SmartCropPreviewFragment.newInstance(oriImagePath, cropImagePath);
        detailFragment = CropFragment.newInstance(oriImagePath, cropImagePath);
        edgeFragment = EdgeMeltingFragment.newInstance(this::getSmartBitmap);
        backgroundFragment = BackgroundChangeFragment.newInstance(this::getDetailBitmap);
        list.add(Pair.create("智能抠图",smartFragment));
        list.add(Pair.create("手动抠图",detailFragment));
        list.add(Pair.create("边缘溶图",edgeFragment));
        list.add(Pair.create("更换背景",backgroundFragment));

        TitledFragmentPagerAdapter adapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(),list);
        // An offscreen limit equal to the page count keeps all four fragments alive, so their
        // getters can be called while another page is shown.
        binding.viewPager.setOffscreenPageLimit(list.size());
        binding.viewPager.setAdapter(adapter);
        checkedId = R.id.tv_compose_smart;
        binding.rgCompose.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int buttonId) {
                // When the sizes match, the smart page receives the manual page's current crop on
                // every button change, including changes made by the revert below.
                if(sameSize) {
                    Bitmap bitmap = detailFragment.getCroppedBitmap();
                    smartFragment.setCropBitmap(bitmap);
                }
                if (buttonId == R.id.tv_compose_smart){
                    binding.viewPager.setCurrentItem(0,false);
                }else if (buttonId == R.id.tv_compose_detail){
                    if (sameSize){
                        binding.viewPager.setCurrentItem(1,false);
                    }else{
                        // The listener is detached while re-checking the previous button, so
                        // check() does not re-enter this handler; "this" here is the anonymous
                        // listener itself.
                        binding.rgCompose.setOnCheckedChangeListener(null);
                        binding.rgCompose.check(checkedId);
                        binding.rgCompose.setOnCheckedChangeListener(this);
                        ToastUtils.showShort("您抠出来的图片无法细节优化，\n请选择通用进行智能抠图哦～");
                    }
                }else if (buttonId==R.id.tv_edge_melting_click){
                    edgeFragment.refresh();
                    binding.viewPager.setCurrentItem(2,false);
                }else if (buttonId==R.id.tv_background_change){
                    backgroundFragment.triggerAddSticker();
                    binding.viewPager.setCurrentItem(3,false);
                }
                checkedId = buttonId;
            }
        });
        binding.tvSave.setOnClickListener(this::onSaveClick);

    }

    /**
     * Compares the width and height pairs returned for the two files. For example, 1080×1920
     * against 1080×1920 gives true, while 1080×1920 against 1080×1080 gives false.
     */
    private boolean hasSameSize(String oriImagePath, String cropImagePath) {
        int[] size1 = ImageUtils.getSize(oriImagePath);
        int[] size2 = ImageUtils.getSize(cropImagePath);
        return size1[0]==size2[0]&&size1[1]==size2[1];
    }

    private void onBackClick(View v){
        finish();
    }

    /**
     * Supplier handed to the edge page so it reads the smart page's bitmap at the moment it needs
     * it.
     */
    private Bitmap getSmartBitmap(){
        return smartFragment.getCurrentBitmap();
    }

    /**
     * Supplier handed to the background page, returning the manual page's cropped bitmap at call
     * time.
     */
    private Bitmap getDetailBitmap(){
        return detailFragment.getCroppedBitmap();
    }

    private void onSaveClick(View v){
        onSaveLocalClick();
    }

    /**
     * Runs on an io thread through saveInBackground. When the sizes differ, the cropped file from
     * the intent is saved as-is. Otherwise the smart and manual buttons both use the manual page's
     * result, the edge button uses the edge export, and any other id uses the background export.
     */
    private void saveImage(){
        String cacheFile = null;
        int id = binding.rgCompose.getCheckedRadioButtonId();

        if(!sameSize) {
            cacheFile = getIntent().getStringExtra("cropImagePath");
        }else{
            if (id == R.id.tv_compose_smart||id == R.id.tv_compose_detail) {
                cacheFile = detailFragment.getResultPath();
            }else if(id==R.id.tv_edge_melting_click) {
                cacheFile = edgeFragment.exportImagePath();
            }else{
                cacheFile = backgroundFragment.exportImagePath();
            }
        }

        if (cacheFile==null){
            // Toasts are posted to the main thread because this method does not run there.
            AndroidSchedulers.mainThread().scheduleDirect(() -> ToastUtils.showLong("保存失败"));
            return;
        }
        // When saveToAlbum returns false, no toast is shown at all.
        if (FileUtils.saveToAlbum(this,cacheFile)) {
            showSaveSuccess();
        }
    }

    private void showSaveSuccess() {

        AndroidSchedulers.mainThread().scheduleDirect(() -> ToastUtils.showShort("保存成功"));
    }

    private void onSaveLocalClick() {
        // The stat is counted before the fast-click check, so throttled taps still count.
        Stats.create(VideoToolStats.class).clickSaveLocal("万物抠图");

        if (ClickUtils.isFastClick()) {
            return;
        }
        // Each gate opens its own page and stops, so saving needs a logged-in VIP user before
        // permission is even requested.
        VariousBookMainProviderImpl instance = VariousBookMainProviderImpl.INSTANCE;
        if (!instance.isUserLogin()) {
            instance.toLoginPage(null);
            return;
        }
        if (!instance.isVip()) {
            instance.toVipPage(null);
            return;
        }

        checkPermissionAndSave();

    }


    /**
     * Asks for read and write storage; on a grant it records the stat and starts the background
     * save, and a denial only runs the adapter's default handling.
     */
    private void checkPermissionAndSave() {
        OnPermissionCallbackAdapter callback = new OnPermissionCallbackAdapter() {
            @Override
            public void onPermissionGranted() {
                Stats.create(MattingStats.class).clickSaveLocal();
                saveInBackground();
            }
        };

        new ConformanceBuilder(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setCallback(callback)
                .callPermission();
    }

    /**
     * saveImage reads fragment exports and copies files, so it runs on the io scheduler.
     */
    private void saveInBackground() {
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                saveImage();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView, which reads its views right away.
        binding = DataBindingUtil.setContentView(this, R.layout.matting_all_thing_activity_picture_preview);
        initView();
    }
}
