/*
 * Displays the readings of a single TireState as labelled text lines. newInstance stores the tire
 * in the argument bundle, onCreate reads it back and shows or hides the host's detail container,
 * and onCreateView formats each reading into its view. Any reading that is null has its view
 * hidden, so only available values appear.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.tires;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.tires.TireState;
import de.obvitix.mobile.base.utils.datetime.DateUtilities;

import java.text.MessageFormat;

public class TireDetailFragment extends Fragment {

    /**
     * Key used for the fragment argument and also for the intent extra that TireListActivity sends
     * to TireDetailActivity.
     */
    public static final String TIRE_INFO = "TIRE_INFO";

    private TireState tireInfo = null;

    /**
     * The empty public constructor lets the framework recreate the fragment; its state then comes
     * back from the arguments set in newInstance.
     */
    public TireDetailFragment() {
    }

    /**
     * The tire travels in the arguments rather than in a field so it survives fragment recreation;
     * a null tire is stored as is and later leads to a hidden container.
     */
    public static TireDetailFragment newInstance(TireState tireInfo) {
        TireDetailFragment fragment = new TireDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(TIRE_INFO, tireInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        // The container belongs to the hosting activity, either TireDetailActivity or the two-pane
        // TireListActivity, and stays null when the fragment has no activity.
        FrameLayout tire_detail_container = null;
        if (getActivity() != null) {
            tire_detail_container = getActivity().findViewById(R.id.tire_detail_container);
        }

        // If the key exists but holds null, tireInfo stays null and the container below is hidden.
        if (getArguments() != null && getArguments().containsKey(TIRE_INFO)) {
            this.tireInfo = getArguments().getParcelable(TIRE_INFO);
        }

        // Nothing is changed when no container was found; otherwise the container is visible only
        // when there is a tire to show.
        if (tire_detail_container != null) {
            if (this.tireInfo != null) {
                tire_detail_container.setVisibility(View.VISIBLE);
            } else {
                tire_detail_container.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_tires_detail, container, false);

        // Without a tire the layout is returned unfilled.
        if (this.tireInfo != null) {
            //set name
            TextView tvTireName = rootView.findViewById(R.id.detailname);
            if (getActivity() != null){
                // The name line fills the tiresAxleName pattern with the axle and the readable
                // tire position.
                tvTireName.setText(MessageFormat.format(getActivity().getString(R.string.tiresAxleName), tireInfo.getAxle(), tireInfo.getReadableTirePosition()));
            }
            //pressure
            TextView tvPressureCelsius = rootView.findViewById(R.id.pressure_celsius);
            // Each reading follows the same rule: a non-null value is formatted into its string
            // pattern, and a null value hides the view instead of showing an empty label. The
            // pressure_celsius view receives the normalised pressure.
            if (this.tireInfo.getPressureNormalisedInBar() != null) {
                tvPressureCelsius.setText(MessageFormat.format(getActivity().
                        getString(R.string.tireTempCelsiusText), this.tireInfo.getPressureNormalisedInBar()));
            } else {
                tvPressureCelsius.setVisibility(View.GONE);
            }
            //pressure normal
            TextView tvPressureNormal = rootView.findViewById(R.id.pressure_normal);
            // The pressure_normal view receives the raw pressure value.
            if (this.tireInfo.getPressureInBar() != null) {
                tvPressureNormal.setText(MessageFormat.format(getActivity().
                        getString(R.string.tireTempNormalText), this.tireInfo.getPressureInBar()));
            } else {
                tvPressureNormal.setVisibility(View.GONE);
            }
            //target_pressure_celsius
            TextView tvTargetPressureCelsius = rootView.findViewById(R.id.target_pressure_celsius);
            // The target_pressure_celsius view receives the normalised target pressure.
            if (this.tireInfo.getTargetNormalizedPressureInBar() != null) {
                tvTargetPressureCelsius.setText(MessageFormat.format(getActivity().
                        getString(R.string.tireTargetCelsiusText), this.tireInfo.getTargetNormalizedPressureInBar()));
            } else {
                tvTargetPressureCelsius.setVisibility(View.GONE);
            }
            //target_pressure_normal
            TextView tvTargetPressureNormal = rootView.findViewById(R.id.target_pressure_normal);
            // The target_pressure_normal view receives the raw target pressure.
            if (this.tireInfo.getTargetPressureInBar() != null) {
                tvTargetPressureNormal.setText(MessageFormat.format(getActivity().
                        getString(R.string.tireTargetNormalText), this.tireInfo.getTargetPressureInBar()));
            } else {
                tvTargetPressureNormal.setVisibility(View.GONE);
            }
            //tire temperature
            TextView tvTireTemp = rootView.findViewById(R.id.tire_temperature);
            if (this.tireInfo.getTemperatureInCelsius() != null) {
                tvTireTemp.setText(MessageFormat.format(getActivity().getString(R.string.tireTempText), this.tireInfo.getTemperatureInCelsius()));
            } else {
                tvTireTemp.setVisibility(View.GONE);
            }
            //state
            TextView tvState = rootView.findViewById(R.id.state);
            // The state level is inserted into the tireState pattern through MessageFormat's
            // default formatting of that object.
            if (this.tireInfo.getStateLevel() != null) {
                tvState.setText(MessageFormat.format(getActivity().getString(R.string.tireState), this.tireInfo.getStateLevel()));
            } else {
                tvState.setVisibility(View.GONE);
            }
            //description
            TextView tvDescription = rootView.findViewById(R.id.description);
            if (this.tireInfo.getStateDescription() != null) {
                tvDescription.setText(MessageFormat.format(getActivity().getString(R.string.tireDescription), this.tireInfo.getStateDescription()));
            } else {
                tvDescription.setVisibility(View.GONE);
            }
            //lastRefresh
            TextView tvLastRefresh = rootView.findViewById(R.id.last_refresh);
            // The last update is first converted to text by DateUtilities.toCurrentDateString and
            // then placed in the tireLasRefresh pattern.
            if (this.tireInfo.getLastUpdate() != null) {
                tvLastRefresh.setText(MessageFormat.format(getActivity().
                        getString(R.string.tireLasRefresh), DateUtilities.toCurrentDateString(this.tireInfo.getLastUpdate())));
            } else {
                tvLastRefresh.setVisibility(View.GONE);
            }

        }
        return rootView;
    }

}
