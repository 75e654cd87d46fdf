/*
 * Typed web service response whose payload is a PresignedAttachmentUploadUrl; it adds no members
 * of its own.
 */
package de.obvitix.mobile.android.spedionportalapp.model.message.attachment;

import de.obvitix.mobile.android.spedionportalapp.model.webService.WebServiceResponse;

public class PresignedAttachmentUploadUrlResponse extends WebServiceResponse<PresignedAttachmentUploadUrl> {
}
