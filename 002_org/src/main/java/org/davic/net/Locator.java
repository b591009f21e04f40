package org.davic.net;

/**
 * A locator: the address of a resource in its text form (for example a "bd://" URL).
 */
public class Locator implements javax.tv.locator.Locator {
	private String url;

	/**
	 * @param url the text form; kept as given, null included
	 */
	public Locator(String url) {
		this.url = url;
	}

	/**
	 * False: a plain locator names one resource only.
	 */
	public boolean hasMultipleTransformations() {
		return false;
	}

	public String toExternalForm() {
		return url;
	}

	public String toString() {
		return toExternalForm();
	}
}
