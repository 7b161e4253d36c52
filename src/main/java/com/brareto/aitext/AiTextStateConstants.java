/*
 * State codes as int flags. The limit state is 10, the hidden bit 8 plus 2, so it includes the
 * hidden bit.
 */
package com.brareto.aitext;

public class AiTextStateConstants {

    //无状态
    public static final int STATE_NONE = 0;

    //激活状态
    public static final int STATE_ACTIVE = 0x01;

    //隐藏状态
    public static final int STATE_HIDDEN = (0x01 << 3);

    //显示限制时间
    public static final int STATE_LIMIT = STATE_HIDDEN + (0x01 << 1);

}
