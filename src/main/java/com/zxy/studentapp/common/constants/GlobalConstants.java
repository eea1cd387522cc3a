package com.zxy.studentapp.common.constants;

public class GlobalConstants {
    /**
     * The signed-in user's token, sent as the Authorization header of every upload. The app's
     * sign-in sets it.
     */
    public static String token = "";
}
