/*
 * Static entry points that write objects to XML strings or files and read them back. Nearly all
 * paths build a fresh Persister through getSerializer, combining an AnyAttributeRegistryStrategy,
 * whose registry holds the optional converters, with the shared ObvitixMsgMatcher;
 * serializeToStringDefault instead uses a bare Persister without either. Reads are non-strict, so
 * XML with elements or attributes the class does not map is still read.
 */
package de.obvitix.mobile.base.utils.serializer;

import java.io.File;
import java.io.StringWriter;
import java.util.List;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.Registry;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.strategy.Strategy;
import org.simpleframework.xml.transform.Matcher;

public class SimpleXMLSerializer
{

	/**
	 * One matcher instance is shared by every serializer built here.
	 */
	public static final Matcher DEFAULT_Matcher = new ObvitixMsgMatcher(); 
	
	public static String serializeToString(Object object) throws Exception
	{
		Serializer persister = getSerializer(null);
	    StringWriter os = new StringWriter();
	    persister.write(object, os);  // Data is persisted to os stream.
	    return os.toString();
	}
	
	public static String serializeToString(Object object, List<SimpleXmlConverter> converterList) throws Exception
	{
		Serializer persister = getSerializer(converterList);
	    StringWriter os = new StringWriter();
	    persister.write(object, os);  // Data is persisted to os stream.
	    return os.toString();
	}
	
	public static String serializeToStringDefault(Object object) throws Exception
	{
		// No strategy or matcher, so IAnyAttributes entries are not written and the custom date
		// and duration formats are not applied.
		Serializer persister = new Persister();
	    StringWriter os = new StringWriter();
	    persister.write(object, os);  // Data is persisted to os stream.

	    return os.toString();
	}
	

	
	public static void serializeToFile(Object o, File f)
			throws Exception {
		Serializer persister = getSerializer(null);
	    persister.write(o, f);
	   
	}
	public static Object deserializeFromString(Class<?> clazz, String xmlString) throws Exception {
		// Null or empty input throws a plain Exception naming the target class before any parsing.
		if(xmlString == null || xmlString.length() == 0)
			throw new Exception("can not deserialize " + clazz.getName() + " because xmlString is empty");
		Serializer persister = getSerializer(null);
		return persister.read(clazz, xmlString, false);
	}
	
	public static <T> T deserializeFromStringGeneric(Class<T> clazz, String xmlString) throws Exception {
		if(xmlString == null || xmlString.length() == 0)
			throw new Exception("can not deserialize " + clazz.getName() + " because xmlString is empty");
		Serializer persister = getSerializer(null);
		return persister.read(clazz, xmlString, false);
	}

	public static Object deserializeFromString(Class<?> clazz, String xmlString, List<SimpleXmlConverter> converterList) throws Exception {
		if(xmlString == null || xmlString.length() == 0)
			throw new Exception("can not deserialize " + clazz.getName() + " because xmlString is empty");
		Serializer persister = getSerializer(converterList);
		return persister.read(clazz, xmlString, false);
	}

	public static Object deserializeFromFile(Class<?> clazz, File f) throws Exception
	{
		Serializer persister = getSerializer(null);
	    return persister.read(clazz, f, false);
	}

	public static Serializer getSerializer(List<SimpleXmlConverter> converterList) {
		Strategy strat = getStrategy(converterList); 
		return new Persister(strat, DEFAULT_Matcher); 
	}
	
	protected static Strategy getStrategy(List<SimpleXmlConverter> converterList) {
		Registry reg = new Registry();
		AnyAttributeRegistryStrategy anyStrat = new AnyAttributeRegistryStrategy(reg);

		// A null list just gives a strategy with an empty registry.
		if(converterList != null) {
			for(SimpleXmlConverter converter : converterList) {
				try {
					// These bindings only affect reading, since the strategy writes through its
					// own empty registry.
					reg.bind(converter.type, converter.converter);
				} catch (Exception e) {
					// A converter that fails to bind is logged and skipped, so its type falls back
					// to default handling while the rest still bind.
					e.printStackTrace();
				}
			}
		}
		return anyStrat;
	}
	
}
