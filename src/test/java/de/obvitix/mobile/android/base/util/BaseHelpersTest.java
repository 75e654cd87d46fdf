/*
 * Tests call the library's small static helpers the way their callers do, each test independent of
 * the others. The crypto test checks that encryption is repeatable, round-trips and fails with
 * another key. The parcel test writes a mix of set and null values and reads them back in the same
 * order. The last test switches the installer recorded in Robolectric's package manager, captures
 * the intent the website helper starts, and opens an HTTPS-helper connection to a PortalStubServer
 * started for that test.
 */
package de.obvitix.mobile.android.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;

import de.obvitix.mobile.android.base.util.crypto.SimpleCrypto;
import de.obvitix.mobile.android.base.util.download.HttpDownloadState;
import de.obvitix.mobile.android.base.util.parcel.ParcelHelper;
import de.obvitix.mobile.android.base.util.update.InstallationSourceHelper;
import de.obvitix.mobile.base.utils.datetime.Duration;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import javax.crypto.BadPaddingException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import portalstub.PortalStubServer;

/**
 * The library's small helpers (crypto, parcel, installation source, website, connections) as
 * their callers use them.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseHelpersTest {

    /**
     * Sixteen bytes of ASCII; the wrong key used below has the same length, so its failure comes
     * from the key's value and not its size.
     */
    private static final byte[] KEY = "0123456789abcdef".getBytes(StandardCharsets.UTF_8);

    @Test
    public void textIsEncryptedWithTheKeyAndOnlyThatKeyDecryptsIt() throws Exception {
        String secret = SimpleCrypto.encrypt(KEY, "user:passwört");
        // The plaintext does not show through in the output.
        assertFalse(secret.contains("user"));
        // Encryption is deterministic: equal input under one key gives an equal string.
        assertEquals("the same key gives the same text", secret, SimpleCrypto.encrypt(KEY, "user:passwört"));
        assertEquals("user:passwört", SimpleCrypto.decrypt(KEY, secret));
        try {
            // Only BadPaddingException is caught, so any other failure with the wrong key would
            // fail the test.
            SimpleCrypto.decrypt("fedcba9876543210".getBytes(StandardCharsets.UTF_8), secret);
            fail("another key must not decrypt");
        } catch (BadPaddingException expected) {
        }
    }

    @Test
    public void nullableValuesTravelThroughAParcelInOrder() {
        // A fixed epoch value so the read-back date compares exactly.
        Date sent = new Date(1_700_000_000_000L);
        Parcel parcel = Parcel.obtain();
        ParcelHelper.writeInt(parcel, 42);
        // A null is written in place of the value; a parcel holds no field names, so writer and
        // reader must agree on order and type.
        ParcelHelper.writeInt(parcel, null);
        ParcelHelper.writeDouble(parcel, 7.5);
        ParcelHelper.writeDouble(parcel, null);
        ParcelHelper.writeLong(parcel, 123_456_789_012L);
        ParcelHelper.writeBoolean(parcel, false);
        ParcelHelper.writeBoolean(parcel, null);
        ParcelHelper.writeBoolean(parcel, true);
        ParcelHelper.writeDate(parcel, sent);
        ParcelHelper.writeDate(parcel, null);
        // Its read-back value equals 45 × 60,000 = 2,700,000 ms.
        ParcelHelper.writeDuration(parcel, new Duration(0, 45, 0));
        ParcelHelper.writeDuration(parcel, null);
        ParcelHelper.writeEnum(parcel, HttpDownloadState.RUNNING);
        ParcelHelper.writeEnum(parcel, null);
        // The position must be rewound to the start before reading.
        parcel.setDataPosition(0);

        assertEquals(Integer.valueOf(42), ParcelHelper.readInt(parcel));
        assertNull(ParcelHelper.readInt(parcel));
        assertEquals(Double.valueOf(7.5), ParcelHelper.readDouble(parcel));
        assertNull(ParcelHelper.readDouble(parcel));
        assertEquals(Long.valueOf(123_456_789_012L), ParcelHelper.readLong(parcel));
        assertEquals(Boolean.FALSE, ParcelHelper.readBoolean(parcel));
        assertNull(ParcelHelper.readBoolean(parcel));
        assertEquals(Boolean.TRUE, ParcelHelper.readBoolean(parcel));
        assertEquals(sent, ParcelHelper.readDate(parcel));
        assertNull(ParcelHelper.readDate(parcel));
        assertEquals(new Duration(45 * 60_000L), ParcelHelper.readDuration(parcel));
        assertNull(ParcelHelper.readDuration(parcel));
        assertEquals(HttpDownloadState.RUNNING, ParcelHelper.readEnum(parcel, HttpDownloadState.class));
        assertNull(ParcelHelper.readEnum(parcel, HttpDownloadState.class));
        // Nothing is left over, so each read consumed exactly what its write produced, null
        // markers included.
        assertEquals(0, parcel.dataAvail());
        // Returns the parcel to the pool; it must not be used afterwards.
        parcel.recycle();
    }

    @Test
    public void theInstallerIsToldApartAndWebsitesAndConnectionsOpen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric starts with no installer recorded, which gives a null source and not the
        // Play Store.
        assertNull(InstallationSourceHelper.getAppInstallationSource(app));
        assertFalse(InstallationSourceHelper.isThisAppInstalledViaPlayStore(app));
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        assertTrue(InstallationSourceHelper.isThisAppInstalledViaPlayStore(app));
        // Any installer package other than the Play Store's gives false.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.amazon.venezia");
        assertFalse(InstallationSourceHelper.isThisAppInstalledViaPlayStore(app));

        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The helper opens the URL through another app by starting an intent with a fixed action
        // and the URL and calling package as extras.
        ObvitixAppWebsiteHelper.openInternetWebsiteUsingObvitixApp(Uri.parse("https://portal.example/news"), app.getPackageName(), screen);
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals("de.obvitix.OBVITIX_WEB_VIEW", web.getAction());
        assertEquals("https://portal.example/news", web.getStringExtra(ObvitixAppWebsiteHelper.OBVITIX_OPEN_WEBSITE_INTENT_EXTRA_URL));
        assertEquals(app.getPackageName(), web.getStringExtra(ObvitixAppWebsiteHelper.OBVITIX_OPEN_WEBSITE_INTENT_EXTRA_CLIENT_PACKAGE_NAME));
        // The intent carries FLAG_ACTIVITY_NEW_TASK.
        assertNotEquals(0, web.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        PortalStubServer portal = PortalStubServer.start(0, new String[0]);
        try {
            // helpUrl() is joined directly to the file name, so it must end with a path separator.
            HttpURLConnection connection = HTTPSConnectionHelper.getConnection(new URL(portal.helpUrl() + "Portal_App.pdf"));
            assertEquals(200, connection.getResponseCode());
            assertEquals("application/pdf", connection.getContentType());
            connection.disconnect();
        } finally {
            // Stopped in finally so a failing assertion does not leave the server running into
            // later tests.
            portal.stop();
        }
    }
}
