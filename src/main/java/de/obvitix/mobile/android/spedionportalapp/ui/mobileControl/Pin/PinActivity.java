/*
 * Lets the user enter a numeric code, ask the service for a pin, and copy the resulting pin by
 * tapping it. The generate button sends the request through MobileControlPinResponse.request. The
 * outcome comes back as an EventBus event to one of three main-thread handlers: a pin response, a
 * service error or a network error. The activity receives these only between onStart and onStop.
 * pinCode and the result area's visibility are saved in the instance state so they survive
 * recreation.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.mobileControl.Pin;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Toast;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.base.portal.model.webservice.WebserviceResponseCode;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.databinding.ActivityMobileControlPinBinding;
import de.obvitix.mobile.android.spedionportalapp.model.mobileControl.MobileControlPinResponse;
import de.obvitix.mobile.android.spedionportalapp.service.RequestNetworkError;
import de.obvitix.mobile.android.spedionportalapp.service.RequestServiceError;
import de.obvitix.mobile.android.spedionportalapp.ui.base.AbstractObvitixPortalAppToolbarActivity;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.VolleyErrorDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PinActivity extends AbstractObvitixPortalAppToolbarActivity {

    private ActivityMobileControlPinBinding binding;

    private String pinCode;

    /**
     * Keys for the instance-state bundle, written in onSaveInstanceState and read back in
     * onCreate.
     */
    private final String TAG_RESULT_LAYOUT_VISIBLE = "TAG_RESULT_LAYOUT_VISIBLE";
    private final String TAG_RESULT_PIN = "TAG_RESULT_PIN";
    /**
     * The tag and request code are passed unchanged to the network error dialog.
     */
    private String TAG_PIN_GENERATION_ERROR = "TAG_PIN_GENERATION_ERROR";
    private int TAG_PIN_GENERATION_ERROR_CODE = 287;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMobileControlPinBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        displayHomeAsUpIsEnabled();
        // The result area stays hidden until a reply arrives. The restore block below can override
        // this after recreation because it runs later.
        binding.pinResultLinearLayout.setVisibility(  View.GONE);

        // setFilters replaces the field's whole filter array, so any filter set on the field
        // before this, such as a length limit, is no longer applied.
        binding.pinEditTextPin.setFilters(new InputFilter[] {new NumericFilter()} );
        binding.mobileControlPinResult.setOnClickListener(v->{
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Copied Text", binding.mobileControlPinResult.getText());

            if(clipboard != null)
                clipboard.setPrimaryClip(clip);

                Toast.makeText(this, getString(R.string.mobile_control_pin_result_copy), Toast.LENGTH_LONG).show();
        });


        // Only emptiness is checked here, because NumericFilter already keeps non-digits out of
        // the field. An empty field shows an error and hides any earlier result.
        binding.pinButtonGenerate.setOnClickListener(v -> {
            String val = binding.pinEditTextPin.getText().toString();
            if(val.isEmpty()){
                binding.pinTextInputLayout.setError(getString(R.string.mobile_control_generate_wrong_pin));
                binding.pinResultLinearLayout.setVisibility(  View.GONE);

            }else{
                binding.pinTextInputLayout.setErrorEnabled(false);
                MobileControlPinResponse.request(getBaseContext() ,val );
            }
        });

        // pinCode changes only on a successful reply, so after recreation the label shows the last
        // pin received. If no pin was received, pinCode is null and the label is empty, even if an
        // error text was shown before.
        if(savedInstanceState!=null){
            if (savedInstanceState.containsKey(TAG_RESULT_LAYOUT_VISIBLE)) {
                binding.pinResultLinearLayout.setVisibility(savedInstanceState.getInt(TAG_RESULT_LAYOUT_VISIBLE));}
            if (savedInstanceState.containsKey(TAG_RESULT_PIN)) {
                pinCode = savedInstanceState.getString(TAG_RESULT_PIN);
                binding.mobileControlPinResult.setText(pinCode);
            }

        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Keep the result visibility and the pin across recreation.
        outState.putInt(TAG_RESULT_LAYOUT_VISIBLE, binding.pinResultLinearLayout.getVisibility());
        // pinCode may be null. The key is still written, so containsKey is true on restore and
        // setText(null) leaves the label empty.
        outState.putString(TAG_RESULT_PIN,pinCode);
    }




    @Override
    protected void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        // The activity receives no events while it is stopped.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MobileControlPinResponse response){
        LogEx.v("onResponse");

        binding.pinResultLinearLayout.setVisibility(  View.VISIBLE);
        // A pin is shown only when the code is OK and both the data and its pin are non-null. Any
        // other reply shows the generic error text, and pinCode keeps its earlier value.
        if(response.getResponseCode()== WebserviceResponseCode.OK&&response.getData()!=null&&  response.getData().getPin() != null ){
        pinCode  = response.getData().getPin();
        binding.mobileControlPinResult.setText(pinCode);
        }else{
            binding.mobileControlPinResult.setText(getString(R.string.mobile_control_generate_pin_error_result));
        }

    }

    /**
     * A refusal (a reply without the OK code) reaches the screen as RequestServiceError, not as the
     * response, so it is shown here like the response's failure branch above.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RequestServiceError error){
        // Both this handler and the network one below update the label without changing pinCode.
        LogEx.v("OnError");
        binding.pinResultLinearLayout.setVisibility(  View.VISIBLE);
        binding.mobileControlPinResult.setText(getString(R.string.mobile_control_generate_pin_error_result));
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RequestNetworkError error){
        LogEx.v("OnError");
        // Unlike the other two handlers, this one leaves the result area's visibility as it is and
        // also opens an error dialog built from the Volley error.
        VolleyErrorDialogFragment.showErrorDialogFragment(error.getVolleyError(), TAG_PIN_GENERATION_ERROR_CODE, null, this, TAG_PIN_GENERATION_ERROR, getSupportFragmentManager());
        binding.mobileControlPinResult.setText(  getString(R.string.mobile_control_generate_pin_network_error_result));

    }




}
