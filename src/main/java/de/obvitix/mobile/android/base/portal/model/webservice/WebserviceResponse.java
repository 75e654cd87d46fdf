/*
 * Generic envelope for a webservice reply. Gson maps the JSON keys Data, Code and ErrorDesc onto
 * the payload, a WebserviceResponseCode and an error text. As a PostProcessable, postProcess
 * records when it ran, which getResponseProcessTimestamp returns.
 */
package de.obvitix.mobile.android.base.portal.model.webservice;

import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.base.portal.volley.PostProcessingEnabler;

import java.util.Date;

/**
 * Base class for handling the webservice responses
 * 
 */
public class WebserviceResponse<T> implements
		PostProcessingEnabler.PostProcessable {

	@SerializedName("Data")
	private T data;

	@SerializedName("Code")
	private WebserviceResponseCode responseCode;

	@SerializedName("ErrorDesc")
	private String errrorDesc;

    /**
     * Carries no SerializedName key and is null until postProcess runs.
     */
    private Date responseProcessDate;


	@SuppressWarnings("unchecked")
	public Class<? extends WebserviceResponse<T>> getClazz() {
		// Because of erasure this returns the plain WebserviceResponse class for every T, even
		// when called on a subclass such as BooleanWebserviceResponse.
		return (Class<? extends WebserviceResponse<T>>) (new WebserviceResponse<T>())
				.getClass();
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

	public String getErrrorDesc() {
		return errrorDesc;
	}

	public void setErrrorDesc(String errrorDesc) {
		this.errrorDesc = errrorDesc;
	}

    @Override
    public void postProcess() {
        // Each call overwrites the timestamp with the current time.
        responseProcessDate = new Date();
    }

    public Date getResponseProcessTimestamp(){
        return responseProcessDate;
    }
}
