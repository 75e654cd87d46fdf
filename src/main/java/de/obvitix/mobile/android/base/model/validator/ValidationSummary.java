/*
 * Combines SingleValidationResult objects into one verdict and one multi-line error text that a
 * dialog titled errorTitle can show.
 */
package de.obvitix.mobile.android.base.model.validator;

/**
 * Encapsulates the result of a many validations
 * 
 */
public class ValidationSummary {

	/**
	 * Starts true, so a summary with nothing added counts as successful; the &= in add makes it
	 * false for good after one failure.
	 */
	private Boolean result = true;
	private boolean strict = false;

	private final String errorTitle;
	private StringBuilder builder;

	public ValidationSummary(String errorTitle) {
		this.errorTitle = errorTitle;
		this.builder = new StringBuilder(32);
	}

	public void add(SingleValidationResult result) {
		this.result &= result.wasSuccessful();
		if (!result.wasSuccessful()) {
			// Strictness is taken only from failures, so adding (true, strict) and then (false,
			// not strict) leaves strict false.
			strict = strict | result.isStrict();
			this.builder.append(result.getErrorMessage()).append("\n");
		}
	}

	public boolean wasSuccessful() {
		return result;
	}
	
	/**
	 * @return true, if notStrict = false
	 */
	public boolean isStrict(){
		return strict;
	}

	public String getErrorMessage() {
		return builder.toString();
	}

	public String getErrorDialogTitle() {
		return errorTitle;
	}
}
