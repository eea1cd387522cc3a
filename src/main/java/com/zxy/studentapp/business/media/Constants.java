/*
 * Integer codes shared by the media classes: request codes for startActivityForResult matched in
 * onActivityResult, and selection codes the popup passes to handleDispatch.
 */
package com.zxy.studentapp.business.media;

public class Constants {
    public static final int TAKE_CAMERA_REQUEST = 20;
    public static final int TAKE_PIC_REQUEST = 19;
    public static final int TAKE_VIDEO_REQUEST = 18;
    public static final int RESULT_OK = 17;
    public static final int PERMISSION = 0x30;
    public static final int PIC_OR_VIDEO = 0x20;
    public static final int TAKE_PIC = 0x21;
    public static final int TAKE_VIDEO = 0x22;
    public static final int TAKE_FILE = 0x23;
}
