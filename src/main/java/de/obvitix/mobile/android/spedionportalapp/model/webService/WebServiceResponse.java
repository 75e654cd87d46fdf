/*
 * Generic envelope for web-service replies: Gson fills the status code, code object, error
 * description and typed Data payload from the annotated keys, and subclasses fix the payload type.
 * After parsing, postProcess stamps the local time of processing, which
 * getResponseProcessTimestamp then returns.
 */
package de.obvitix.mobile.android.spedionportalapp.model.webService;

import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.base.portal.model.webservice.WebserviceResponseCode;
import de.obvitix.mobile.android.base.portal.volley.PostProcessingEnabler;

import java.util.Date;

public class WebServiceResponse<T> implements PostProcessingEnabler.PostProcessable {

    @SerializedName("Code")
    private WebserviceResponseCode responseCode;

    @SerializedName("CodeObject")
    private int codeObject;

    @SerializedName("ErrorDesc")
    private String errorDesc;

    @SerializedName("Data")
    private T data;

    private Date responseProcessDate;

    public WebServiceResponse() {
    }

    /**
     * Returns the class of a fresh base instance, so the result is WebServiceResponse.class even
     * when called on a subclass such as FMSSettingResponse.
     */
    public Class<? extends WebServiceResponse<T>> getClazz() {
        //noinspection unchecked
        return (Class<? extends WebServiceResponse<T>>) new WebServiceResponse<T>().getClass();
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public WebserviceResponseCode getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(WebserviceResponseCode responseCode) {
        this.responseCode = responseCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    /**
     * Sets the timestamp at the moment of the call; before that getResponseProcessTimestamp
     * returns null.
     */
    @Override
    public void postProcess() {
        responseProcessDate = new Date();
    }

    public Date getResponseProcessTimestamp() {
        return responseProcessDate;
    }

    public int getCodeObject() {
        return codeObject;
    }

    public void setCodeObject(int codeObject) {
        this.codeObject = codeObject;
    }
}
