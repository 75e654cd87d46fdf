/*
 * Gson-mapped service payload that pairs an attachment record, under key UrlAttachment, with its
 * upload URL, under key UploadUrl.
 */
package de.obvitix.mobile.android.spedionportalapp.model.message.attachment;

import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.spedionportalapp.model.message.UrlAttachment;

public class PresignedAttachmentUploadUrl {

  @SerializedName("UrlAttachment")
  public UrlAttachment attachment;

  @SerializedName("UploadUrl")
  public String uploadUrl;
}
