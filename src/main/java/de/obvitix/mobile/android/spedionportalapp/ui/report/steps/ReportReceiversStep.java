/*
 * Stepper-form step for choosing a report's receivers; all of its state lives in the shared
 * StepsViewModel, not in the step. Its button starts either a driver or a vehicle selection screen
 * for result, chosen by the view model's object type. The selection comes back through
 * onReportReceiversData, which stores it and refreshes the subtitle. Validity and the summary both
 * rest on getUniqueEntities, which flattens groups into their vehicles, drops duplicates and sorts
 * what remains.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.report.steps;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.report.ReportObjectType;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.INamedEntity;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.INamedEntityComparator;
import de.obvitix.mobile.android.spedionportalapp.ui.message.VehicleAndDriverSelectActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.report.ReportActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.report.SelectDriverActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.report.interfaces.IReportReceiversCallback;
import de.obvitix.mobile.android.spedionportalapp.ui.report.viewModel.StepsViewModel;

import ernestoyaquello.com.verticalstepperform.Step;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;

public class ReportReceiversStep extends Step<ArrayList<INamedEntity>> implements IReportReceiversCallback {

    /**
     * These request codes are passed to startActivityForResult on the report activity. The vehicle
     * screen uses 381 and the driver screen uses 382.
     */
    public static final int REPORT_VEHICLE_RECEIVER_REQUEST_CODE = 381;
    public static final int REPORT_DRIVER_RECEIVER_REQUEST_CODE = 382;

    private boolean hasValidData = false;
    private final ReportActivity reportActivity;
    private Button receiversButton;
    private StepsViewModel stepsViewModel;

    public ReportReceiversStep(String title, ReportActivity context, StepsViewModel stepsViewModel) {
        super(title);
        this.reportActivity = context;
        this.stepsViewModel = stepsViewModel;
    }

    @Override
    public ArrayList<INamedEntity> getStepData() {
        // This returns the view model's list, not data held by the step, so restoreStepData
        // ignores its argument.
        return stepsViewModel.getArrayList();
    }

    @Override
    public String getStepDataAsHumanReadableString() {
        // Emptiness is checked on the raw list, but the count shown comes from the flattened
        // unique entities.
        if (stepsViewModel.isEntitiesListEmpty())
            return reportActivity.getString(R.string.report_step_two_error_selection);
        else {
            return MessageFormat.format(reportActivity.getString(R.string.report_step_two_selected), countUniqueEntities(), ReportObjectType.getReportObjectTypeString(stepsViewModel.getTypeObject(), reportActivity));
        }
    }

    @Override
    public void restoreStepData(ArrayList<INamedEntity> data) {
        setSubtitle();
        isStepDataValid(stepsViewModel.getArrayList());
    }


    @Override
    protected IsDataValid isStepDataValid(ArrayList<INamedEntity> stepData) {
        // The passed stepData is ignored. Validity means the view model holds a list whose
        // flattened, deduplicated count is above zero.
        hasValidData = stepsViewModel.getArrayList() != null && countUniqueEntities()>0;

        String error;
        if (!hasValidData)
            error = reportActivity.getString(R.string.report_step_two_error_selection);
        else
            error = "";



        return new IsDataValid(hasValidData, error);
    }


    public void updateSubtitle() {
        setSubtitle();
    }

    @Override
    protected View createStepContentLayout() {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.report_step2, null, false);


        receiversButton = linearLayout.findViewById(R.id.step2_select_object);

        receiversButton.setOnClickListener(view -> {
            if (reportActivity != null) {
                // DRIVER_TYPE opens the driver picker with groups shown. Any other object type
                // falls through to the vehicle picker, which shows groups and pulled units and
                // hides drivers.
                if (stepsViewModel.getTypeObject().equals(ReportObjectType.DRIVER_TYPE)) {

                    Intent intent = new Intent(reportActivity, SelectDriverActivity.class);
                    intent.putExtra("DRIVER_SELECT_REQUEST_CODE", true);
                    intent.putExtra("SHOW_GROUPS", true);
                    intent.putExtra("SELECTED_ENTITIES_TAG", "SELECTED_ENTITIES_TAG");

                    reportActivity.startActivityForResult(intent, REPORT_DRIVER_RECEIVER_REQUEST_CODE);
                } else { /* Vehicle Select by default */

                    Intent intent = new Intent(reportActivity, VehicleAndDriverSelectActivity.class);
                    intent.putExtra("VEHICLE_SELECTED_ENTITIES", true);
                    intent.putExtra("VEHICLE_SHOW_GROUPS", true);
                    intent.putExtra("VEHICLE_SHOW_PULLED_UNITS", true);
                    intent.putExtra("VEHICLE_HIDE_DRIVERS", true);

                    reportActivity.startActivityForResult(intent, REPORT_VEHICLE_RECEIVER_REQUEST_CODE);
                }


            }

        });

        return linearLayout;
    }

    @Override
    protected void onStepOpened(boolean animated) {
        setSubtitle();
    }

    private void setSubtitle() {
        // When the data is valid, the summary string becomes the subtitle; otherwise the subtitle
        // is cleared.
        if(isStepDataValid()) {
            updateSubtitle(getStepDataAsHumanReadableString(), false);
        }else {
            updateSubtitle("", false);
        }
    }

    @Override
    protected void onStepClosed(boolean animated) {
        // The subtitle is refreshed on closing as well as on opening, so it follows the view model
        // either way.
        setSubtitle();
    }

    @Override
    protected void onStepMarkedAsCompleted(boolean animated) {

    }

    @Override
    protected void onStepMarkedAsUncompleted(boolean animated) {

    }

    @Override
    public void onReportReceiversData(ArrayList<INamedEntity> receivers) {
        // The list must be stored first, because countUniqueEntities reads it back from the view
        // model.
        stepsViewModel.setEntities(receivers);
        hasValidData = receivers != null && countUniqueEntities()>0;
        setSubtitle();
    }


    public ArrayList<INamedEntity> getUniqueEntities() {
        if (stepsViewModel.getArrayList() == null)
            return null;

        ArrayList<INamedEntity> entitiesList = new ArrayList<>();
        for (INamedEntity entity : stepsViewModel.getArrayList()) {
            // A group adds only its children whose isVehicle is true, and never itself. Example:
            // [group{A, B}, A, driver group{D}] yields A, B, A, which becomes A, B after
            // deduplication, a count of 2. A selection made only of driver groups counts 0.
            if (entity.isGroup()) {
                for (INamedEntity child : entity.getChildren()) {
                    if (child.isVehicle())
                        entitiesList.add(child);
                }
            }

            if (!entity.isGroup())
                entitiesList.add(entity);

        }

        // Remove duplicates
        LinkedHashSet<INamedEntity> hs = new LinkedHashSet<>();
        // Deduplication relies on the entities' equals and hashCode, and it keeps first-occurrence
        // order until the final sort.
        hs.addAll(entitiesList);
        entitiesList.clear();
        entitiesList.addAll(hs);

        Collections.sort(entitiesList, new INamedEntityComparator());

        return entitiesList;
    }


    public int countUniqueEntities() {
        ArrayList<INamedEntity> entities = getUniqueEntities();

        // A missing list counts as zero instead of failing.
        if (entities == null)
            return 0;

        return entities.size();
    }


    public ArrayList<Integer> getEntitiesIds() {
        ArrayList<INamedEntity> entitiesList = getUniqueEntities();
        ArrayList<Integer> idList = new ArrayList<>();
        // This never returns null; with no list, the id list is simply empty.
        if (entitiesList != null)
            for (INamedEntity entry : entitiesList) {
                idList.add(entry.getId());
            }

        return idList;
    }
}
