/*
 * Pairs the states of a sent command with integer codes and converts between code, name and
 * displayed text. A static map built from every constant resolves a code to its state. fromString
 * resolves a name to its code, and SendCommandStateEntry turns a code into a localized label.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.mobileControl.SendCommand;

import android.content.Context;

import de.obvitix.mobile.android.spedionportalapp.R;

import java.util.HashMap;
import java.util.Map;

public enum SendCommandState {

    NOT_SENT(1),
    SENT(2),
    RECEIVED(3),
    NULL(null),
    EMPTY(0);

    private Integer value;
    /**
     * Keyed by each constant's code, with a null key for NULL; the static block fills it after the
     * constants exist.
     */
    private static Map map = new HashMap<>();

    private SendCommandState(Integer value) {
        this.value = value;
    }
    public Integer getValue() {
        return value;
    }

    /**
     * Int overload beside the built-in valueOf(String): 2 gives SENT and an unknown code gives
     * null. NULL is never returned, since an int cannot be null.
     */
    public static SendCommandState valueOf(int pageType) {
        return (SendCommandState) map.get(pageType);
    }

    static {
        for (SendCommandState pageType : SendCommandState.values()) {
            map.put(pageType.value, pageType);
        }
    }

    /**
     * Case-insensitive name lookup returning the code. "sent" gives 2, "null" gives NULL's null
     * code, and null or unknown text gives 0, the same code as EMPTY.
     */
    public static Integer fromString(String text) {
        if (text != null) {
            for (SendCommandState b : SendCommandState.values()) {
                if (b != null) {
                    if (text.equalsIgnoreCase(b.name())) {
                        return b.getValue();
                    }
                }
            }
        }

        return 0;
    }

    static class SendCommandStateEntry {
        private Context context;

        SendCommandStateEntry(Context context) {
            super();
            this.context = context;
        }

        /**
         * 0, null (the NULL state) and unknown values give the undefined text.
         */
        public String translatedStringValueOfState(Integer state){
            // Null is mapped to 0 before the switch, so unboxing cannot throw; codes 1 to 3 match
            // NOT_SENT, SENT and RECEIVED.
            switch (state != null ? state : 0) {
                case 1:
                    return this.context.getString(R.string.mobile_control_state_enum_not_send_value);
                case 2:
                    return this.context.getString(R.string.mobile_control_state_enum_send_value);
                case 3:
                    return this.context.getString(R.string.mobile_control_state_enum_received_value);
                default:
                    return this.context.getString(R.string.undefined);
            }
        }
    }
}
