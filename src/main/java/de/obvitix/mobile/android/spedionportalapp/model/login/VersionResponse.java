/*
 * Simple XML mapping of a version element that describes an available app update: version,
 * download URLs, hash, package and app name, a downgrade flag, a selection and a list of change
 * log entries. strict=false lets unknown elements pass, but every plain @Element except selection
 * is required, so a document missing one of them fails to deserialise. Change log entries are
 * parsed as ChangeLogObject instances straight from the root's children.
 */
package de.obvitix.mobile.android.spedionportalapp.model.login;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "version", strict = false)
public class VersionResponse {

    @Element
    private String updateVersion;

    @Element
    private String updateURL;

    @Element
    private String updateURLExternal;

    @Element
    private String changeLog;

    @Element
    private String packageName;

    @Element
    private String apkHash;

    @Element
    private String appName;

    /**
     * Kept as raw text; no conversion to a boolean happens here.
     */
    @Element
    private String doDowngrade;

    /**
     * The only optional element; it stays null when absent.
     */
    @Element(required = false)
    private String selection;

    /**
     * inline=true means entries are read as repeated children of the root with no wrapping list
     * element, each matching ChangeLogObject's root name; this list is separate from the single
     * changeLog string above.
     */
    @ElementList(inline=true)
    private ArrayList<ChangeLogObject> changeLogs;

    public String getUpdateVersion() {
        return updateVersion;
    }

    public void setUpdateVersion(String updateVersion) {
        this.updateVersion = updateVersion;
    }

    public String getUpdateURL() {
        return updateURL;
    }

    public void setUpdateURL(String updateURL) {
        this.updateURL = updateURL;
    }

    public String getUpdateURLExternal() {
        return updateURLExternal;
    }

    public void setUpdateURLExternal(String updateURLExternal) {
        this.updateURLExternal = updateURLExternal;
    }

    public String getChangeLog() {
        return changeLog;
    }

    public void setChangeLog(String changeLog) {
        this.changeLog = changeLog;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getApkHash() {
        return apkHash;
    }

    public void setApkHash(String apkHash) {
        this.apkHash = apkHash;
    }

    public ArrayList<ChangeLogObject> getChangeLogs() {
        return changeLogs;
    }

    public void setChangeLogs(ArrayList<ChangeLogObject> changeLogs) {
        this.changeLogs = changeLogs;
    }

    public String getDoDowngrade() {
        return doDowngrade;
    }

    public void setDoDowngrade(String doDowngrade) {
        this.doDowngrade = doDowngrade;
    }

    public String getSelection() {
        return selection;
    }

    public void setSelection(String selection) {
        this.selection = selection;
    }
}
