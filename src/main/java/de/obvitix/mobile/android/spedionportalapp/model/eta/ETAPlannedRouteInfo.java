/*
 * Gson-mapped planned-route record holding an ETA id, the route as one string and its update time,
 * with plain accessors.
 */
package de.obvitix.mobile.android.spedionportalapp.model.eta;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ETAPlannedRouteInfo {

    @SerializedName("EtaId")
    private Long etaId;

    /**
     * The route arrives as a single String and is stored as sent; no parsing happens here.
     */
    @SerializedName("PlannedRoute")
    private String plannedRoute;

    @SerializedName("UpdateTime")
    private Date updateTime;

    public Long getEtaId() {
        return etaId;
    }

    public void setEtaId(Long etaId) {
        this.etaId = etaId;
    }

    public String getPlannedRoute() {
        return plannedRoute;
    }

    public void setPlannedRoute(String plannedRoute) {
        this.plannedRoute = plannedRoute;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
