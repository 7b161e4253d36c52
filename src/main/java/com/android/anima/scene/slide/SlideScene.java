/*
 * Builds the drawers for one frame range of a slide scene, reading all bitmaps, images, text
 * styles and configs from the scene's ShotDataProvider. addDrawers makes one ImageAdapter for the
 * range's scene bitmap, adds only that drawer to rootDrawers, and attaches adapters to it in
 * order: a text adapter when the image has a description, then the transition adapters. The two
 * background ImageAdapters are handed to those transition adapters instead of the root list. The
 * first range gets FirstSceneAdapter; a later range gets a slide adapter picked by its config's
 * factor type, then a SlideTransiteAdapter.
 */
package com.android.anima.scene.slide;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.android.anima.AniCore;
import com.android.anima.AniDrawer;
import com.android.anima.data.ShotDataProvider;
import com.android.anima.data.listener.SceneListener;
import com.android.anima.model.SceneTransConfig;
import com.android.anima.model.ShotImage;
import com.android.anima.model.ShotImageTextStyle;
import com.android.anima.scene.AniScene;
import com.android.anima.scene.AniSceneType;
import com.android.anima.scene.FrameRange;
import com.android.anima.scene.image.ImageAdapter;
import com.android.anima.scene.text.TextAdapter;
import com.android.anima.scene.text.TextAnimAdapter;
import com.android.anima.utils.FactorUtils;

import java.util.ArrayList;

public class SlideScene extends AniScene {

    ShotDataProvider provider;

    public SlideScene(Context context, AniCore core, SurfaceView surfaceView, SceneListener listener) {
        super(context, core, surfaceView, listener);
        // Throws ClassCastException if the scene data is not a ShotDataProvider.
        provider = (ShotDataProvider) getSceneData();
    }


    @Override
    public AniSceneType getSceneModel() {
        return provider.getSceneType();
    }

    @Override
    public void addDrawers(FrameRange range, int sceneIndex, ArrayList<AniDrawer> rootDrawers) {
        // The config list is indexed by range index, the same index used for the three bitmaps
        // below.
        SceneTransConfig model = (SceneTransConfig) provider.getSceneConfigs().get(range.getIndex());

        ShotImage image;
        ShotImageTextStyle style;

        Bitmap baseCurrent = provider.getSceneBitmap(range.getIndex());
        Bitmap beforeBg = provider.getBeforeBackground(range.getIndex());
        Bitmap currentBg = provider.getCurrentBackground(range.getIndex());

        AniDrawer sceneDrawer = new ImageAdapter(baseCurrent, 0, range.getStartFrame(), range.getEndFrame(), 0);

        ImageAdapter beforeAdapter = new ImageAdapter(beforeBg, 0, range.getStartFrame(), range.getEndFrame(), 0);
        ImageAdapter currentAdapter = new ImageAdapter(currentBg, 0, range.getStartFrame(), range.getEndFrame(), 0);

        // Only the scene drawer goes into the root list; the two background adapters reach the
        // canvas through the adapters attached below.
        rootDrawers.add(sceneDrawer);

        if (range.getIndex() == 0) {
            image = provider.getFirstImage();
            style = provider.getFirstTextStyle();

        } else {
            // Later ranges read the image and style one position past the range index: range 1
            // reads entry 2, range 3 reads entry 4.
            image = provider.getImage(range.getIndex() + 1);
            style = provider.getTextStyle(range.getIndex() + 1);
        }

        if (range.getIndex() == 0) {//第一个场景
            // A null or empty description skips the text adapter; image must not be null here.
            if (!TextUtils.isEmpty(image.getPhotoDesc())) {
                sceneDrawer.setAdapter(new TextAdapter(sceneDrawer, image.getPhotoDesc(), style));
            }
            sceneDrawer.setAdapter(new FirstSceneAdapter(sceneDrawer, beforeAdapter, currentAdapter));
        } else {//其它场景
            if (!TextUtils.isEmpty(image.getPhotoDesc())) {
                // Later scenes use the animated caption with a delay of 10 instead of the static
                // TextAdapter.
                sceneDrawer.setAdapter(new TextAnimAdapter(sceneDrawer, image.getPhotoDesc(), style).setDelay(10));
            }

            // No prefix here is a prefix of another, so at most one slide adapter is attached; a
            // factor type matching none gets no slide adapter but still gets the transition below.
            if (model.getSceneFactorType().startsWith("AvSceneSlideTwo")) {
                sceneDrawer.setAdapter(new SlideTwoAdapter(sceneDrawer, beforeAdapter, currentAdapter));
            } else if (model.getSceneFactorType().startsWith("AvSceneSlideThree")) {
                sceneDrawer.setAdapter(new SlideThreeAdapter(sceneDrawer, beforeAdapter, currentAdapter));
            } else if (model.getSceneFactorType().startsWith("AvSceneSlideFour")) {
                sceneDrawer.setAdapter(new SlideFourAdapter(sceneDrawer, beforeAdapter, currentAdapter));
            } else if (model.getSceneFactorType().startsWith("AvSceneSlideFive")) {
                sceneDrawer.setAdapter(new SlideFiveAdapter(sceneDrawer, beforeAdapter, currentAdapter));
            } else if (model.getSceneFactorType().startsWith("AvSceneSlideSix")) {
                sceneDrawer.setAdapter(new SlideSixAdapter(sceneDrawer, beforeAdapter, currentAdapter));
            } else if (model.getSceneFactorType().startsWith("AvSceneSlideSeven")) {
                sceneDrawer.setAdapter(new SlideSevenAdapter(sceneDrawer, beforeAdapter, currentAdapter));
            }

            // The direction integer from the transite factor type selects one case in
            // SlideTransiteAdapter.
            sceneDrawer.setAdapter(new SlideTransiteAdapter(sceneDrawer, FactorUtils.getTransiteDirection(model.getTransiteFactorType())));

        }
    }

}
