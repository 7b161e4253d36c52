/*
 * Builds the drawers for one frame range of a transition scene. Each range gets an ImageAdapter
 * showing a bitmap from the scene data, plus a text animation when the matching shot has a
 * description. Every range after the first also gets a transition decoration chosen from that
 * range's transition config. Adapters are attached in the order text, then transition.
 */
package com.android.anima.scene.transition;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.android.anima.AniCore;
import com.android.anima.AniDrawer;
import com.android.anima.api.SceneManager;
import com.android.anima.data.TransSceneData;
import com.android.anima.data.listener.SceneListener;
import com.android.anima.model.AV;
import com.android.anima.model.SceneTransConfig;
import com.android.anima.model.ShotImage;
import com.android.anima.model.ShotImageTextStyle;
import com.android.anima.scene.AniScene;
import com.android.anima.scene.AniSceneType;
import com.android.anima.scene.FrameRange;
import com.android.anima.scene.text.TextAnimAdapter;
import com.android.anima.scene.common.DefaultTransitionAdapter;
import com.android.anima.scene.image.ImageAdapter;
import com.android.anima.utils.FactorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 转场特效
 *
 */
public class TransitionScene extends AniScene {

	TransSceneData sceneData;
	public TransitionScene(Context context, AniCore aniCore, SurfaceView sf,
			SceneListener listener) {
		super(context, aniCore, sf, listener);
		// The base class's scene data is cast to TransSceneData once, for use in every later
		// addDrawers call.
		sceneData = (TransSceneData) getSceneData();
	}



	@Override
	public void addDrawers(FrameRange frameRange, int endfixNum, ArrayList<AniDrawer> adrawers) {

		// Fetched for every range but only used when the range index is above 0.
		SceneTransConfig transConfig = (SceneTransConfig) sceneData.getTransConfigs().get(frameRange.getIndex());

		int count = sceneData.getBitmapCount();

		int sceneIndex = frameRange.getIndex();
		// When the range index reaches the bitmap count, the index wraps modulo 4, e.g. range 6
		// with 5 bitmaps uses bitmap 2.
		if (sceneIndex >= count) {
			sceneIndex = frameRange.getIndex() % 4;
		}
		Bitmap bitmap = sceneData.getBitmap(sceneIndex);
		AniDrawer drawer = new ImageAdapter(bitmap, 0, frameRange.getStartFrame(),
				frameRange.getEndFrame(), 0);
		adrawers.add(drawer);

		AV video = SceneManager.getInstance().getAV();
		// The first range gets text only and no transition adapter.
		if (frameRange.getIndex() == 0) {

			List<ShotImage> shotImageList = video.getShotImages();
			// Shot and text-style lists are read one position after the bitmap index, so bitmap k
			// pairs with shot k + 1.
			ShotImage shotImage = shotImageList.get(sceneIndex + 1);
			ShotImageTextStyle shotImageTextStyle = (ShotImageTextStyle) video.getShotImageTextStyleList().get(sceneIndex + 1);

			if (!TextUtils.isEmpty(shotImage.getPhotoDesc())) {
				TextAnimAdapter adapter = new TextAnimAdapter(drawer, shotImage.getPhotoDesc(), shotImageTextStyle);
				drawer.setAdapter(adapter);
			}
		} else {
			List<ShotImage> shotImageList = video.getShotImages();
			ShotImage shotImage = shotImageList.get(sceneIndex + 1);
			ShotImageTextStyle shotImageTextStyle = (ShotImageTextStyle) video.getShotImageTextStyleList().get(sceneIndex + 1);

			if (!TextUtils.isEmpty(shotImage.getPhotoDesc())) {
				TextAnimAdapter adapter = new TextAnimAdapter(drawer, shotImage.getPhotoDesc(), shotImageTextStyle);
				drawer.setAdapter(adapter);
			}
			// Chooses by type-name prefix: "AVTransiteBusinessCircle" gives the radial effect,
			// "AVTransiteBusinessMove" the linear one, and anything else the default.
			if (transConfig.getTransiteAniType().startsWith("AVTransiteBusinessCircle")) {
				// The parsed factor becomes the effect mode; each adapter replaces out-of-range
				// values with its own default.
				RadialGradientAdapter adapter = new RadialGradientAdapter(drawer, FactorUtils.parseFactor(transConfig.getTransiteFactorType()));
				drawer.setAdapter(adapter);
			} else if (transConfig.getTransiteAniType().startsWith("AVTransiteBusinessMove")) {
				LinearGradientAdapter adapter = new LinearGradientAdapter(drawer, FactorUtils.parseFactor(transConfig.getTransiteFactorType()));
				drawer.setAdapter(adapter);
			} else {
				DefaultTransitionAdapter tdAdapter = new DefaultTransitionAdapter(drawer);
				drawer.setAdapter(tdAdapter);
			}
		}
	}

	@Override
	public AniSceneType getSceneModel() {
		return sceneData.getSceneType();
	}

}
