/*
 * ARouter service contract registered under ProviderTable.PHANTOM_3D_MAIN; its one method opens an
 * element preview from an Activity using a title, a tag list and two int selections.
 */
package com.brareto.route.provider.phantom3d;

import android.app.Activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.brareto.route.provider.ProviderTable;

import java.util.ArrayList;

@Route(path = ProviderTable.PHANTOM_3D_MAIN)
public interface MainSubscribePhantom3d extends IProvider {
    //从Phantom_3d模块到main模块
    void toElementPreviewActivity(Activity mAct, String title, ArrayList<String> tags,
                                  int systemSelect, int platformSelect);
}
