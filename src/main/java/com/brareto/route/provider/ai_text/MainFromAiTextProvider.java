package com.brareto.route.provider.ai_text;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The host app's side of AI writing, at ProviderTable.MAIN_FROM_AI_TEXT.
 */
public interface MainFromAiTextProvider extends IProvider {
    /** Opens the VIP page after the server answered with this error code. */
    void toOpenVip(int errorCode);
}
