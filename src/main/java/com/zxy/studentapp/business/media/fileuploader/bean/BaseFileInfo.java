/*
 * Plain holder for the data of one picker row. Every field starts out null or false and changes
 * only through its setter; time and size are kept as strings, exactly as they were set.
 */
package com.zxy.studentapp.business.media.fileuploader.bean;

/**
 * One row of the file picker: a file or a folder.
 */
public class BaseFileInfo {
    private String name;
    private String path;
    private String ext;
    private String belongto;
    private String time;
    private String size;
    private DocFileType docFileType;
    /**
     * directory and largeFile are independent flags with no check against path, so the code that
     * builds the row must set them to match the file.
     */
    private boolean directory;
    private boolean largeFile;
    /**
     * checked starts out false and changes only through setChecked; nothing here keeps the other
     * rows in step with it.
     */
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getBelongto() {
        return belongto;
    }

    public void setBelongto(String belongto) {
        this.belongto = belongto;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public DocFileType getDocFileType() {
        return docFileType;
    }

    public void setDocFileType(DocFileType docFileType) {
        this.docFileType = docFileType;
    }

    public boolean isDirectory() {
        return directory;
    }

    public void setDirectory(boolean directory) {
        this.directory = directory;
    }

    public boolean isLargeFile() {
        return largeFile;
    }

    public void setLargeFile(boolean largeFile) {
        this.largeFile = largeFile;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
