/*
 * Shows the imprint screen: a branded logo, the branded imprint text, and the app version below
 * it. The action bar's up button returns to the previous screen.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.imprint;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import de.obvitix.mobile.android.base.util.info.AppInfoHelper;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.utils.theme.CompanyStringBranding;
import de.obvitix.mobile.android.spedionportalapp.utils.theme.IconSelectorBranding;

public class ImprintActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imprint);

        ImageView image = findViewById(R.id.iv_logo);

        // The branding helper supplies a drawable resource id, which is decoded here into a
        // bitmap.
        image.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                IconSelectorBranding.getBrandingIconWithText(this)));

        TextView imprint = findViewById(R.id.textViewImprint);
        imprint.setText(CompanyStringBranding.getImprintText(this));

        // The version is appended after setText, so the version label and number follow the
        // imprint text after a blank line.
        imprint.append("\n\n" + getString(R.string.app_version) + ": " + AppInfoHelper.getAppVersion(this));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The up arrow acts like the back button instead of starting a parent activity.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
