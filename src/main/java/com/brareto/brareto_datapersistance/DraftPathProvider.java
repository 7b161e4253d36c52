/*
 * Supplies where a draft's template settings file and its directory live.
 */
package com.brareto.brareto_datapersistance;

public interface DraftPathProvider {
    /**
     * 获取草稿对应的文件路径
     */
    String getSpFilePath(String spName);

    /**
     * 获取草稿模板 sp 配置存放路径（末尾带'/'）
     */
    String getSpDirectory();
}
