/*
 * Drives the document picker screen under Robolectric and checks the rows it shows, its selection
 * map and the result it finishes with. Each test starts from a freshly built picker whose SD card
 * tab has finished its first listing. Tests then tap rows, the title bar's icons or the tab
 * layouts. Rows are read only after awaitRows, which waits for the expected row count and then
 * lays the list out so that row views exist.
 */
package com.zxy.studentapp.business.media.fileuploader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zxy.studentapp.PageBridge;
import com.zxy.studentapp.R;
import com.zxy.studentapp.business.media.MediaTestBase;
import com.zxy.studentapp.business.media.fileuploader.adapter.SDCardViewAdapter;
import com.zxy.studentapp.business.media.fileuploader.bean.BaseFileInfo;
import com.zxy.studentapp.business.media.fileuploader.fragment.FileAppSourceFragment;
import com.zxy.studentapp.business.media.fileuploader.fragment.FileSDCardSourceFragment;
import com.zxy.studentapp.common.view.TitleView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 6, 7 and 10 in the document picker: its tabs, the SD card folders and the single
 * selection it returns.
 */
@RunWith(RobolectricTestRunner.class)
public class FilePickerTest extends MediaTestBase {
    private FileActivity activity;
    private FileSDCardSourceFragment sdCard;
    private RecyclerView rows;

    @Before
    public void openPicker() {
        activity = Robolectric.buildActivity(FileActivity.class,
                FileActivity.newIntent(RuntimeEnvironment.getApplication(), "")).setup().get();
        // The SD card fragment is found by type among the attached fragments; if none is attached,
        // sdCard stays null and the next line throws a NullPointerException.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FileSDCardSourceFragment) {
                sdCard = (FileSDCardSourceFragment) fragment;
            }
        }
        rows = sdCard.getView().findViewById(R.id.file_recycler_view);
        // the first listing, of /sdcard/, which isn't here: only "../"
        awaitRows(1);
    }

    /** Opens a folder as a tap on its row does, and waits for its rows. */
    private void openFolder(File folder, int rowCount) {
        BaseFileInfo info = new BaseFileInfo();
        info.setPath(folder.getPath());
        // Passing a folder path with DIRECTORY_TYPE and a null view takes the branch a folder
        // row's tap takes, so any folder can be opened by path without a row for it on screen.
        sdCard.onClick(info, SDCardViewAdapter.DIRECTORY_TYPE, null);
        awaitRows(rowCount);
    }

    private void awaitRows(int rowCount) {
        PageBridge.await(() -> rows.getAdapter().getItemCount() == rowCount);
        // A RecyclerView creates view holders only during layout, so without this measure and
        // layout row() finds no holder and fails; the 2000 pixel height leaves room for every row
        // these tests create.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 2000);
    }

    private View row(int position) {
        // A position with no laid-out holder gives null here, so asking for a row beyond the
        // listing fails with a NullPointerException.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private String name(int position) {
        View row = row(position);
        TextView name = row.findViewById(R.id.app_item_type_name);
        // File rows carry their name in app_item_type_name and folder rows, including "../", in
        // sdcard_directory_name, so whichever view is present is the one read.
        return (name != null ? name : (TextView) row.findViewById(R.id.sdcard_directory_name)).getText().toString();
    }

    private String tabs(TabLayout tabs) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Each title is followed by '|', so tabs titled a, b and c give "a|b|c|", and a layout
            // with no tabs gives "".
            titles.append(tabs.getTabAt(i).getText()).append('|');
        }
        return titles.toString();
    }

    @Test
    public void pickerShowsItsTitleUploadIconAndThreeSourceTabs() {
        TitleView title = activity.findViewById(R.id.title_view);
        assertEquals(activity.getString(R.string.activity_file_name), title.getTitleTv().getText().toString());
        assertEquals(View.VISIBLE, title.getMoreView().getVisibility());
        assertEquals(R.drawable.shangchuan, shadowOf(title.getMoreView().getDrawable()).getCreatedFromResId());
        assertEquals("SD card|WeChat|QQ|", tabs(activity.findViewById(R.id.tl_tabs)));
    }

    @Test
    public void sdCardListsFoldersFirstOpensThemAndGoesBackUp() throws Exception {
        File root = tmp.getRoot();
        file("b.pdf", 10);
        file("photo.png", 10);
        File folder = tmp.newFolder("z-folder");
        assertTrue(new File(folder, "inner.docx").createNewFile());
        // The root holds b.pdf, photo.png and z-folder, yet only three rows appear: the picture is
        // left out, and the folder comes before b.pdf although it sorts after it by name.
        openFolder(root, 3);
        assertEquals("../", name(0));
        assertEquals("z-folder", name(1));
        assertEquals("b.pdf", name(2));
        assertEquals(R.drawable.pdf_pic, shadowOf(((android.widget.ImageView) row(2).findViewById(R.id.app_item_type_img))
                .getDrawable()).getCreatedFromResId());

        // Opening the folder gives two rows, the parent row and inner.docx; tapping the parent row
        // then brings back the root's three rows.
        row(1).performClick();
        awaitRows(2);
        assertEquals("inner.docx", name(1));
        row(0).performClick();
        awaitRows(3);
        assertEquals("z-folder", name(1));
    }

    @Test
    public void oneFileCanBeTickedLargeFilesNoneAndTheUploadIconReturnsIt() throws Exception {
        File pdf = file("a.pdf", 10);
        file("b.txt", 10);
        file("c.pdf", 100L * 1024 * 1024 + 1);
        // The rows are "../", a.pdf, b.txt and c.pdf; c.pdf is 104857601 bytes, one byte over 100
        // MiB, so it is marked large.
        openFolder(tmp.getRoot(), 4);

        row(3).performClick();
        assertEquals(View.VISIBLE, row(3).findViewById(R.id.app_item_type_large).getVisibility());
        assertEquals(View.INVISIBLE, row(3).findViewById(R.id.app_item_type_check).getVisibility());
        assertTrue(activity.getHashMap().isEmpty());

        row(1).performClick();
        assertTrue(((CheckBox) row(1).findViewById(R.id.app_item_type_check)).isChecked());
        // With a.pdf ticked, tapping b.txt is refused with the "enough" toast and the map keeps
        // one entry, so only one file can be chosen at a time.
        row(2).performClick();
        PageBridge.idle();
        assertEquals(activity.getString(R.string.file_upload_enough), ShadowToast.getTextOfLatestToast());
        assertFalse(((CheckBox) row(2).findViewById(R.id.app_item_type_check)).isChecked());
        assertEquals(1, activity.getHashMap().size());

        // A second tap on the ticked row clears it; ticking it again puts a.pdf back, and the
        // upload icon then finishes with RESULT_OK and that path under URL_RESULT.
        row(1).performClick();
        assertTrue(activity.getHashMap().isEmpty());
        row(1).performClick();
        ((TitleView) activity.findViewById(R.id.title_view)).getMoreView().performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(pdf.getPath(), shadowOf(activity).getResultIntent().getStringExtra(FileActivity.URL_RESULT));
    }

    @Test
    public void backReturnsNothing() {
        ((TitleView) activity.findViewById(R.id.title_view)).getBackView().performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
    }

    @Test
    public void appSourcePageShowsWeChatAndQqTabs() {
        // commitNow attaches the fragment at once, so its own tab layout can be read on the next
        // line.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new FileAppSourceFragment()).commitNow();
        assertEquals("WeChat|QQ|", tabs(activity.findViewById(R.id.fragment_file_tl_tabs)));
    }
}
