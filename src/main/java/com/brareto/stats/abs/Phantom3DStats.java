/*
 * Declares one 3D phantom event: a template click that carries a String page.
 */
package com.brareto.stats.abs;

import com.brareto.stats.anno.SingleParamEvent;

//3D幻影
public interface Phantom3DStats {

    @SingleParamEvent(value = "Panorama3D_Template_Click")
    void Panorama3DTemplateClicked(String page);

}
