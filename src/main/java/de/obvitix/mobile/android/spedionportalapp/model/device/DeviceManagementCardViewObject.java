/*
 * Card entry for a device management screen. It adds a view type, an optional info text and info
 * image, and a visibility flag to the title, icon and click listener passed to
 * ManagementCardViewObject. The three constructors differ only in how many of these extra values
 * they set; any value left unset keeps its default.
 */
package de.obvitix.mobile.android.spedionportalapp.model.device;

import android.view.View;

import de.obvitix.mobile.android.spedionportalapp.model.management.ManagementCardViewObject;

public class DeviceManagementCardViewObject extends ManagementCardViewObject {

    /**
     * Has no default, so every constructor requires it.
     */
    private int viewType;
    /**
     * 0 means no info image. The first constructor leaves it at 0 and leaves textInfo null.
     */
    private int imageInfo = 0;
    private String textInfo;
    /**
     * Stays true unless the seven-argument constructor or setShowCardView turns it off.
     */
    private boolean showCardView = true;


    public DeviceManagementCardViewObject(String title, int iconId, int viewType, View.OnClickListener onClickListener) {
        super(title, iconId, onClickListener);
        this.viewType = viewType;
    }

    public DeviceManagementCardViewObject(String textInfo, int imageInfo, String title, int iconId, int viewType, View.OnClickListener onClickListener) {
        super(title, iconId, onClickListener);

        this.viewType = viewType;
        this.textInfo = textInfo;
        this.imageInfo = imageInfo;
    }

    public DeviceManagementCardViewObject(String textInfo, int imageInfo, String title, int iconId, int viewType, boolean showCardView, View.OnClickListener onClickListener) {
        super(title, iconId, onClickListener);

        this.viewType = viewType;
        this.textInfo = textInfo;
        this.imageInfo = imageInfo;
        this.showCardView = showCardView;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getImageInfo() {
        return imageInfo;
    }

    public void setImageInfo(int imageInfo) {
        this.imageInfo = imageInfo;
    }

    public String getTextInfo() {
        return textInfo;
    }

    public void setTextInfo(String textInfo) {
        this.textInfo = textInfo;
    }

    public boolean isShowCardView() {
        return this.showCardView;
    }

    public void setShowCardView(boolean showCardView) {
        this.showCardView = showCardView;
    }
}
