/*
 * Two methods: addAnyAttribute collects an attribute by name, and getAnyAttributes gives all
 * collected ones back.
 */
package de.obvitix.mobile.base.utils.serializer;

import java.util.Map;

/**
 * A bean that keeps the XML attributes it has no field for, so they are written back unchanged.
 */
public interface IAnyAttributes {

	/**
	 * @return attribute name to value, may be null when there are none
	 */
	Map<String, String> getAnyAttributes();

	/**
	 * Called once for each attribute without a field; what a repeated name does is up to the
	 * implementation.
	 */
	void addAnyAttribute(String name, String value);
}
