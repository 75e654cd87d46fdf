/*
 * Shows a status web page inside a WebView, with a progress bar that tracks page loading. onCreate
 * inflates the view binding, turns on up navigation and sets a branded title. The page is then
 * loaded from onStart through loadSystemStatus.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.systemstatus;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.databinding.ActivitySystemStatusBinding;
import de.obvitix.mobile.android.spedionportalapp.prefs.AppConstants;
import de.obvitix.mobile.android.spedionportalapp.ui.base.AbstractObvitixPortalAppToolbarActivity;
import de.obvitix.mobile.android.spedionportalapp.utils.theme.CompanyStringBranding;

public class SystemStatusActivity extends AbstractObvitixPortalAppToolbarActivity {

    private ActivitySystemStatusBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding root becomes the content view, so the later findViewById lookups for the web
        // view and the progress bar search this layout.
        binding = ActivitySystemStatusBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        displayHomeAsUpIsEnabled();
        setTitle(CompanyStringBranding.getString(this, R.string.obvitix_status));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the page is requested again each time the activity becomes
        // visible, not only when it is first created.
        loadSystemStatus();
    }

    public void loadSystemStatus(){
        WebView webview = findViewById(R.id.webview);

        // JavaScript is switched on before loadUrl so the status page's scripts can run.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl(AppConstants.SYSTEM_STATUS_BASE_URL);
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                ProgressBar progressBar = findViewById(R.id.progress);
                progressBar.setProgress(progress);
                // The bar shows the reported percentage while loading; for example, 40 leaves it
                // visible at 40, and 100 hides it with GONE so it no longer takes layout space.
                if (progress < 100) {
                    progressBar.setVisibility(ProgressBar.VISIBLE);
                } else {
                    progressBar.setVisibility(ProgressBar.GONE);
                }
            }
        });
    }
}
