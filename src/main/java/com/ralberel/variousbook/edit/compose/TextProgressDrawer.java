/*
 * Draws rich title text onto a canvas one word at a time between the title's text start and end
 * times. On the first drawFrame call it runs prepare once. prepare measures the words into lines
 * and derives a scale that fits the measured line width to the title's displayed width. Later
 * frames reuse that layout, and the timing in drawFrame decides which words show and how opaque
 * the current one is.
 */
package com.ralberel.variousbook.edit.compose;

import android.graphics.Canvas;
import android.text.TextPaint;

import com.android.anima.model.ShotImageTextStyle;
import com.android.anima.model.TxtDrawWord;
import com.android.anima.model.TxtSpiltHelper;
import com.brareto.sticker_controller.TextControllerInfo;

public class TextProgressDrawer {
    private float scaleFactor = 1f;
    private final float displayScale;
    protected TextControllerInfo info;
    protected TxtSpiltHelper.TxtInfo txtInfo;
    protected ShotImageTextStyle textStyle;

    protected TxtDrawWord drawWord;
    protected int canvasWidth;

    protected TextPaint paint;

    protected long startTime;
    protected long endTime;

    public TextProgressDrawer(TextControllerInfo titleInfo, float displayScale) {
        this.info = titleInfo;
        this.displayScale = displayScale;

        // Times arrive in seconds and are stored in microseconds.
        this.startTime = (long) (titleInfo.getAnimateParam().getTxtAniStartTime() * 1_000_000f);
        this.endTime = (long) (titleInfo.getAnimateParam().getTxtAniEndTime() * 1_000_000f);
    }

    protected boolean prepared = false;

    public void drawFrame(Canvas canvas, long presentationTimeUs) {
        if (!prepared) {
            // The flag is set before prepare, so a failed preparation is not retried. txtInfo then
            // stays null and every frame returns early.
            prepared = true;
            prepare(canvas);
        }

        if (txtInfo == null || txtInfo.totalWordCount == 0 || presentationTimeUs < startTime || txtInfo.lineMaxWidth <= 0)
            return;

        float progress;
        int count; // 完整显示文字的个数.
        if (presentationTimeUs >= endTime) {
            progress = 1;
            count = txtInfo.totalWordCount;
        } else {
            // The window is split evenly per word. For example, 10 words over 0 to 5 s at 1.25 s
            // give count 2, length 500,000 µs, t 250,000 µs and progress 0.5.
            count = (int) (txtInfo.totalWordCount * (presentationTimeUs - startTime) / (endTime - startTime));
            long length = (endTime - startTime) / txtInfo.totalWordCount;
            long t = presentationTimeUs - startTime - count * length;

            progress = t * 1.0f/ length ;
        }


        float centerX = info.getLayoutX() * displayScale;
        float centerY = info.getLayoutY() * displayScale;

        canvas.save();
        canvas.rotate(info.getRotateAngle(), centerX, centerY);
        canvas.scale(scaleFactor, scaleFactor, centerX, centerY);
        // Rotation and scale pivot on the title center. The origin then moves so that the measured
        // text block is centered there.
        canvas.translate(centerX  - txtInfo.lineMaxWidth / 2,
                centerY - (txtInfo.totalHeight / 2) );
        for (TxtSpiltHelper.Line line :txtInfo.mLineList ){
            for (TxtSpiltHelper.OneWord word :line.words){
                // Words before count are opaque, the word at count fades from alpha 30 toward 255
                // with progress, and the first later word ends drawing for its line.
                if(word.wordIndex<=count){
                    if(word.wordIndex<count){
                        paint.setAlpha(255);
                    }else{
                        paint.setAlpha((int)(225*progress)+30);
                    }
                    drawWord.drawOneCharWord(canvas,canvasWidth,paint,word,word.textStyle,null);

                }else {
                    break;
                }
            }
        }

        canvas.restore();
    }
    protected void prepare(Canvas canvas) {
        textStyle = info.getTextStyle();

        canvasWidth = info.getRichTxtCanvasWidth();
        if (textStyle == null || canvasWidth <= 0)
            return;

        paint = new TextPaint();

        drawWord = new TxtDrawWord(canvasWidth);

        txtInfo = TxtSpiltHelper.measureRichWords(textStyle, textStyle.getAlign(), canvasWidth, canvasWidth, 0);
        if (txtInfo.lineMaxWidth <= 0)
            return;

        // Ratio of the displayed width to the measured line width. For example, a measured width
        // of 400 with a displayed width of 200 scales the text by 0.5.
        scaleFactor = displayScale * info.getScale() * info.getPicRealWidth()
                / (txtInfo.lineMaxWidth);
    }
}
