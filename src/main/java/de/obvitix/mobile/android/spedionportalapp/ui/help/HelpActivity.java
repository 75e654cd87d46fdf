/*
 * Help screen that opens a branded help document, downloading it first when needed, and opens a
 * video playlist that depends on the device language. A tap on the help button builds a
 * UrlAttachment for the help file. VerifyDownloadTask then checks in the background whether a copy
 * in a language subfolder exists remotely and whether the local file matches the remote hash. On a
 * match the file opens at once; otherwise the local file is deleted and dlh downloads it,
 * reporting back through the DownloadListener methods, which drive the donut view and open the
 * file. The donut's visibility is the only "download running" marker.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.help;

import android.Manifest;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.github.lzyzsd.circleprogress.DonutProgress;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.base.util.download.DownloadFolderDownloadManagerHelper;
import de.obvitix.mobile.android.base.util.download.DownloadManagerHelper;
import de.obvitix.mobile.android.base.util.download.HttpDownloadInformation;
import de.obvitix.mobile.android.base.util.download.IDownloadableAttachment;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.databinding.ActivityHelpBinding;
import de.obvitix.mobile.android.spedionportalapp.model.message.UrlAttachment;
import de.obvitix.mobile.android.spedionportalapp.ui.base.AbstractObvitixPortalAppToolbarActivity;
import de.obvitix.mobile.android.spedionportalapp.utils.theme.BrandedHelpLoader;

import java.io.File;

public class HelpActivity  extends AbstractObvitixPortalAppToolbarActivity implements DownloadManagerHelper.DownloadListener {

	/**
	 * Current help attachment; onClickShowHelp reassigns it on every tap, and VerifyDownloadTask
	 * reads it and may rewrite its URL.
	 */
	private UrlAttachment file;
	/**
	 * Download helper this activity listens to; registered in onCreate and unregistered in
	 * onDestroy.
	 */
	private DownloadManagerHelper dlh = new DownloadFolderDownloadManagerHelper(null);
	/**
	 * Language code read on each tap, e.g. "de"; an empty value makes VerifyDownloadTask skip the
	 * language-specific URL.
	 */
	private String lang;

	/**
	 * Ties the storage request to its result in onRequestPermissionsResult.
	 */
	private static final int PERMISSION_REQUEST_EXTERNAL_STORAGE = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActivityHelpBinding view = ActivityHelpBinding.inflate(getLayoutInflater());
		setContentView(view.getRoot());
			
		displayHomeAsUpIsEnabled();
		// A restored activity gets its fragments back from the framework, so adding the
		// placeholder again would stack a second copy.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment()).commit();
		}

		dlh.addDownloadListener(this);

		// Need Storage permissions to download file
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
			// The request is made only up to API 28 (P); newer versions ask for no storage
			// permission here.
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
						PERMISSION_REQUEST_EXTERNAL_STORAGE);
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == PERMISSION_REQUEST_EXTERNAL_STORAGE) {
			// An empty grantResults array counts as a denial.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// permission granted: hide the message
				getNoWritePerssionTextView().setVisibility(View.GONE);
			} else {
				// On denial the warning is shown only when the SDK is below P.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
					getNoWritePerssionTextView().setVisibility(View.VISIBLE);
				}
			}
		}
	}


	@Override
	protected void onDestroy() {
		// Unregistering before super keeps dlh from calling back into a finishing activity.
		dlh.removeDownloadListener(this);
		super.onDestroy();
	}

	public void onClickShowHelp(View view) {
		lang = getResources().getConfiguration().locale.getLanguage();
		file = new UrlAttachment(BrandedHelpLoader.getHelpFilename(this), BrandedHelpLoader.getHelpUrl(this), DownloadFolderDownloadManagerHelper.getDownloadDirectory());
		file.setName(BrandedHelpLoader.getHelpFilename(this));
		file.setUrl(BrandedHelpLoader.getHelpUrl(this));
		// A visible progress view means a check or download is in progress, so a second tap only
		// shows a toast.
		if (isDownloadRunning())
			Toast.makeText(this, "Download läuft bereits. Bitte warten", Toast.LENGTH_SHORT).show();
		else {
			// Showing the view here sets the running marker before the background task starts.
			this.setAttachmentLoading(true);
			VerifyDownloadTask dwTask = new VerifyDownloadTask(getBaseContext());
			// The task ignores its argument and works on the file field directly.
			dwTask.execute(file);
		}
	}

	public void onClickShowPlaylist(View view) {
		// Default playlist, kept for every language except "de".
		String url = "https://www.youtube.com/watch?v=HnwaiqJReCw&list=PLeuQ2t5vXz3rBLJ0OAMKdqGlR9mXIjAtj";
		lang = getResources().getConfiguration().locale.getLanguage();
		switch (lang) {
			case "de":
				url = "https://www.youtube.com/watch?v=CLQMITRGDPM&list=PLeuQ2t5vXz3qZvnR8Si1FdXPT051zYTe8";
				break;
			default:
				break;
		}

		Intent browserIntent = new Intent(Intent.ACTION_VIEW);
		browserIntent.setData(Uri.parse(url));
		startActivity(browserIntent);
	}

	public void setAttachmentLoading(boolean isLoading) {
		if (isLoading)
			getProgressBar().setVisibility(View.VISIBLE);
		else
			getProgressBar().setVisibility(View.GONE);
	}

	/**
	 * Non-positive values hide the view and so clear the running marker; e.g. 0 hides it, 35 sets
	 * the ring to 35 and shows it.
	 */
	public void setAttachmentLoadingProgress(int percent) {
		if (percent > 0) {
			getProgressBar().setProgress(percent);
			getProgressBar().setVisibility(View.VISIBLE);
		} else
			getProgressBar().setVisibility(View.GONE);
	}

	private boolean isDownloadRunning() {
		return (getProgressBar().getVisibility() == View.VISIBLE);
	}

	private DonutProgress getProgressBar() {
		return findViewById(R.id.progress_donut);
	}

	private TextView getNoWritePerssionTextView() {
		return findViewById(R.id.textViewNoWritePermission);
	}

	/**
	 * The public no-argument constructor lets the framework recreate this fragment after a
	 * configuration change.
	 */
	public static class PlaceholderFragment extends Fragment {

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
								 Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_help, container,
					false);
			return rootView;
		}
	}

	/**
	 * AsyncTask for Checking Download File Hash.
	 *
	 */
	public class VerifyDownloadTask extends AsyncTask<UrlAttachment, Void, Boolean> {
		private Context context;

		public VerifyDownloadTask(Context context) {
			this.context = context;
		}

		@Override
		protected void onPostExecute(Boolean onResult) {
			// True means the local file exists and matches the remote hash, so no download is
			// needed.
			if (onResult) {
				LogEx.v("clickToShow: " + file.getName());
				clickToShow(file.getName());
				// Setting 100 and then hiding leaves the view gone, which clears the running
				// marker.
				setAttachmentLoadingProgress(100);
				setAttachmentLoading(false);
			} else {
				// Removes a missing or mismatched copy before downloading again; completion
				// arrives in onUrlAttachmentFinished, which opens the file.
				file.delete();
				// startDownloadAttachment
				dlh.downloadAttachment(HelpActivity.this, file, file.getUrl(), false);
			}
			super.onPostExecute(onResult);
		}

		@Override
		protected Boolean doInBackground(UrlAttachment... attachments) {
			if (lang.length() > 0) {
				// Inserts the language as a folder before the name, e.g. base/help.pdf with "de"
				// becomes base/de/help.pdf; replace changes every occurrence of the name.
				String urlWithLang = file.getUrl().replace(file.getName(),lang+"/"+file.getName());
				LogEx.v("UrlWithLang=" + urlWithLang);
				try {
					// If the check fails or the file is absent, the URL keeps its previous form.
					boolean existsWithLang = DownloadManagerHelper.checkRemoteFileExists(urlWithLang);
					if (existsWithLang) {
						file.setUrl(urlWithLang);
					}
				} catch (Exception e) {
					LogEx.e(e);
				}
			}
			LogEx.v("Url=" + file.getUrl()+"- Lang="+lang);
			// A separate helper for the local and hash checks; the activity's listener is
			// registered only on dlh.
			DownloadManagerHelper dm = new DownloadFolderDownloadManagerHelper(null);
			// First check if the local file exists
			if (dm.fileExistsInDownloadFolder(file)) {
				// Then calculate hash
				try {
					String url = file.getUrl();
					// Hashes against the possibly language-adjusted URL; any exception counts as a
					// mismatch and leads to a new download.
					return dm.checkHash(file, url);
				} catch (Exception e) {
					LogEx.e(e);
				}
			}

			return false;
		}
	}

	/**
	 * Open file inside app
	 * @param fileName name of the file in the download folder
	 */
	private void clickToShow(final String fileName) {
		try {
			// Resolves the file in dlh's download path and shares it through the app's
			// FileProvider authority so a viewer app can open it.
			DownloadManagerHelper.showFileInDefaultViewer(this, "de.obvitix.mobile.android.spedionportalapp.fileprovider", new File(dlh.getDownloadPath() + "/" + fileName));
		} catch (Exception e) {
			LogEx.e(e);
			final Context context = this;
			Toast toast = Toast.makeText(context, getString(R.string.attachment_open_error), Toast.LENGTH_LONG);
			toast.show();
		}
	}

	@Override
	public void onUrlAttachmentStarted(IDownloadableAttachment urlAttachment) {

	}

	@Override
	public void onUrlAttachmentUpdate(IDownloadableAttachment urlAttachment, HttpDownloadInformation httpDownloadInformation) {
		// Forwards the download percentage to the donut view.
		setAttachmentLoadingProgress(httpDownloadInformation.getDownloadProgressInPercent());
	}

	@Override
	public void onUrlAttachmentFinished(IDownloadableAttachment urlAttachment) {
		// Hiding first clears the running marker so a later tap can start a new check.
		setAttachmentLoading(false);
		String openName = urlAttachment.getName();
		clickToShow(openName);
	}

	@Override
	public void onUrlAttachmentFailed(IDownloadableAttachment urlAttachment, String reason) {
		// Only clears the running marker; the reason is not shown.
		setAttachmentLoading(false);
	}
}
