/*
 * Typed web-service response whose data is a list of URL attachments, with a readable text dump.
 */
package de.obvitix.mobile.android.spedionportalapp.model.message;

import de.obvitix.mobile.android.spedionportalapp.model.webService.WebServiceResponse;

import java.util.ArrayList;

public class UrlAttachmentResponse extends WebServiceResponse<ArrayList<UrlAttachment>> {

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Each attachment produces one line in the form "url - name"; an empty list gives an empty
        // string.
        for (UrlAttachment urlAttachment : getData()) {
            sb.append(urlAttachment.getUrl() + " - " + urlAttachment.getName() + "\n");
        }

        return sb.toString();
    }
}
