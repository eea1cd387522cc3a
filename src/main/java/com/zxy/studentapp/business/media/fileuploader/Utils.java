/*
 * Static helpers that classify a file by its extension and format its details for list rows.
 * parseExt feeds parseType, whose DocFileType result drives both the row icon in getFileImg and
 * the MIME string in getUploadType. parseTime, transSize and isLargeFile supply the time text, the
 * size text and the 100 MB flag.
 */
package com.zxy.studentapp.business.media.fileuploader;

import com.zxy.studentapp.R;
import com.zxy.studentapp.business.media.fileuploader.bean.BaseFileInfo;
import com.zxy.studentapp.business.media.fileuploader.bean.DocFileType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {
    /**
     * 解析文件类型
     * @param file 具体文件
     * @return 返回枚举类型文件
     */
    public static DocFileType parseType(File file){
        String ext = parseExt(file);
        // The directory test runs first, so a folder named like a document still counts as a
        // directory. Only xlsx maps to the spreadsheet type.
        if(file.isDirectory()){
            return DocFileType.DIRECTORY;
        }else if("xlsx".equalsIgnoreCase(ext)){
            return DocFileType.EXECEL;
        }else if("ppt".equalsIgnoreCase(ext) || "pptx".equalsIgnoreCase(ext)){
            return DocFileType.PPT;
        }else if("doc".equalsIgnoreCase(ext) || "docx".equalsIgnoreCase(ext)){
            return DocFileType.WORD;
        }else if("txt".equalsIgnoreCase(ext)){
            return DocFileType.TXT;
        }else if("pdf".equalsIgnoreCase(ext)){
            return DocFileType.PDF;
        }else if("epub".equalsIgnoreCase(ext)){
            return DocFileType.EPUB;
        }else {
            return DocFileType.UNKNOW;
        }
    }

    public static boolean parseContainType(String ext){
        // This accepts the same eight extensions, ignoring case, that parseType maps to known
        // types; a null argument throws.
        return ext.equalsIgnoreCase("pdf") || ext.equalsIgnoreCase("doc")
                || ext.equalsIgnoreCase("docx")
                || ext.equalsIgnoreCase("xlsx")
                || ext.equalsIgnoreCase("ppt")
                || ext.equalsIgnoreCase("pptx")
                || ext.equalsIgnoreCase("epub")
                || ext.equalsIgnoreCase("txt");
    }

    /**
     * 解析文件具体类型
     * @param file 具体文件
     * @return 返回文件类型
     */
    public static  String parseExt(File file){
        String absolutePath = file.getAbsolutePath();
        // This takes whatever follows the last dot in the full path. With no dot, lastIndexOf
        // gives -1 and the whole path comes back, e.g. /sdcard/readme. For /a.b/readme the result
        // is b/readme. Both of these end up UNKNOW.
        return absolutePath.substring(absolutePath.lastIndexOf(".") + 1);
    }

    /**
     * 解析修改时间
     * @param file 具体文件
     * @return 返回年月日
     */
    public static String parseTime(File file){
        long time = file.lastModified();
        // The time is formatted in the device's default time zone. A missing file has lastModified
        // 0 and formats as the epoch.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(new Date(time));
    }

    /**
     * 转换文件大小
     * @param file 文件
     * @return 返回文件参数
     */
    public static String transSize(File file)  {
        try {
            long size = file.length();
            String[] units = new String[] {"B", "KB", "MB", "GB", "TB"};
            double value = size;
            // This picks the power of 1024 that keeps the value at least 1. For 1536 bytes,
            // log(1536)/log(1024) is about 1.06, which floors to 1, giving 1536/1024 = "1.50KB".
            // An empty file gives log(0) = -infinity and an index outside units, so the catch
            // returns an empty string. Sizes of 1024^5 bytes or more do the same.
            int digitGroup = (int) Math.floor(Math.log(value) / Math.log(1024.0));
            return String.format("%.2f", value / Math.pow(1024.0, digitGroup)) + units[digitGroup];

        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 大于100M文件
     * @param path 文件路径
     */
    public static boolean isLargeFile(String path){
        File file = new File(path);
        // The limit is 104,857,600 bytes and the test is strict. A path that does not exist has
        // length 0 and is not large.
        return file.length()>(1024 * 1024 * 100);
    }

    /**
     * 根据文件类型返回图标
     * @return 返回图标
     */
    public static int getFileImg(BaseFileInfo file){
        // Directories and unknown types keep this fallback icon.
        int icon = R.drawable.icon_weizhiwenjian;
        if(file.getDocFileType() == DocFileType.TXT) {
            icon = R.drawable.txt_pic;
        }else if(file.getDocFileType() == DocFileType.PDF){
            icon = R.drawable.pdf_pic;
        }else if(file.getDocFileType() == DocFileType.WORD){
            icon = R.drawable.word_pic;
        }else if(file.getDocFileType() == DocFileType.EPUB){
            icon = R.drawable.epub_pic;
        }else if(file.getDocFileType() == DocFileType.EXECEL){
            icon = R.drawable.excel_pic;
        }else if(file.getDocFileType() == DocFileType.PPT){
            icon = R.drawable.ppt_pic;
        }
        return icon;
    }

    /**
     * 根据文件类型获取对应文件上传后类型
     */
    public static String getUploadType(DocFileType fileType){
        // DIRECTORY and UNKNOW fall through and return the empty string.
        String type = "";
        if(fileType == DocFileType.TXT) {
            type = "text/plain";
        }else if(fileType == DocFileType.PDF){
            type = "application/pdf";
        }else if(fileType == DocFileType.WORD){
            type = "application/wps-writer";
        }else if(fileType == DocFileType.EPUB){
            type = "application/epub+zip";
        }else if(fileType == DocFileType.EXECEL){
            type = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
        }else if(fileType == DocFileType.PPT){
            type = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
        }
        return type;
    }

    /**
     * 根据文件路径获取具体类型
     */
    public static String getUploadType(String path){
        return getUploadType(parseType(new File(path)));
    }
}
