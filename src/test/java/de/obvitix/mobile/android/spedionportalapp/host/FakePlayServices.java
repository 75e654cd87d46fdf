/*
 * Puts package entries for Google Play services and the Play Store into Robolectric's package
 * manager, so library checks that read package info see them installed. package_ builds a
 * PackageInfo with one signature from the bundled certificate, install(Context, PackageInfo) hands
 * it to ShadowPackageManager, install(Context) does both packages for the normal case, and
 * uninstall removes the GMS entry again.
 */
package de.obvitix.mobile.android.spedionportalapp.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import java.io.InputStream;

/**
 * Test-side only: makes the Robolectric device look like a phone with Google Play services and the
 * Play Store installed (as PackageInfos in ShadowPackageManager). No library class is replaced.
 * play-services-basement compares signatures[0] byte-for-byte with the certificate it embeds;
 * google-release-cert.der is that public certificate (SHA-1 38:91:8A:45:3D:07:19:93:54:F8:B1:9A:F0:5E:C6:56:2C:ED:57:88).
 */
public final class FakePlayServices {
    public static final String GMS = "com.google.android.gms";
    public static final String VENDING = "com.android.vending";

    public static byte[] googleCert() {
        // A missing resource leaves in null, and the resulting exception is rethrown as
        // IllegalStateException, so a test fails at once.
        try (InputStream in = FakePlayServices.class.getResourceAsStream("/gms/google-release-cert.der")) {
            return in.readAllBytes();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    /**
     * GMS + Play Store, Google-signed, enabled, new enough: isGooglePlayServicesAvailable() == SUCCESS.
     * The host has no Maps module of Play services: GMS 13.399 is older than the 13.400 that Google
     * Maps ask for, so a map fragment shows its "update Play services" note and never calls back
     * (with a newer GMS it looks for the module's classes in the GMS package and throws).
     */
    public static void install(Context context) {
        byte[] cert = googleCert();
        // Both packages use the same certificate bytes, so both pass the signature comparison
        // described above.
        install(context, package_(GMS, cert, 13_399_000, true, 0));
        install(context, package_(VENDING, cert, 84_000_000, true, 0));
    }

    public static void install(Context context, PackageInfo info) {
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /**
     * Takes Play services off the device again, for screens with a Google map: this host has no
     * maps module, so with Play services installed the maps SDK fails to load it and throws
     * (IllegalStateException "Unable to find dynamic class ...CreatorImpl"); without them
     * MapsInitializer answers SERVICE_INVALID and the map never calls back, as on a phone whose
     * Play services can't host a map.
     */
    public static void uninstall(Context context) {
        // Only the GMS package is removed, and the Play Store entry stays installed.
        shadowOf(context.getPackageManager()).removePackage(GMS);
    }

    /**
     * A null cert gives a PackageInfo with a null signatures array. enabled and appFlags go onto
     * the ApplicationInfo, where availability checks read them.
     */
    public static PackageInfo package_(String name, byte[] cert, int versionCode, boolean enabled, int appFlags) {
        PackageInfo p = new PackageInfo();
        p.packageName = name;
        p.versionCode = versionCode;
        p.signatures = cert == null ? null : new Signature[]{new Signature(cert)};
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = name;
        p.applicationInfo.enabled = enabled;
        p.applicationInfo.flags = appFlags;
        return p;
    }

    private FakePlayServices() {}
}
