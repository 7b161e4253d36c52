/*
 * Converts an ImageView's image matrix into the part of the bitmap, in bitmap pixels, that the
 * view currently shows.
 */
package com.ralberel.variousbook.edit.imaging;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 图片 Rect 信息帮助类
 *
 */
public class ImageRects {

	/*返回缩放平移等参数*/
	private static float[] getMatrixValues(ImageView imageView, boolean bounded) {
		// Returns scale, x translation and y translation; only the x scale is kept, which is
		// enough when scaling is uniform. When bounded, margins and padding are added to the
		// translation.
		float[] floatValues = new float[3];
		/*缩放因子 x,y 是一样的*/
		float[] values = new float[9];
		/*获取缩放因子*/
		imageView.getImageMatrix().getValues(values);
		/*按照顺序分别是
		 * MSCALE_X:0, MSKEW_X:1, MTRANS_X:2,
		 * MSKEW_Y:3, MSCALE_Y:4, MTRANS_Y:5,
		 * MPERSP_0:6, MPERSP_1:7, MPERSP_2:8*/
		floatValues[0] = values[0];
		floatValues[1] = values[2];
		floatValues[2] = values[5];
		if (bounded) {
			ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
			int paddingTop = imageView.getPaddingTop();
			int paddingLeft = imageView.getPaddingLeft();
			floatValues[1] += margins.leftMargin + paddingLeft;
			floatValues[2] += margins.topMargin + paddingTop;
		}
		return floatValues;
	}

	/**
	 * 获取 ImageView 中图片可见区域，不按边距裁剪
	 * @param imageView ImageView
	 * @return Rect
	 */
	public static Rect getVisibleRect(ImageView imageView) {
		float[] values = getMatrixValues(imageView, false);
		int imageWidth = imageView.getWidth();
		int imageHeight = imageView.getHeight();
		//宽高也要除以缩放因子
		int visibleWidth = (int) (imageWidth / values[0]), visibleHeight = (int) (imageHeight / values[0]);
		int visibleX = (int) (Math.abs(values[1]) / values[0]);
		int visibleY = (int) Math.abs(values[2] / values[0]);
		return new Rect(visibleX, visibleY, visibleX + visibleWidth, visibleY + visibleHeight);
	}

}
