/*
 * ARouter service contract that saves a draft by type, project name and path.
 */
package com.brareto.route.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface DraftProvider extends IProvider {

    int saveDraft(int type,String projectName,String path);

}
