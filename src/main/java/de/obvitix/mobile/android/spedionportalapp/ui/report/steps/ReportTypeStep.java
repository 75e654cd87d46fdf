/*
 * Shows a form step with two dropdowns, one for the report type and one for the kind of object
 * (vehicle or driver) the report covers, and writes the choice into a shared StepsViewModel. The
 * dropdowns start disabled with one blank entry. setReportGeneratorInfoResponse fills the report
 * list, hooks both selection listeners and restores an earlier choice from the view model. Each
 * later selection runs updateData, which stores the report and kind and refreshes the date limits,
 * and then tells the hosting activity through IReportTypeCallback. The subtitle and the validity
 * check are derived from the view model and from whether both dropdowns are enabled.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.report.steps;

import android.app.Activity;
import android.text.Html;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.report.ReportGeneratorInfo;
import de.obvitix.mobile.android.spedionportalapp.model.report.ReportObjectType;
import de.obvitix.mobile.android.spedionportalapp.ui.ObvitixPortalApplication;
import de.obvitix.mobile.android.spedionportalapp.ui.report.interfaces.IReportTypeCallback;
import de.obvitix.mobile.android.spedionportalapp.ui.report.viewModel.StepsViewModel;
import de.obvitix.mobile.android.spedionportalapp.utils.prefs.UserRightsHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.SpinnerHelper;

import ernestoyaquello.com.verticalstepperform.Step;

import java.util.ArrayList;
import java.util.List;

public class ReportTypeStep extends Step<Pair<ReportGeneratorInfo, Integer>> {
  /**
   * Backing lists for the two adapters; an ArrayAdapter keeps the list it is given, so adding to
   * these lists and calling clear() on the adapters change the same entries.
   */
  private final ArrayList<String> listTypeOfReport = new ArrayList<>();
  private final ArrayList<String> listTypeOfReportObject = new ArrayList<>();
  /**
   * Kind code that getReportObjectName names as vehicle; any other code is named as driver.
   */
  public static int VEHICLE_TYPE = 0;
  /**
   * Null until setReportGeneratorInfoResponse runs; while it is null showSpinners hides both
   * dropdowns, and report spinner positions index straight into this list.
   */
  private List<ReportGeneratorInfo> reportGeneratorInfoResponse;
  private LinearLayout linearLayout;
  private ArrayAdapter<String> reportAdapter;
  private ArrayAdapter<String> reportAdapterObject;
  public TextView spinnerInfoText;
  public SpinnerHelper spinnerReport;
  public SpinnerHelper spinnerObject;

  private LayoutInflater inflater;
  private IReportTypeCallback reportTypeCallback;
  private StepsViewModel stepsViewModel;

  public ReportTypeStep(String title, Activity context,
                        StepsViewModel stepsViewModel) {
    super(title);
    // The hosting Activity must implement IReportTypeCallback, otherwise this cast throws
    // ClassCastException when the step is built.
    this.reportTypeCallback = (IReportTypeCallback) context;
    this.stepsViewModel = stepsViewModel;
  }

  @Override
  public Pair<ReportGeneratorInfo, Integer> getStepData() {
    // Null unless the view model holds both a report and a kind, which is why
    // changeSpinnerSelection checks for null first.
    return stepsViewModel.getTypeDataStep();
  }

  @Override
  public String getStepDataAsHumanReadableString() {
    if (stepsViewModel.isTypeDataValid())
      return subtitleText(stepsViewModel.getTypeReport().getTranslatedReportName(), stepsViewModel.getTypeObject());
    return ObvitixPortalApplication.getAppContext().getString(R.string.no_data_available);
  }

  public String subtitleText(String type, Integer report) {
    // Example: type "Monthly" with kind 0 gives "Monthly - " followed by the vehicle string, and
    // any other kind gives the driver string.
    return type + " - " + getReportObjectName(report);
  }

  @Override
  public void restoreStepData(Pair<ReportGeneratorInfo, Integer> data) {
    // The selection lives in the view model and not in the passed pair, so restoring only
    // refreshes the subtitle.
    setSubtitle();
  }

  @Override
  protected IsDataValid isStepDataValid(Pair<ReportGeneratorInfo, Integer> stepData) {
    // Validity only means both spinners were filled and enabled, not that a particular entry is
    // chosen. The error shows until the report list arrives, or while the report offers no kind
    // the user may choose.
    boolean dataIsValid = spinnerObject.isEnabled() && spinnerReport.isEnabled();
    String errorMessage = dataIsValid ? "" : getContext().getString(R.string.report_step_one_error_selection);
    return new IsDataValid(dataIsValid, errorMessage);
  }

  private void setSubtitle() {
    // The subtitle is blanked, not left stale, while the step is invalid.
    if (isStepDataValid()) {
      updateSubtitle(getStepDataAsHumanReadableString(), false);
    } else {
      updateSubtitle("", false);
    }
  }

  @Override
  protected View createStepContentLayout() {
    return createReportType();
  }

  @Override
  protected void onStepOpened(boolean animated) {
    showSpinners();
    setSubtitle();
  }

  private void showSpinners() {
    // Before a report list has arrived the dropdowns are hidden, even though createReportType made
    // them visible.
    int visibility = reportGeneratorInfoResponse == null ? View.GONE : View.VISIBLE;
    spinnerReport.setVisibility(visibility);
    spinnerObject.setVisibility(visibility);
  }

  private void changeSpinnerSelection() {
    // Entries are matched by display text; the loop does not stop at a match, so when several
    // entries share a text the last one ends up selected.
    if (getStepData() != null && getStepData().first != null && spinnerReport != null) {
      for (int i = 0; i < spinnerReport.getCount(); i++) {
        if (spinnerReport.getItemAtPosition(i).equals(getStepData().first.getTranslatedReportName())) {
          spinnerReport.setSelection(i);
        }
      }
    }

    if (getStepData() != null && getStepData().second != null && spinnerObject != null) {
      for (int i = 0; i < spinnerObject.getCount(); i++) {
        if (spinnerObject.getItemAtPosition(i).equals(getReportObjectName(getStepData().second))) {
          spinnerObject.setSelection(i);
        }
      }
    }
  }

  @Override
  protected void onStepClosed(boolean animated) {
    setSubtitle();
  }

  @Override
  protected void onStepMarkedAsCompleted(boolean animated) {
    setSubtitle();
  }

  @Override
  protected void onStepMarkedAsUncompleted(boolean animated) {
  }

  private void updateData() {
    // The report is stored first because updateDatesMaxs reads it back from the view model.
    ReportGeneratorInfo selectedReport = getSelectedReport();
    stepsViewModel.setTypeReport(selectedReport);
    // date xillary info for pickers is provided on the report type select step
    // The object spinner lists only the kinds populateObjectSpinner shows (driver only with its
    // right), so its position indexes those, not all of the report's kinds.
    ArrayList<Integer> shownObjectTypes = new ArrayList<>();
    // Repeats the filter of populateObjectSpinner so that list positions line up with the dropdown
    // entries.
    for (int i = 0; selectedReport != null && i < selectedReport.getAvailableForObjectType().size(); i++) {
      int objectType = selectedReport.getAvailableForObjectType().get(i);
      if (objectType == ReportObjectType.VEHICLE_TYPE || (objectType == ReportObjectType.DRIVER_TYPE && UserRightsHelper.isDriverDataAllowed()))
        shownObjectTypes.add(objectType);
    }
    // A position outside the shown kinds, such as -1 when nothing is selected, keeps the previous
    // kind. Example: report kinds [vehicle, driver] without the driver right show one entry, so
    // only position 0 is accepted and stores the vehicle kind.
    if (spinnerObject.getSelectedItemPosition() >= 0
        && spinnerObject.getSelectedItemPosition() < shownObjectTypes.size()) {
      stepsViewModel.setTypeObject(shownObjectTypes.get(spinnerObject.getSelectedItemPosition()));
    }
    stepsViewModel.updateDatesMaxs();
    setSubtitle();
  }

  private ReportGeneratorInfo getSelectedReport() {
    // Needs reportGeneratorInfoResponse to be set; the first report whose translated name equals
    // the selected text wins, and null comes back when none matches.
    for (ReportGeneratorInfo report : reportGeneratorInfoResponse) {
      if (spinnerReport.getSelectedItem().equals(report.getTranslatedReportName())) {
        return report;
      }
    }
    return null;
  }

  private View createReportType() {
    // One blank entry and disabled dropdowns keep the step invalid until a report list is loaded.
    listTypeOfReport.add("");
    listTypeOfReportObject.add("");
    inflater = LayoutInflater.from(getContext());
    linearLayout = (LinearLayout) inflater.inflate(R.layout.report_step1, null, false);

    spinnerReport = new SpinnerHelper(linearLayout.findViewById(R.id.spinner_report_type));
    spinnerObject = new SpinnerHelper(linearLayout.findViewById(R.id.spinner_report_object));
    spinnerInfoText = linearLayout.findViewById(R.id.spinner_info_text);
    spinnerReport.setVisibility(View.VISIBLE);
    spinnerObject.setVisibility(View.VISIBLE);
    spinnerReport.setEnabled(false);
    spinnerObject.setEnabled(false);
    reportAdapter = new ArrayAdapter<String>(
        getContext(),
        android.R.layout.simple_spinner_item, listTypeOfReport);
    reportAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    reportAdapterObject = new ArrayAdapter<String>(
        getContext(),
        android.R.layout.simple_spinner_item, listTypeOfReportObject);
    reportAdapterObject.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinnerReport.setAdapter(reportAdapter);
    spinnerObject.setAdapter(reportAdapterObject);

    return linearLayout;
  }

  private void populateReportSpinner(List<ReportGeneratorInfo> reportGeneratorInfoResponse) {
    // Appends to whatever the list holds, so the caller clears the adapter first to avoid repeated
    // names on a reload.
    for (ReportGeneratorInfo info : reportGeneratorInfoResponse) {
      listTypeOfReport.add(info.getTranslatedReportName());
    }
    spinnerReport.setEnabled(true);
    reportAdapter.notifyDataSetChanged();
  }

  private void populateObjectSpinner(int position) {
    // Clearing through the adapter also empties listTypeOfReportObject, including its first blank
    // entry.
    reportAdapterObject.clear();
    // Position indexes the report list directly, which works because the report dropdown lists
    // exactly these reports in the same order.
    for (int info : reportGeneratorInfoResponse.get(position).getAvailableForObjectType()) {
      switch (info) {
        case 0:
          listTypeOfReportObject.add(getContext().getString(R.string.vehicle));
          break;
        case 1:
          if (!UserRightsHelper.isDriverDataAllowed()) {
            // continue moves on to the next kind, so a driver kind without the right adds nothing;
            // codes other than 0 and 1 add nothing either.
            continue;
          }
          listTypeOfReportObject.add(getContext().getString(R.string.driver));
          break;
      }
    }
    // A report with no kind the user may choose leaves the step invalid.
    spinnerObject.setEnabled(reportAdapterObject.getCount() > 0);
    reportAdapterObject.notifyDataSetChanged();
  }

  private void showCommentTextView(int position) {
    if (reportGeneratorInfoResponse.get(position).getHtmlComment() != null) {
      spinnerInfoText.setVisibility(View.VISIBLE);
      // Html.fromHtml parses the markup and String.valueOf keeps only its text, so the note is
      // shown as plain text.
      String spanned = String.valueOf(Html.fromHtml(reportGeneratorInfoResponse.get(position).getHtmlComment()));
      spinnerInfoText.setText(spanned);
    } else {
      // The text is cleared as well as hidden so a note from an earlier report cannot show again.
      spinnerInfoText.setText("");
      spinnerInfoText.setVisibility(View.GONE);
    }
  }

  public void setReportGeneratorInfoResponse(ArrayList<ReportGeneratorInfo> reportGeneratorInfoResponse) {
    this.reportGeneratorInfoResponse = reportGeneratorInfoResponse;
    // Clearing drops the blank entry and any earlier list before the new names go in.
    reportAdapter.clear();
    populateReportSpinner(reportGeneratorInfoResponse);
    spinnerReport.setEnabled(true);
    // A report change rebuilds the kind list for that position, then stores both selections in the
    // view model and notifies the activity.
    spinnerReport.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        populateObjectSpinner(position);
        reportAdapterObject.notifyDataSetChanged();
        showCommentTextView(position);
        markAsCompletedOrUncompleted(true);
        onReportTypeChange();
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });

    spinnerObject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A kind change keeps the report, so only the note is refreshed before the same update
        // path runs.
        showCommentTextView(spinnerReport.getSelectedItemPosition());
        markAsCompletedOrUncompleted(true);
        onReportTypeChange();
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });

    // Builds the kind list and note for whatever position the report dropdown holds now, reselects
    // entries from the view model's earlier pair, and then writes the current selection back.
    populateObjectSpinner(spinnerReport.getSelectedItemPosition());
    showCommentTextView(spinnerReport.getSelectedItemPosition());
    showSpinners();
    markAsCompletedOrUncompleted(true);
    changeSpinnerSelection();
    updateData();
  }

  private void onReportTypeChange() {
    // The view model is updated before the activity is told, so the callback sees the new
    // selection.
    updateData();
    reportTypeCallback.onReportTypeChange();
  }

  public static String getReportObjectName(int reportType) {
    return reportType == VEHICLE_TYPE ?
        ObvitixPortalApplication.getAppContext().getString(R.string.vehicle) :
        ObvitixPortalApplication.getAppContext().getString(R.string.driver);
  }
}
