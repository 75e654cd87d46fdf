/*
 * Prepares photo capture: createImageFile makes an empty, uniquely named JPEG file in the app's
 * external Pictures directory, and createTakePictureIntent turns that file into a FileProvider
 * content URI that the camera writes to. A null file from the first method, after an IOException,
 * makes the second return null instead of an intent.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.camera;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import de.obvitix.mobile.android.base.portal.log.LogEx;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraHelper {

    public static File createImageFile(Context context) {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";

        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        File image = null;
        try {
            // createTempFile adds random characters after the timestamp prefix, so two calls
            // within the same second still get distinct files.
            image = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );
        } catch (IOException e) {
            // Failure is logged and null is returned rather than thrown.
            LogEx.e(e);
        }

        return image;
    }

    public static Intent createTakePictureIntent(PackageManager pm, File imageFile, ContextWrapper context) {
        Intent takePictureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);

        if (imageFile != null) {
            // The authority must match a FileProvider declared for the app that covers this
            // directory, or getUriForFile throws.
            Uri photoURI = FileProvider.getUriForFile(context,
                    "de.obvitix.mobile.android.spedionportalapp.fileprovider",
                    imageFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

            return takePictureIntent;
        }

        return null;
    }
}
