/*
 * Simple XML mapping for one change log entry: the text inside a nested changeLog element and an
 * optional lang attribute, with unknown content ignored because strict is false.
 */
package de.obvitix.mobile.android.spedionportalapp.model.login;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "changeLogs", strict = false)
public class ChangeLogObject {

    /**
     * Both bindings are optional, so a missing element or attribute leaves the field null.
     */
    @Text(required = false)
    @Path("changeLog")
    private String changeLog;

    @Attribute(required=false)
    private String lang;

    public String getChangeLog() {
        return changeLog;
    }

    public void setChangeLog(String changeLog) {
        this.changeLog = changeLog;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
