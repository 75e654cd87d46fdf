/*
 * Raw types let one holder carry a converter for any class; nothing checks that the converter fits
 * type.
 */
package de.obvitix.mobile.base.utils.serializer;

import org.simpleframework.xml.convert.Converter;

/**
 * A Simple XML converter together with the type it is bound to in the serializer's registry.
 */
@SuppressWarnings("rawtypes")
public class SimpleXmlConverter {

	public final Class type;
	public final Converter converter;

	public SimpleXmlConverter(Class type, Converter converter) {
		this.type = type;
		this.converter = converter;
	}
}
