/*
 * Response holding all drivers with details, stamped with its own creation time so that a copy
 * kept on the EventBus can be reused for a while. The cache is the sticky event of this type:
 * publishLastResponseAndRenewIfOlderThan either reposts that sticky response or starts a new
 * request through request.
 */
package de.obvitix.mobile.android.spedionportalapp.model.driver;

import android.content.Context;
import android.net.Uri;

import de.obvitix.mobile.android.spedionportalapp.model.webService.WebServiceResponse;
import de.obvitix.mobile.android.spedionportalapp.service.RequestHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;
import de.obvitix.mobile.base.utils.datetime.DateUtilities;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class DriverWithDetailsListResponse extends WebServiceResponse<ArrayList<DriverWithDetails>>
{
    private Date objectCreationDate;

    /**
     * Private because only the age check in publishLastResponseAndRenewIfOlderThan reads it.
     */
    private Date getObjectCreationDate()
    {
        return this.objectCreationDate;
    }

    public DriverWithDetailsListResponse()
    {
        // The age check measures from this moment, the point at which the object is constructed.
        this.objectCreationDate = new Date();
    }

    public static void request(Context context)
    {
        Uri.Builder uriBuilder = UriBuilder.Create().appendPath("DriverWithDetails");
        RequestHelper.requestObjectFromService(context, uriBuilder.toString(), DriverWithDetailsListResponse.class);
    }

    /**
     * With no sticky response, or one older than secs by DateUtilities.isOlderThan, it starts a
     * new request and does not repost the old one; otherwise it reposts the cached one. For
     * example, with secs 60 a response 30 seconds old is reposted as is.
     */
    public static void publishLastResponseAndRenewIfOlderThan(Context ctx, int secs)
    {
        DriverWithDetailsListResponse response = EventBus.getDefault().getStickyEvent(DriverWithDetailsListResponse.class);
        if (null != response)
        {
            if (DateUtilities.isOlderThan(response.getObjectCreationDate(), secs))
            {
                request(ctx);
            }
            else
            {
                EventBus.getDefault().postSticky(response);
            }
        }
        else
        {
            request(ctx);
        }
    }
}
