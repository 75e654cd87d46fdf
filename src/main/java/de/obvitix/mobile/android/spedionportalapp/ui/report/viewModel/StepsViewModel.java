/*
 * Holds the report form's choices across its steps: report type and object kind, chosen entities,
 * time range, date limits and generation state. The type step writes the report and kind and calls
 * updateDatesMaxs to take the report's limits. Validity checks gate getTypeDataStep and
 * generateRequestBody, which builds the server request from the stored values. clearData resets
 * the entity and date parts along with the shared holders.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.report.viewModel;

import android.util.Pair;

import androidx.lifecycle.ViewModel;

import de.obvitix.mobile.android.spedionportalapp.model.report.ReportGenerationContext;
import de.obvitix.mobile.android.spedionportalapp.model.report.ReportGenerationRequest;
import de.obvitix.mobile.android.spedionportalapp.model.report.ReportGeneratorInfo;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.HolderDriverListData;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.HolderINamedEntity;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.INamedEntity;
import de.obvitix.mobile.android.spedionportalapp.ui.ObvitixPortalApplication;
import de.obvitix.mobile.base.utils.datetime.DateUtilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.TimeZone;

public class StepsViewModel extends ViewModel {

  /**
   * Fallback that getMaxDays returns while no report limit is stored.
   */
  private static Integer DEFAULT_MAX_DAYS = 7;

  /**
   * Both defaults are computed once, when the class loads: midnight yesterday and midnight today,
   * used by getTimeDataStep while start or end is missing.
   */
  private static Date DEFAULT_START = DateUtilities.toDateAtMidnight(DateUtilities
      .addDays(DateUtilities.getActDateTime(), -1));
  private static Date DEFAULT_END = DateUtilities.toDateAtMidnight(DateUtilities
      .getActDateTime());

  private Integer maxDays;
  private ReportGeneratorInfo typeReport;
  private Integer typeObject;
  /**
   * Kind held before the latest setTypeObject call, read by isReportTypeChanged.
   */
  private Integer lastTypeObject;

  private ArrayList<INamedEntity> entities;

  private Date start;
  private Date end;
  private Date earliestReportBegin;

  private ReportGenerationContext reportGenerationContext;

  private boolean isReportGenerating;

  public void setEntities(ArrayList<INamedEntity> entities) {
    this.entities = entities;
  }

  public ArrayList<INamedEntity> getArrayList() {
    return entities;
  }

  public ReportGeneratorInfo getTypeReport() {
    return typeReport;
  }

  public void setTypeReport(ReportGeneratorInfo reportGeneratorInfo) {
    this.typeReport = reportGeneratorInfo;
  }

  public Integer getTypeObject() {
    return typeObject;
  }

  public void setTypeObject(Integer objectInfo) {
    // On the first call both fields take the new value. Example: set(0) gives last 0 and current
    // 0; set(1) then gives last 0 and current 1; set(1) again gives last 1 and current 1.
    lastTypeObject = lastTypeObject == null ? objectInfo : typeObject;
    this.typeObject = objectInfo;
  }

  public Date getEnd() {
    return end;
  }

  public void setEnd(Date end) {
    this.end = end;
  }

  public Date getStart() {
    return start;
  }

  public void setStart(Date start) {
    this.start = start;
  }

  public Date getEarliestReportBegin() {
    return earliestReportBegin;
  }

  public void setEarliestReportBegin(Date earliestReportBegin) {
    this.earliestReportBegin = earliestReportBegin;
  }

  public void updateDatesMaxs() {
    // date xillary info for pickers is provided on the report type select step
    if (getTypeReport().getEarliestReportBegin() != null) {
      // Earliest begin stays from an earlier report when the new one has none, while maxDays below
      // is always replaced, possibly by null, which getMaxDays turns into 7.
      earliestReportBegin = earliestDateStringToDate(getTypeReport().getEarliestReportBegin());
    }
    maxDays = getTypeReport().getMaxReportIntervalInDays();
  }

  public Integer getMaxDays() {
    return maxDays != null ? maxDays : DEFAULT_MAX_DAYS;
  }

  public void setMaxDays(Integer maxDays) {
    this.maxDays = maxDays;
  }

  public boolean isTypeDataValid() {

    if (typeReport == null || typeObject == null)
      return false;
    else
      return true;
  }

  public Pair<ReportGeneratorInfo, Integer> getTypeDataStep() {

    // Null rather than a pair with null members, so callers test only the pair.
    return isTypeDataValid() ? new Pair<>(typeReport, typeObject) : null;
  }

  public boolean isEntitiesListEmpty() {
    return entities == null || entities.isEmpty();
  }

  public boolean isReportTypeChanged() {
    return lastTypeObject != typeObject;
  }

  public boolean isBodyDataValid() {
    // A request needs a report, a kind, at least one entity, and both start and end.
    if (typeReport == null || typeObject == null)
      return false;

    if (entities == null || entities.size() <= 0)
      return false;

    return isDateInfoValid();
  }

  public boolean isDateInfoValid() {
    if (start == null || end == null)
      return false;

    return true;
  }

  public Pair<Date, Date> getTimeDataStep() {
    return isDateInfoValid() ? new Pair<>(start, end) : new Pair<>(DEFAULT_START, DEFAULT_END);
  }

  private Date earliestDateStringToDate(String dateString) {
    // The pattern has no zone part, so the text is read in the device's default time zone.
    return DateUtilities.toDate(dateString, "yyyy-MM-dd'T'HH:mm:ss", TimeZone.getDefault());
  }

  public ReportGenerationRequest generateRequestBody() {
    if (!isBodyDataValid())
      return null;

    ReportGenerationRequest body = new ReportGenerationRequest();
    body.setReportTypeName(getTypeReport().getReportTypeName());
    body.setReportObjectType(getTypeObject());
    body.setObjectList(iNameEntityToIntegerList());
    body.setStartTime(getStart());
    body.setEndTime(getEnd());
    // Language code of the app's current locale, such as "de".
    String languageCode = ObvitixPortalApplication.getAppContext().getResources().getConfiguration().locale.getLanguage();
    body.setLanguageCode(languageCode);

    return body;
  }

  private ArrayList<Integer> iNameEntityToIntegerList() {
    // Stays null for a null or empty entity list; generateRequestBody never gets there because
    // isBodyDataValid rejects that case.
    ArrayList<Integer> list = null;
    if (entities != null && entities.size() > 0) {
      list = new ArrayList<>();
      for (INamedEntity entity : entities) {
        // A group adds the ids of its children and not its own id; a group with no children adds
        // nothing.
        if (entity.isGroup()) {
          if (entity.getChildren() != null && entity.getChildren().size() > 0) {
            for (INamedEntity child : entity.getChildren()) {
              list.add(child.getId());
            }
          }
        } else {
          list.add(entity.getId());
        }
      }
      // remove duplicates
      LinkedHashSet<Integer> hs = new LinkedHashSet<>(list);
      list = new ArrayList<>(hs);
      Collections.sort(list);
    }
    return list;
  }

  /**
   * Leaves the report, the kind, lastTypeObject and the generation state untouched.
   */
  public void clearData() {
    setEntities(null);
    HolderDriverListData.resetHolder();
    HolderINamedEntity.resetHolder();
    setStart(null);
    setEnd(null);
    setEarliestReportBegin(null);
    setMaxDays(null);
  }

  public ReportGenerationContext getReportGenerationContext() {
    return reportGenerationContext;
  }

  public void setReportGenerationContext(ReportGenerationContext reportGenerationContext) {
    this.reportGenerationContext = reportGenerationContext;
  }

  public boolean isReportGenerating() {
    return isReportGenerating;
  }

  public void setReportGenerating(boolean reportGenerating) {
    isReportGenerating = reportGenerating;
  }
}
