/*
 * Codes a reply carries under Code: OK, or a general, temporary, credential, argument, vehicle,
 * driver or permission error.
 */
package de.obvitix.mobile.android.base.portal.model.webservice;

/**
 * Describes the possible webservice response codes
 */
public enum WebserviceResponseCode {
    /**
     * Gson matches JSON values to these names, so renaming a constant changes which values parse.
     */
    OK,

    Error,

    ErrorTemporary,

    ErrorUserOrCredenticalsUnknown,

    ErrorInvalidArguments,


    ErrorUserNoVehicles, //Benutzer hat keine Fahrzeuge zugewiesen

    ErrorVehicleNameAlreadyUsed,
    ErrorVehicleNumberplateAlreadyUsed,
    ErrorUserInsufficientRightsForVehicle,

    ErrorDriverNameNotFilled,
    ErrorDriverDinAlreadyUsed,
    ErrorDriverPinAlreadyUsed,
    ErrorUserInsufficientRights,
    ErrorNotAllowedByObvitix

}
