/*
 * Empty Fragment base, so that the file-source screens can be held in one list.
 */
package com.zxy.studentapp.business.media.fileuploader.fragment;

import android.support.v4.app.Fragment;

public class BaseFileFragment extends Fragment {
}
