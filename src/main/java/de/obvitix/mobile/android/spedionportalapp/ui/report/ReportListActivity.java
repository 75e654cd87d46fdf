/*
 * Shows up to ten downloaded report file names kept in shared preferences and opens a tapped one
 * in the device's default viewer. On create, the stored names are read back, keeping only those
 * whose file still exists in the download folder. A report name passed in the intent extra is put
 * at the front and the list is written back. The list feeds a ReportListAdapter, and each row
 * click goes to clickToShow, which resolves the name against the same download folder.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.base.util.download.DownloadFolderDownloadManagerHelper;
import de.obvitix.mobile.android.base.util.download.DownloadManagerHelper;
import de.obvitix.mobile.android.spedionportalapp.databinding.ActivityReportListBinding;
import de.obvitix.mobile.android.spedionportalapp.ui.base.AbstractObvitixPortalAppToolbarActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReportListActivity extends AbstractObvitixPortalAppToolbarActivity {

    public static String REPORT_LIST_ACTIVITY_INTENT_EXTRA = "REPORT_LIST_ACTIVITY_INTENT_EXTRA";
    public static String REPORT_LIST_SHARED_LIST = "REPORT_LIST_SHARED_LIST";
    /**
     * Caps both the slots read and the entries written: readList and writeList each loop over
     * exactly this many keys.
     */
    public static int REPORT_LIST_SHARED_LIST_SIZE = 10;

    private ActivityReportListBinding binding;
    // Assigned only by the committed ButterKnife binder, which nothing runs; the list is read
    // through binding.
    android.widget.ListView report_download_listview;

    private ReportListAdapter adapter;
    private ArrayList<String> fileList;
    private String report = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityReportListBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        displayHomeAsUpIsEnabled();

        fileList = readList(this, REPORT_LIST_SHARED_LIST);

        if (getIntent().hasExtra(REPORT_LIST_ACTIVITY_INTENT_EXTRA)) {
            // Only on a first start, not a recreation, so a rotation does not insert the same
            // report again. Afterwards the in-memory list may hold one more name than the slots
            // writeList stores.
            if (savedInstanceState == null) {
                report = getIntent().getExtras().getString(REPORT_LIST_ACTIVITY_INTENT_EXTRA);
                fileList.add(0, report);
                writeList(this, fileList, REPORT_LIST_SHARED_LIST);
            }
        }

        adapter = new ReportListAdapter(fileList, this);
        binding.reportDownloadListview.setAdapter(adapter);
        binding.reportDownloadListview.setOnItemClickListener((view1, view2, i, l) -> clickToShow(adapter.getItem(i)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Initialised with the instance, before onCreate runs, so readList can already use its
     * download path there.
     */
    private DownloadManagerHelper dlh = new DownloadFolderDownloadManagerHelper(null);


    /**
     * Any exception from resolving or opening the file is logged and shown as a toast instead of
     * ending the activity.
     */
    public void clickToShow(String file) {
        try {
            DownloadManagerHelper.showFileInDefaultViewer(this, "de.obvitix.mobile.android.spedionportalapp.fileprovider", new File(dlh.getDownloadPath() + "/" + file));
        } catch (Exception e) {
            LogEx.e(e);
            Toast.makeText(this, getString(de.obvitix.mobile.android.spedionportalapp.R.string.report_list_file_open), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Clears the keys of all REPORT_LIST_SHARED_LIST_SIZE slots, then stores at most
     * REPORT_LIST_SHARED_LIST_SIZE entries as fileName_0, fileName_1 and so on. For example, a
     * list of 12 writes slots 0 to 9 with the newest at 0. The preferences file is always
     * REPORT_LIST_SHARED_LIST, and fileName only prefixes the keys.
     */
    public void writeList(Context context, List<String> list, String fileName) {
        SharedPreferences prefs = context.getSharedPreferences(REPORT_LIST_SHARED_LIST, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        for (int i = 0; i < REPORT_LIST_SHARED_LIST_SIZE; i++) {
            editor.remove(fileName + "_" + i);
        }
        for (int i = 0; i < list.size(); i++) {
            if (i < REPORT_LIST_SHARED_LIST_SIZE) {
                editor.putString(fileName + "_" + i, list.get(i));
            }
        }
        editor.apply();
    }

    /**
     * Looks up the slots fileName_0 to fileName_9 in order and keeps a name only if that file
     * still exists in the download folder. Deleted reports drop out and later names move up: if
     * the file in slot 1 is gone, the name from slot 2 becomes index 1.
     */
    public ArrayList<String> readList(Context context, String fileName) {
        SharedPreferences prefs = context.getSharedPreferences(REPORT_LIST_SHARED_LIST, Context.MODE_PRIVATE);
        ArrayList<String> items = new ArrayList<>(REPORT_LIST_SHARED_LIST_SIZE);
        for (int i = 0; i < REPORT_LIST_SHARED_LIST_SIZE; i++) {
            File fe = new File(dlh.getDownloadPath() + "/" + prefs.getString(fileName + "_" + i, null));

            if (fe.exists()) {
                items.add(prefs.getString(fileName + "_" + i, null));
            }
        }
        return items;
    }
}
