/*
 * Route path constants shared by the modules, used with ARouter navigation and @Route annotations;
 * a provider is found only when its annotated path equals one of these strings exactly.
 */
package com.brareto.route.provider;

/**
 * 服务路由表
 *
 */
public interface ProviderTable {

    /**
     * ARouter takes the first path segment as the default group, so main puts this entry in the
     * same group as the other /main paths.
     */
    String MAIN_FROM_LOGIN = "/main/login";


    String USER_DATA = "/user/user_data/provider";//登录后的用户具体数据

    String ENVIRONMENT = "/global/environment";//包含debug状态

    String TIME3D = "/time3d/provider";

    //以下为vip相关
    String MAIN_FROM_VIP = "/app/to_main";
    String VIP_FROM_MAIN = "/vip/from_main";
    String VIP_LAUNCHER_FREE_CONCH = "/vip/launcherFreeConch";

    /**
     * Many paths below share the main_provider group, and ARouter loads a group's routes together
     * the first time any of them is used.
     */
    String RECORD_TEMPLATE = "/main_provider/recordTemplate";

    String MAIN_FROM_MATTING_ALL_THINGS = "/app/mattingAllThings/toMain";

    String VARIOUS_BOOK_APP = "/various_app/main_provider";
    String SSVIDEO_MAIN_APP = "/ssvideo_app/main_provider";

    String CAPTION_TIMELINE = "/main/captionTimeline";
    //视频增强
    String MAIN_FROM_VIDEO_ENHANCE = "/app/videoEnhance";

    //ai文本增强
    String MAIN_FROM_AI_TEXT = "/app/aiTextEnhance";
    String MAIN_FROM_AI_REPLACEMENT = "/app/aiReplacementEnhance";

    String MAIN_FROM_JUMP_LINK = "/main/jumpLink";
    String MAIN_FROM_VIDEO_EXTRACT = "/main/mainFromVideoExtract";

    String COMPONENT = "/data/component";
    String DATA_STORAGE_KV = "/dataStorage/kv";

    String TEXT_SPEECH_MAIN = "/main_provider/TextSpeech";
    String MAIN_FROM_HAND_WRITE = "/main_provider/handwrite";
    String MAIN_FROM_NEW_FLOW_PIC = "/main_provider/mainFromNewFlowPic";
    String MAIN_FROM_VIDEO_ANIM = "/main_provider/mainFromVideoAnim";

    //草稿箱服务
    String DRAFT = "/data/draft";

    //权限处理
    String PERMISSION = "/permission/provider";

    String MAIN_TRANSLATE = "/main_provider/translate";
    String MAIN_FROM_WAVE_FORM = "/main_provider/waveForm";
    //异常事件
    String MAIN_EXCEPTION_EVENT = "/main/exceptionHandle";

    String ANIM_ROLE = "/anim_role/provider";
    String CAMERA_MATTING = "/main_provider/cameraMatting";
    String VIDEO_ANIM_FROM_MAIN = "/video_anim/videoAnimFromMain";

    String TIME_REMAP = "/main_provider/timeRemap";

    /**
     * This path's first segment is mian_provider, so it belongs to a different ARouter group from
     * the main_provider paths; the same holds for ALIBRETTO_AUDIO and ALLCUT_ALLCUT_TO_MAIN.
     */
    String AI_FACE_MAIN = "/mian_provider/AiFace";
    String AICOMMON_MAIN_TO_AICOMMON = "/AiCommon_provider/MainToAiCommon";
    String AICOMMON_AICOMMON_TO_MAIN = "/main_provider/AiCommonToMain";
    String ALIBRETTO_AUDIO = "/mian_provider/AlibrettoToMain";
    String SUDOKU_SUDOKU_TO_MAIN = "/main_provider/sudokuToMain";
    /**
     * SUDOKU_SUDOKU_TO_MAIN is in the main_provider group while this one is in sudoku_provider, so
     * the two are registered in separate groups.
     */
    String SUDOKU_MAIN_TO_SUDOKU = "/sudoku_provider/sudokuToSudoku";

    String PHANTOM_3D_MAIN = "/main_provider/Phantom_3d";


    String AVEE = "/app/avee";

    String MAIN_FROM_CHAT_VIDEO = "/main_provider/chatVideo";

    String ALLCUT_ALLCUT_TO_MAIN = "/mian_provider/AllCutToMain";
}
