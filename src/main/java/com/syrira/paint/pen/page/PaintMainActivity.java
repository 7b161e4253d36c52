/*
 * Hosts a drawing screen: a whiteboard texture view paired with a touch view, undo, redo, save and
 * back buttons, and a three-page tool menu (pen, eraser, fill) whose tabs come from a ViewPager.
 * Each tool keeps its own BrushInfoConfig, while curConfig mirrors whichever tool was last
 * selected or edited, and copyStyle keeps that mirror in sync. Brush and colour changes, whether
 * from a page switch or from a settings fragment callback, go straight to ShaderNative, style
 * first and colour after. Saving asks ShaderNative to write a PNG, then returns its path to the
 * caller as the activity result and finishes.
 */
package com.syrira.paint.pen.page;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.syrira.paint.R;
import com.syrira.paint.ShaderNative;
import com.syrira.paint.pen.page.setting.BaseFragment;
import com.syrira.paint.pen.page.setting.EraserSettingFragment;
import com.syrira.paint.pen.page.setting.FillSettingFragment;
import com.syrira.paint.pen.page.setting.IBrushSetting;
import com.syrira.paint.pen.page.setting.PaintSettingFragment;
import com.syrira.paint.util.GalleryHelper;
import com.syrira.paint.util.StorageHelper;
import com.syrira.paint.util.dialog.ConfirmDialogHelper;
import com.syrira.paint.widget.StopScrollViewPager;
import com.syrira.paint.widget.TouchView;
import com.syrira.paint.widget.WhiteboardTextureView;
import com.syrira.paint.widget.dialog.LoadingDialogFragment;
import com.brareto.utils_standard.util.FileUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 创作入口
 */
public class PaintMainActivity extends AppCompatActivity {

    //顶部功能区按钮
    private ImageView ivBack;
    private ImageView ivUndo;
    private ImageView ivRedo;
    private ImageView ivSave;

    //白板
    private WhiteboardTextureView whiteView;

    //触摸监听控件，辅助白板显示透明
    private TouchView touchView;

    //功能区菜单
    private XTabLayout tabFuncMenu;
    /**
     * Page indexes 0, 1 and 2 must match both the order built in getFragments and the branches in
     * onPageSelected.
     */
    private StopScrollViewPager vpContent;

    //当前笔配置的刷子信息
    private BrushInfoConfig curPaintConfig = BrushManager.INSTANCE.getDefaultBrushInfoConfig();

    //当前橡皮配置的刷子信息
    private BrushInfoConfig curEraserConfig = BrushManager.INSTANCE.getDefaultBrushInfoConfig();

    //当前填充配置的刷子信息
    private BrushInfoConfig curFillConfig = BrushManager.INSTANCE.getDefaultBrushInfoConfig();

    //当前刷子类型配置的刷子信息
    private BrushInfoConfig curConfig = BrushManager.INSTANCE.getDefaultBrushInfoConfig();

    //是否保存到相册
    private boolean saveGallery = false;

    @Override
    public void onBackPressed() {
        // Back press does not finish directly; it goes through the same confirmation as the back
        // icon.
        closeEdit();
    }

    /**
     * 关闭编辑
     */
    private void closeEdit() {
        // The drawing is discarded only from the listener below, which finishes the activity and
        // then dismisses the dialog.
        ConfirmDialogHelper.show(this, getString(R.string.paint_model_is_cancel_draw), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.syrira.paint.R.layout.paint_activity_paint_main);
        // initView must run first, because initData attaches adapters and listeners to the views
        // it looks up.
        initView();
        initData();
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivUndo = findViewById(R.id.iv_undo);
        ivRedo = findViewById(R.id.iv_redo);
        ivSave = findViewById(R.id.iv_save);
        whiteView = findViewById(R.id.white_view);
        touchView = findViewById(R.id.touch_view);
        tabFuncMenu = findViewById(R.id.tab_func_menu);
        vpContent = findViewById(R.id.vp_content);
    }

    private void initData() {
        // Each per-tool config gets a distinct out type, 0 for pen, 1 for eraser and 2 for fill,
        // matching the tab order. The fill tool also starts at width 2 with the fill brush
        // resource. These are the values nativeSetPaintStyle later hands to the shader.
        curPaintConfig.setOutType(0);
        curEraserConfig.setOutType(1);
        curFillConfig.setOutType(2);
        curFillConfig.setBrushWidth(2);
        curFillConfig.setRes(BrushManager.INSTANCE.getFillBrushRes());

        //设置viewPager
        // Setting pages restored by the fragment manager after recreation have no listener and
        // the pager would reuse them, so they are dropped and rebuilt with this activity's listeners.
        FragmentTransaction removeOld = getSupportFragmentManager().beginTransaction();
        for (Fragment old : getSupportFragmentManager().getFragments()) {
            if (old instanceof BaseFragment) {
                removeOld.remove(old);
            }
        }
        // commitNow applies the removals synchronously, so they are gone before the new adapter is
        // attached below.
        removeOld.commitNow();
        ArrayList<Pair<String, BaseFragment>> dataList = getFragments();
        MenuPagerAdapter adapter = new MenuPagerAdapter(getSupportFragmentManager(), dataList);
        vpContent.setAdapter(adapter);
        // A limit equal to the page count keeps all three setting pages alive while switching
        // tabs.
        vpContent.setOffscreenPageLimit(dataList.size());
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Pen and eraser both use PEN touch handling and differ only through their config,
                // while fill switches to FILL. The style is pushed before copyStyle, so
                // isAgainSetTexture still sees the previously active brush id in curConfig.
                if (position == 0) {
                    //笔
                    whiteView.setTouchType(TouchView.TouchType.PEN);
                    nativeSetPaintStyle(curPaintConfig);
                    copyStyle(curConfig, curPaintConfig);
                } else if (position == 1) {
                    //擦
                    whiteView.setTouchType(TouchView.TouchType.PEN);
                    nativeSetPaintStyle(curEraserConfig);
                    copyStyle(curConfig, curEraserConfig);
                } else if (position == 2) {
                    //填充
                    whiteView.setTouchType(TouchView.TouchType.FILL);
                    nativeSetPaintStyle(curFillConfig);
                    copyStyle(curConfig, curFillConfig);
                }
                // After the copy, curConfig holds the selected tool's colour, so each tab restores
                // the colour it last had. For example, leaving a red pen for the eraser sends the
                // eraser's own stored colour, not red.
                nativeSetPaintColor(curConfig.getCurrColorInt());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Tab labels come from MenuPagerAdapter.getPageTitle. The whiteboard is then initialised
        // with curConfig, which is only mutated in place by copyStyle and never reassigned, so it
        // stays the instance handed to init.
        tabFuncMenu.setupWithViewPager(vpContent);

        //初始化白板
        whiteView.init(touchView
                , new WhiteboardTextureView.IWhiteboardStatus() {
                    @Override
                    public void hasPen(boolean redo, boolean undo) {
                    }
                }, curConfig);

        //菜单-重做
        ivRedo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redo and undo are delegated entirely to the whiteboard; the activity keeps no
                // history of its own.
                whiteView.redo();
            }
        });

        //菜单-撤销
        ivUndo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whiteView.undo();
            }
        });

        //关闭编辑
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeEdit();
            }
        });

        //创作页面-保存
        ivSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no choice dialog here; showSaveDialog only shows a loading indicator
                // and starts saving.
                showSaveDialog();
            }
        });
    }

    /**
     * 刷子参数拷贝
     *
     * @param src  目标刷子信息
     * @param copy 源刷子信息
     */
    private void copyStyle(BrushInfoConfig src, BrushInfoConfig copy) {
        // Overwrites src with copy's texture resource, width, out type and colour, so src is the
        // destination; in every call in this class it is curConfig.
        src.setRes(copy.getRes());
        src.setBrushWidth(copy.getBrushWidth());
        src.setOutType(copy.getOutType());
        src.setCurrColorInt(copy.getCurrColorInt());
    }

    /**
     * 获取功能区所有功能
     *
     * @return 标题与功能页面列表
     */
    private ArrayList<Pair<String, BaseFragment>> getFragments() {
        ArrayList<Pair<String, BaseFragment>> dataList = new ArrayList<>();

        //笔
        PaintSettingFragment paintSetting = PaintSettingFragment.getInstance(new IBrushSetting() {
            @Override
            public void selectBrush(BrushInfoConfig curPaintConfig) {
                // The parameter shadows the field of the same name, which is why the field is
                // reached through PaintMainActivity.this. Only resource, width and out type are
                // taken, so a colour set via setColor survives a brush change.
                nativeSetPaintStyle(curPaintConfig);
                PaintMainActivity.this.curPaintConfig.setRes(curPaintConfig.getRes());
                PaintMainActivity.this.curPaintConfig.setBrushWidth(curPaintConfig.getBrushWidth());
                PaintMainActivity.this.curPaintConfig.setOutType(curPaintConfig.getOutType());
                copyStyle(curConfig, PaintMainActivity.this.curPaintConfig);
            }

            @Override
            public void setColor(int color) {
                // Colour goes to the shader first, then into the pen config and the mirror, so
                // returning to the pen tab restores it.
                nativeSetPaintColor(color);
                curPaintConfig.setCurrColorInt(color);
                copyStyle(curConfig, PaintMainActivity.this.curPaintConfig);
            }
        });
        dataList.add(new Pair<>(getString(R.string.paint_model_paint), paintSetting));

        //橡皮
        EraserSettingFragment eraserSetting = EraserSettingFragment.getInstance(new IBrushSetting() {
            @Override
            public void selectBrush(BrushInfoConfig curPaintConfig) {
                // Same order as the pen callback: the texture check runs against the previous
                // brush before curEraserConfig and the mirror are updated.
                nativeSetPaintStyle(curPaintConfig);
                curEraserConfig.setRes(curPaintConfig.getRes());
                curEraserConfig.setBrushWidth(curPaintConfig.getBrushWidth());
                PaintMainActivity.this.curEraserConfig.setOutType(curPaintConfig.getOutType());
                copyStyle(curConfig, PaintMainActivity.this.curEraserConfig);
            }

            @Override
            public void setColor(int color) {
                // The eraser colour is stored like any other tool's and replayed by onPageSelected
                // when its tab is selected.
                nativeSetPaintColor(color);
                curEraserConfig.setCurrColorInt(color);
                copyStyle(curConfig, PaintMainActivity.this.curEraserConfig);
            }
        });
        dataList.add(new Pair<>(getString(R.string.paint_model_eraser), eraserSetting));

        //填充
        FillSettingFragment fillSetting = FillSettingFragment.getInstance(new IBrushSetting() {
            @Override
            public void selectBrush(BrushInfoConfig curPaintConfig) {
                // Fill brush changes follow the same order, updating curFillConfig.
                nativeSetPaintStyle(curPaintConfig);
                curFillConfig.setRes(curPaintConfig.getRes());
                curFillConfig.setBrushWidth(curPaintConfig.getBrushWidth());
                PaintMainActivity.this.curFillConfig.setOutType(curPaintConfig.getOutType());
                copyStyle(curConfig, PaintMainActivity.this.curFillConfig);
            }

            @Override
            public void setColor(int color) {
                nativeSetPaintColor(color);
                curFillConfig.setCurrColorInt(color);
                copyStyle(curConfig, PaintMainActivity.this.curFillConfig);
            }
        });
        dataList.add(new Pair<>(getString(R.string.paint_model_fill), fillSetting));
        return dataList;
    }

    /**
     * Serves the prebuilt fragments in list order; each pair's first element is the tab title and
     * its second the page.
     */
    class MenuPagerAdapter extends FragmentPagerAdapter {

        ArrayList<Pair<String, BaseFragment>> dataList;

        /**
         * @param fm       FragmentManager fm
         * @param dataList 页面数据
         */
        public MenuPagerAdapter(FragmentManager fm, ArrayList<Pair<String, BaseFragment>> dataList) {
            super(fm);
            this.dataList = dataList;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Fragment getItem(int i) {
            return dataList.get(i).second;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return dataList.get(position).first;
        }
    }

    /**
     * 设置画笔颜色
     *
     * @param currColorInt int
     */
    private void nativeSetPaintColor(int currColorInt) {
        // Each ARGB channel from 0 to 255 is scaled to 0.0 to 1.0. For 0x80FF0000 this gives alpha
        // 128/255 ≈ 0.502, red 1.0, green 0 and blue 0, passed in alpha, red, green, blue order.
        float alpha = Color.alpha(currColorInt) * 1.0f / 255.0f;
        float red = Color.red(currColorInt) * 1.0f / 255.0f;
        float green = Color.green(currColorInt) * 1.0f / 255.0f;
        float blue = Color.blue(currColorInt) * 1.0f / 255.0f;
        ShaderNative.glPaintColor(alpha, red, green, blue);
    }

    /**
     * 设置画笔样式
     *
     * @param paintConfig 刷子信息
     */
    private void nativeSetPaintStyle(BrushInfoConfig paintConfig) {
        // isAgainSetTexture compares the brush id currently in curConfig with the incoming config,
        // and its result is what getBrushBitmap receives alongside the resources. Rotation, width
        // and out type come from the incoming config.
        boolean isRotate = paintConfig.getRes().isRotate();
        ShaderNative.glSetPaintTexture(BrushManager.INSTANCE.getBrushBitmap(getResources()
                , BrushManager.INSTANCE.isAgainSetTexture(
                        curConfig.getRes().getId()
                        , paintConfig)), isRotate
                , paintConfig.getBrushWidth()
                , paintConfig.getOutType());
    }

    /**
     * 展示保存弹框
     */
    private void showSaveDialog() {
        String rootDir = StorageHelper.getExternalCacheDir(this).getAbsolutePath() + File.separator + "file_cache";
        String paintPath = rootDir + File.separator + "paint_cache";

        // The cache directory under the external cache's file_cache folder is created before the
        // file path inside it is used.
        FileUtils.createDir(paintPath);
        // The name is the current time in milliseconds, e.g. 1234567890123.png. When saveGallery
        // is set, the camera directory replaces the cache directory.
        String outPath =
                (saveGallery ? StorageHelper.getCameraPath(this) : paintPath)
                        + File.separator
                        + System.currentTimeMillis()
                        + ".png";
        LoadingDialogFragment loadingDialogFragment = new LoadingDialogFragment();
        loadingDialogFragment.show(getSupportFragmentManager(), "LoadingDialogFragment");
        // The loading dialog stays up until glSave reports completion through voidCallBack.
        ShaderNative.glSave(outPath, new ShaderNative.ICallBack() {
            @Override
            public void voidCallBack() {
                // dismissAllowingStateLoss avoids the state-loss exception a plain dismiss throws
                // after the activity's state has been saved.
                loadingDialogFragment.dismissAllowingStateLoss();
                if (saveGallery) {
                    // The gallery notification and the toast are posted to the UI thread, where a
                    // toast must be shown.
                    PaintMainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            File file = new File(outPath);
                            GalleryHelper.notifyGallery(PaintMainActivity.this, file);
                            Toast.makeText(PaintMainActivity.this, R.string.paint_model_saved_to_album, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                Intent intent = new Intent();
                // The caller reads the PNG path from the extra_result_cache_path extra, which is
                // returned whether or not the file went to the gallery.
                intent.putExtra("extra_result_cache_path", outPath);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
