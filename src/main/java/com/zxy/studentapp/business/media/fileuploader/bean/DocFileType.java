/*
 * Kinds of entry a file listing can show, including an UNKNOW fallback.
 */
package com.zxy.studentapp.business.media.fileuploader.bean;

public enum DocFileType {

    DIRECTORY,//目录
    PDF,
    EXECEL,
    WORD,
    EPUB,
    TXT,
    PPT,
    UNKNOW

}
