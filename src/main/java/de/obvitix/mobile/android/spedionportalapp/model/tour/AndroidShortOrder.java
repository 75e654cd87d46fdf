/*
 * Holds one order handled at a tour stop, as Gson maps it from the JSON keys shown: identifiers,
 * state, a numeric type code, product, amount, packaging, weight, additional items and the order's
 * own history. getType turns the raw integer into the Type enum by ordinal, and getTypeString maps
 * that enum to a localized label. toPrettyString builds a one-line summary from these values and
 * bolds the label. AndroidShortPlace.postProcess reads each order's history and merges it into the
 * stop's sorted history.
 */
package de.obvitix.mobile.android.spedionportalapp.model.tour;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.spedionportalapp.R;

import java.util.List;

public class AndroidShortOrder {
    @Expose
    @SerializedName("Id")
    private Integer id;

    @Expose
    @SerializedName("OrderNr")
    private String orderNr;

    @Expose
    @SerializedName("OrderNrExtern")
    private Object orderNrExtern;

    @Expose
    @SerializedName("State")
    private Integer state;

    @Expose
    @SerializedName("Type")
    private Integer type;

    @Expose
    @SerializedName("ProductName")
    private String productName;

    @Expose
    @SerializedName("Amount")
    private Integer amount;

    @Expose
    @SerializedName("Packaging")
    private String packaging;

    @Expose
    @SerializedName("Weight")
    private double weight;

    @Expose
    @SerializedName("Additionals")
    private List<AdditionalItem> AdditionalItems;

    @Expose
    @SerializedName("History")
    private List<AndroidHistoryEntry> history;

    /**
     * Declaration order is part of the data contract: getType uses the server's integer as an
     * index into values(), so Load is 0, Unload 1 and so on up to UNKNOWN at 13. Reordering or
     * inserting constants changes how every stored code is read.
     */
    public enum Type {
        Load,
        Unload,

        AttachTrailerOrBody,
        DetachTrailerOrBody,

        PackageLoad,
        PackageUnload,

        EnterTrain,
        LeaveTrain,

        EnterFerry,
        LeaveFerry,

        PerformAction,

        LoadAndUnLoad,
        UNKNOWN
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getOrderNr() {
        return orderNr;
    }

    public void setOrderNr(String orderNr) {
        this.orderNr = orderNr;
    }

    public Object getOrderNrExtern() {
        return orderNrExtern;
    }

    public void setOrderNrExtern(Object orderNrExtern) {
        this.orderNrExtern = orderNrExtern;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public List<AdditionalItem> getAdditionalItems() {
        return AdditionalItems;
    }

    public void setAdditionalItems(List<AdditionalItem> additionalItems) {
        AdditionalItems = additionalItems;
    }

    public Type getType() {
        try {
            // Codes 0 to 13 map straight to constants; 14 and above, or a negative code, throw and
            // fall back to UNKNOWN below.
            return Type.values()[type];
        } catch (IndexOutOfBoundsException e) {
            return Type.UNKNOWN;
        }
    }

    /**
     * Stores only the raw code; getType converts it to the enum on every read.
     */
    public void setTypeInt(Integer type) {
        this.type = type;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public String getPackaging() {
        return packaging;
    }

    public void setPackaging(String packaging) {
        this.packaging = packaging;
    }

    /**
     * The Integer is widened into the double field, so a weight of 12 prints as 12.0 in
     * toPrettyString.
     */
    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public List<AndroidHistoryEntry> getHistory() {
        return history;
    }

    public SpannableString toPrettyString(Context context) {
        SpannableString prettyString;
        // Without an amount the summary leaves out the count, e.g. label: Pallet Paper (12.0 kg)
        // instead of label: 3 x Pallet Paper (12.0 kg).
        if (getAmount() == null) {
            prettyString = new SpannableString(
                    getTypeString(context) + ": " + getPackaging() + " " + getProductName() + " (" + weight + " kg)");
        } else {
            prettyString = new SpannableString(
                    getTypeString(context) + ": " + getAmount() + " x " + getPackaging() + " " + getProductName() + " (" + weight + " kg)");
        }

        StyleSpan b = new StyleSpan(Typeface.BOLD);
        // The bold span covers the label plus the colon after it: for a 6-character label it runs
        // from index 0 to 7. getTypeString is called again here, so it must return the same text
        // that was used to build the string.
        prettyString.setSpan(b, 0, getTypeString(context).length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return prettyString;
    }

    public String getTypeString(Context context) {
        // LoadAndUnLoad and UNKNOWN have no case and fall through to the literal unknown.
        switch (getType()) {
            case Load:
                return context.getString(R.string.TourStopsDetailed_loaded);
            case Unload:
                return context.getString(R.string.TourStopsDetailed_unloaded);
            case AttachTrailerOrBody:
                return context.getString(R.string.TourStopsDetailed_couple_trailer);
            case DetachTrailerOrBody:
                return context.getString(R.string.TourStopsDetailed_uncouple_trailer);
            case PackageLoad:
                return context.getString(R.string.TourStopsDetailed_load_packaging);
            case PackageUnload:
                return context.getString(R.string.TourStopsDetailed_unload_packaging);
            case EnterTrain:
                return context.getString(R.string.TourStopsDetailed_enter_train);
            case LeaveTrain:
                return context.getString(R.string.TourStopsDetailed_leave_train);
            case EnterFerry:
                return context.getString(R.string.TourStopsDetailed_enter_ferry);
            case LeaveFerry:
                return context.getString(R.string.TourStopsDetailed_leave_ferry);
            case PerformAction:
                return context.getString(R.string.TourStopsDetailed_perform_action);
        }
        return "unknown";
    }
}
