/*
 * Filters the portal server's request log down to GET requests with a query on one path and parses
 * each one into a Uri.
 */
package de.obvitix.mobile.android.spedionportalapp.host;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import portalstub.PortalStubServer;

/** The GET requests the stand-in has seen on one path (e.g. "/api/VehicleTrack"), as URIs, oldest first. */
public final class PortalRequests {

    public static List<Uri> get(PortalStubServer portal, String path) {
        List<Uri> uris = new ArrayList<>();
        for (String line : portal.requests()) {
            // Matching path + "?" skips requests without a query and paths that only begin the
            // same way: "/api/VehicleTrack?" is not contained in "/api/VehicleTrackList?...".
            if (line.startsWith("GET ") && line.contains(path + "?")) {
                // A log line reads "GET <uri> -> <status>", so the URI is the text between the
                // 4-character prefix and " -> ".
                uris.add(Uri.parse(line.substring(4, line.indexOf(" -> "))));
            }
        }
        return uris;
    }

    /** The last of them, or null. */
    public static Uri last(PortalStubServer portal, String path) {
        List<Uri> uris = get(portal, path);
        return uris.isEmpty() ? null : uris.get(uris.size() - 1);
    }

    private PortalRequests() {}
}
