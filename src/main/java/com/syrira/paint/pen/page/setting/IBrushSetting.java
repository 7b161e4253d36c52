/*
 * Receives a settings page's choices: a whole brush, or only a colour.
 */
package com.syrira.paint.pen.page.setting;

import com.syrira.paint.pen.page.BrushInfoConfig;

public interface IBrushSetting {

    void selectBrush(BrushInfoConfig config);

    void setColor(int color);
}
