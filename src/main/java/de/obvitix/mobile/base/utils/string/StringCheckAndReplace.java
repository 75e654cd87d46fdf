package de.obvitix.mobile.base.utils.string;

/**
 * Fluent steps on one string; null text stays null through every step and getResult then returns
 * null.
 */
public class StringCheckAndReplace {
	
	private String text;
	
	public StringCheckAndReplace(String data) {
		this.text = data;
	}
	
	public StringCheckAndReplace replaceAllSpecialChars(String replace) {
		if(text != null) {
			// Umlauts and ß count as special too, so call fixUmlaute and fixGermanSS first; a run
			// of characters becomes one replacement, "a€€b" with "_" gives "a_b".
			text = text.replaceAll("[^a-zA-Z0-9-_\\s]+", replace); // alles ersetzen, was kein Buchstabe, keine Ziffer, kein -, _ oder Leerzeichen ist
		}
		return this;
	}
	
	public StringCheckAndReplace fixGermanSS() {
		if(text != null) {
			text = text.replace("\u00DF", "ss"); // ß durch ss ersetzen
		}
		return this;
	}
	
	public StringCheckAndReplace fixUmlaute() {
		if(text != null) {
			text = text.replace("\u00E4", "ae") // klein ä
					   .replace("\u00F6", "oe") // klein ö
					   .replace("\u00FC", "ue") // klein ü
					   .replace("\u00C4", "Ae") // großes Ä
					   .replace("\u00D6", "Oe") // großes Ö
					   .replace("\u00DC", "Ue"); // großes Ü
		}
		return this;
	}
	
	
	public String getResult() {
		return this.text;
	}
}
