/*
 * Runs a list of validation entries in insertion order: validate() gathers each entry's result
 * into a ValidationSummary titled errorTitle, validate(element) checks the same element with every
 * entry, and validateSilent gives one boolean for typing-mode entries. stopAndClear detaches and
 * drops all entries so the manager can be refilled.
 */
package de.obvitix.mobile.android.base.util.validation;

import de.obvitix.mobile.android.base.model.validator.IValidationEntry;
import de.obvitix.mobile.android.base.model.validator.ValidationSummary;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class ValidationManager<T> implements Serializable {

    private static final long serialVersionUID = -998480475164305298L;
    private List<IValidationEntry<T>> entries = new LinkedList<>();
    private final String errorTitle;


    public ValidationManager(String errorTitle) {
        this.errorTitle = errorTitle;
    }

    public boolean validateSilent() {
        boolean isValid = true;
        for (IValidationEntry<T> entry : entries) {
            // Only entries that validate while typing count. With no such entries the result is
            // true. Each of them is checked, so every failing field shows its error.
            if (entry.isValidationWhileTypingActive())
                isValid = entry.validateSilent() && isValid;
        }
        return isValid;
    }

    public void addValidationEntry(IValidationEntry<T> entry) {
        entries.add(entry);
    }

    public void addAllEntries(List<IValidationEntry<T>> entries) {
        // Only the list's elements are copied in; later changes to the passed list don't reach the
        // manager.
        this.entries.addAll(entries);
    }


    public ValidationSummary validate() {
        ValidationSummary summary = new ValidationSummary(errorTitle);
        for (IValidationEntry<T> entry : entries) {
            summary.add(entry.validate());
        }
        return summary;
    }

    public ValidationSummary validate(T element) {
        ValidationSummary summary = new ValidationSummary(errorTitle);
        for (IValidationEntry<T> entry : entries) {
            summary.add(entry.validate(element));
        }
        return summary;
    }

    public void stopAndClear() {
        for (IValidationEntry<T> entry : entries) {
            // Stopping comes before clearing so entries such as EditTextValidationEntry remove
            // their text watchers; dropped without stopping, they would keep validating on each
            // keystroke.
            entry.stopValidation();
        }
        entries.clear();
    }

}
