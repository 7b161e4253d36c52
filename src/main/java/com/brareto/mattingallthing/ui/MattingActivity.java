/*
 * Editor where the user picks a cutout function and region on a photo, then hands the chosen image
 * to CutoutController. onCreate binds the layout, wires listeners in initView, then runs initData.
 * initData requests the cutout categories over the network to build tabs and resizes the incoming
 * image on an io thread before showing it in both the crop view and the square cutout view. Three
 * mode buttons decide which of those views is visible and which supplies the image on confirm. The
 * selected function id lives in funcAdapter and is mapped back to its param_action through
 * cropPictureList, which stays null until the category response arrives.
 */
package com.brareto.mattingallthing.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.isseiaoki.simplecropview.CropImageView;
import com.brareto.mattingallthing.R;
import com.brareto.mattingallthing.b.CropPictureModelAdapter;
import com.brareto.mattingallthing.c.CutoutController;
import com.brareto.mattingallthing.d.CropBindingBase;
import com.brareto.mattingallthing.model.CropPictureBean;
import com.brareto.mattingallthing.model.CropPictureItemBean;
import com.brareto.mattingallthing.model.NewBanner;
import com.brareto.mattingallthing.net.BookInterface;
import com.brareto.mattingallthing.e.FileCache;
import com.brareto.mattingallthing.e.MediaPicker;
import com.brareto.mattingallthing.widget.CutoutView;
import com.brareto.network.Http;
import com.brareto.network.template.result.MainDataSubscriber;
import com.brareto.route.provider.matting_all_things.MainFromMattingProvider;
import com.brareto.stats.Stats;
import com.brareto.stats.abs.CommonSessionStats;
import com.brareto.stats.abs.VideoToolStats;
import com.brareto.ui.dialog.DialogListener;
import com.brareto.ui.tabs.EmptyTabSelectedListener;
import com.brareto.utils_standard.util.ClickUtils;
import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.ImageUtils;
import com.brareto.utils_standard.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public class MattingActivity extends AppCompatActivity {
    /**
     * Set in onCreate before initView, which dereferences it immediately.
     */
    private CropBindingBase binding;
    private MediaPicker imagePicker;
    /**
     * Null until the category request answers; the tab listener and getSelectedParamAction both
     * return early while it is null.
     */
    private List<CropPictureBean> cropPictureList;
    private CropPictureModelAdapter funcAdapter;
    /**
     * Path of the resized copy written by saveResizedImage, not the path the screen was opened
     * with.
     */
    private String imagePath;
    private NewBanner banner;
    /**
     * These fields are final ints with constant initializers, which makes them constant
     * expressions usable as switch labels in switchTab.
     */
    final int tabSmart = 0;
    final int tabDetail = 1;
    final int tabEdge = 2;
    /**
     * Remembered so onEditClick can reapply the current mode.
     */
    private int currentTab = tabSmart;




    /**
     * Returns early while banner is null; otherwise it serializes the banner to JSON and passes it
     * to the provider that ARouter resolves for the route, if one is found.
     */
    private void onBannerClick(View view) {
        if (banner==null){
            return;
        }
        MainFromMattingProvider provider = (MainFromMattingProvider) ARouter.getInstance()
                .build("/app/mattingAllThings/toMain").navigation();
        if (provider!=null){
            provider.bannerJump(this,new Gson().toJson(banner));
        }
    }

    /**
     * The type panel hides the crop handles and the area panel shows them always; any other
     * checked id leaves the views unchanged.
     */
    private void onCropTypeChanged(RadioGroup radioGroup, int checkedId) {
        if (checkedId == R.id.tv_crop_type) {
            binding.layoutCropType.setVisibility(View.VISIBLE);
            binding.layoutCropArea.setVisibility(View.GONE);
            binding.cropImageView.setHandleShowMode(CropImageView.ShowMode.NOT_SHOW);
        } else if (checkedId == R.id.tv_crop_area) {
            binding.layoutCropType.setVisibility(View.GONE);
            binding.layoutCropArea.setVisibility(View.VISIBLE);
            binding.cropImageView.setHandleShowMode(CropImageView.ShowMode.SHOW_ALWAYS);
        }
    }

    /**
     * The category request is sent before loadImage, and both complete asynchronously, so tabs and
     * the image may appear in either order.
     */
    private void initData() {
        imagePicker = new MediaPicker(this);
        String path = getIntent().getStringExtra("imagePath");
        if (TextUtils.isEmpty(path)) {
            // A missing extra closes the screen after a short toast, before any request or image
            // load starts.
            ToastUtils.showShort("照片不存在");
            finish();
            return;
        }
        Http.create(BookInterface.class).getCutoutEverything()
                .subscribe(new MainDataSubscriber<List<CropPictureBean>>() {
                    @Override
                    protected void onResult(List<CropPictureBean> listCommonResult) {
                        MattingActivity.this.setupTabs(listCommonResult);
                    }
                });
        loadImage(path);
    }

    /**
     * The list is assigned before the loop because adding the first tab selects it, which fires
     * the tab listener from initView, and that listener indexes cropPictureList.
     */
    private void setupTabs(List<CropPictureBean> listCommonResult) {
        cropPictureList = listCommonResult;
        for (CropPictureBean bean : listCommonResult) {
            TabLayout.Tab tab = binding.tabLayout.newTab().setText(bean.getName());
            binding.tabLayout.addTab(tab);
        }
        TabLayout tabLayout = binding.tabLayout;
        tabLayout.selectTab(tabLayout.getTabAt(0));
        // Assumes the response has at least one category whose func_list has at least one entry;
        // otherwise get(0) throws.
        funcAdapter.setSelectedId(listCommonResult.get(0).getFunc_list().get(0).getId());
    }

    /**
     * funcAdapter is created here so it exists before setupTabs can run from initData's network
     * callback.
     */
    private void initView() {
        funcAdapter = new CropPictureModelAdapter();
        binding.rvFunction.setAdapter(funcAdapter);
        binding.rvFunction.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        // Tab positions match cropPictureList indices because setupTabs adds one tab per bean in
        // list order.
        binding.tabLayout.addOnTabSelectedListener(new EmptyTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (cropPictureList==null){
                    return;
                }
                int position = tab.getPosition();
                CropPictureBean item = cropPictureList.get(position);
                List<CropPictureItemBean> list = item.getFunc_list();
                funcAdapter.setList(list);
            }
        });

        binding.ivBack.setOnClickListener(this::onBackClick);

        binding.tvConfirm.setOnClickListener(this::onConfirmClick);

        binding.tvPickImage.setOnClickListener(this::onPickerClick);

        binding.ivBanner.setOnClickListener(this::onBannerClick);

        binding.rgCropMode.setOnCheckedChangeListener(this::onCropTypeChanged);

        binding.tvTabSmart.setOnClickListener(this::onSmartTabClick);
        binding.tvTabDetail.setOnClickListener(this::onDetailTabClick);
        binding.tvTabEdge.setOnClickListener(this::onFreeTabClick);
        // Starts in smart mode, which shows the square cutout view and hides the crop view.
        switchTab(tabSmart);

        binding.tvEdit.setOnClickListener(this::onEditClick);

    }

    private void onDetailTabClick(View view) {
        switchTab(tabDetail);
    }

    private void onFreeTabClick(View view) {
        switchTab(tabEdge);
    }

    /**
     * Reapplies the current mode's visibility and loads the resized image into the square view
     * again in select mode.
     */
    private void onEditClick(View view) {
        switchTab(currentTab);
        binding.squareCropView.setMode(CutoutView.MODE_SELECT);
        binding.squareCropView.setPhoto(imagePath);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Stats.create(CommonSessionStats.class).moduleEntered("万物抠图");
        binding = DataBindingUtil.setContentView(this, R.layout.matting_all_thing_activity_crop_picture_everything);
        initView();
        initData();
    }

    /**
     * Searches every category's functions for the id selected in funcAdapter and returns the first
     * match's param_action. It returns null if the categories have not loaded or nothing matches;
     * TextUtils.equals treats two nulls as equal.
     */
    private String getSelectedParamAction() {
        if (cropPictureList==null){
            return null;
        }
        String id = funcAdapter.getSelectedId();
        for (CropPictureBean bean : cropPictureList) {
            for (CropPictureItemBean itemBean : bean.getFunc_list()) {
                if (TextUtils.equals(itemBean.getId(), id)) {
                    return itemBean.getParam_action();
                }
            }
        }
        return null;
    }

    private void saveResizedImage(String imagePath, String oriPath) throws Exception {
        // Decodes the source with a 1280 by 1280 bound before rotating, so the rotation works on
        // the smaller bitmap.
        Bitmap bitmap = ImageUtils.getBitmap(oriPath, 1280, 1280);
        int rotateDegree = ImageUtils.getRotateDegree(imagePath);
        if (rotateDegree!=0){
            // A rotation of 90 or 270 gives 90 here; 270 turns by -90, and 90 turns by 90. A
            // rotation of 180 turns half way, and any other angle is left as decoded.
            if (rotateDegree%180==90){
                bitmap = ImageUtils.rotate(bitmap,rotateDegree==270?-90:90, bitmap.getWidth()/2f, bitmap.getHeight()/2f,true);
            }else if (rotateDegree==180){
                bitmap = ImageUtils.rotate(bitmap,180, bitmap.getWidth()/2f, bitmap.getHeight()/2f,true);
            }
        }
        File tempFile = new File(imagePath);
        String filename = FileUtils.getFileNameNoExtension(imagePath);
        String suffix = FileUtils.getFileExtension(oriPath);
        // The copy sits next to the source with "(2)" added to the base name and the source's
        // extension kept. For example, /a/photo.png becomes /a/photo(2).png, although the data is
        // always written as JPEG.
        String cacheFileName = filename + "(2)" + "." + suffix;
        File cacheFile = new File(tempFile.getParent(), cacheFileName);
        if (!ImageUtils.save(bitmap, cacheFile, Bitmap.CompressFormat.JPEG)) {
            // Throwing inside the map step routes the failure to the observer's onError, which
            // closes the screen.
            throw new Exception("Could not save resized image: " + cacheFile.getAbsolutePath());
        }
        // Only reached after a successful save, so imagePath never points at an unwritten file.
        this.imagePath = cacheFile.getAbsolutePath();
    }

    private void loadImage(String imagePath) {
        DisposableObserver<String> observer = new DisposableObserver<String>() {
            @Override
            public void onNext(String s) {
                // Runs on the main thread with the resized path, feeding the same file to both the
                // crop view and the square cutout view.
                binding.cropImageView.load(Uri.fromFile(new File(s))).initialFrameRect(null).useThumbnail(true).execute(null);
                binding.squareCropView.setMode(CutoutView.MODE_SELECT);
                binding.squareCropView.setPhoto(s);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Any failure while resizing or saving ends the activity.
                finish();
            }

            @Override
            public void onComplete() {
            }
        };

        Observable.just(imagePath).map(s -> {
            // Inside this lambda, imagePath is loadImage's parameter and shadows the field; the
            // next line returns the field that saveResizedImage just set.
            saveResizedImage(imagePath,s);
            return this.imagePath;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onConfirmClick(View v) {
        // Both stats are recorded before the throttle check, so rejected repeat taps are still
        // counted.
        Stats.create(CommonSessionStats.class).clickFunPreview("万物抠图");
        Stats.create(VideoToolStats.class).clickPreview("万物抠图");

        if (ClickUtils.isClickedWithinSixSeconds()) {
            ToastUtils.showLong("6秒内请勿重复点击");
            return;
        }
        //获取功能参数

        String actionParam = getSelectedParamAction();
        // Does nothing when categories have not loaded or no function matches the selection.
        if (actionParam == null) {
            return;
        }

        // Falls back to the resized image whenever the mode-specific output cannot be produced.
        String path = imagePath;
        if (binding.tvTabDetail.isSelected()||binding.tvTabEdge.isSelected()) {
            // Detail and edge modes export the crop view's cropped bitmap as a PNG cache file, and
            // that file is used only if the save succeeds.
            Bitmap bitmap = binding.cropImageView.getCroppedBitmap();
            File destCache = FileCache.getCacheFile(".png");
            if (ImageUtils.save(bitmap, destCache, Bitmap.CompressFormat.PNG)) {
                path = destCache.getAbsolutePath();
            }
        } else if (binding.tvTabSmart.isSelected()) {
            // Smart mode uses the square view's result only if the path is non-empty and names an
            // existing file.
            String filePath = binding.squareCropView.getResultPath();
            if (!TextUtils.isEmpty(filePath) && FileUtils.isFile(filePath)) {
                path = filePath;
            }
        }
        new CutoutController(this,this).startCutout(path, actionParam);
    }

    private void onPickerClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        imagePicker.pickImage();
    }

    private void onSmartTabClick(View v) {
        switchTab(tabSmart);
    }

    /**
     * Exactly one of the three buttons is marked selected. The hidden view is set INVISIBLE rather
     * than GONE, so both views keep their layout space.
     */
    private void switchTab(int tab) {
        currentTab = tab;
        binding.tvTabSmart.setSelected(tab == tabSmart);
        binding.tvTabDetail.setSelected(tab == tabDetail);
        binding.tvTabEdge.setSelected(tab == tabEdge);
        switch (tab) {
            case tabSmart:
                binding.cropImageView.setVisibility(View.INVISIBLE);
                binding.squareCropView.setVisibility(View.VISIBLE);
                break;
            case tabDetail:
                binding.cropImageView.setVisibility(View.VISIBLE);
                binding.squareCropView.setVisibility(View.INVISIBLE);
                // Detail mode uses the OLAV crop mode, and edge mode uses FREE.
                binding.cropImageView.setCropMode(CropImageView.CropMode.OLAV);
                break;
            case tabEdge:
                binding.cropImageView.setVisibility(View.VISIBLE);
                binding.squareCropView.setVisibility(View.INVISIBLE);
                binding.cropImageView.setCropMode(CropImageView.CropMode.FREE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 returning RESULT_OK closes this screen. Every other result goes to the
        // picker, and a returned file reloads through loadImage, which replaces imagePath.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            finish();
        } else {
            File file = imagePicker.resultToFile(requestCode, resultCode, data);
            if (file != null) {
                loadImage(file.getAbsolutePath());
            }
        }
    }

    @Override
    public void onBackPressed() {
        new DialogListener.MessageDialogBuilder(this)
                .setMessage("确定要放弃编辑吗？")
                .setPositiveButton("确定", new DiscardConfirmListener(this))
                .setNegativeButton("取消", MattingDialogCallback.INSTANCE)
                .create()
                .show();
    }

    // The cancel button of the discard dialog does nothing
    static void onDialogCanceled() {
    }
}
