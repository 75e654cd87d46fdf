/*
 * Supplies the name and password that JsonRequestWithBasicAuth encodes into its Basic header.
 */
package de.obvitix.mobile.android.base.portal.volley;

import java.io.Serializable;

public interface IVolleyCredentials extends Serializable {
	String getName();

	String getPassword();
}
