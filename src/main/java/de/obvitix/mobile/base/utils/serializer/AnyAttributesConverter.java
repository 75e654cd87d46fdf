/*
 * Converter base that reads a bean through its own serializer, built with the subclass's child
 * converters, and then keeps every XML attribute the bean does not map as an any attribute. The
 * bean's mapped names are gathered from the @Attribute fields of its class and all its
 * superclasses via getAllFields.
 */
package de.obvitix.mobile.base.utils.serializer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.Converter;
import org.simpleframework.xml.stream.InputNode;
import org.simpleframework.xml.stream.NodeMap;
import org.simpleframework.xml.stream.OutputNode;

public abstract class AnyAttributesConverter<T extends IAnyAttributes> implements Converter<T> {

	final Class<T> typeParameterClass;

	public AnyAttributesConverter(Class<T> typeParameterClass) {
		this.typeParameterClass = typeParameterClass;
		this.persister = SimpleXMLSerializer.getSerializer(getChildConverter());
	}

	@Override
	public T read(InputNode node) throws Exception {

		// Non-strict read, so attributes the bean has no field for do not fail the read and can be
		// collected below.
		IAnyAttributes ret = (IAnyAttributes) persister.read(typeParameterClass, node, false);

		NodeMap<InputNode> nodeAttrs = node.getAttributes();
		List<String> beanAttrs = new ArrayList<>();
		List<Field> fields = getAllFields(new ArrayList<>(), ret.getClass());

		// collect the attribute names mapped by the bean, all others are kept as any attributes
		for (Field field : fields) {
			if (field.getAnnotation(Attribute.class) != null) {
				String fieldName = field.getAnnotation(Attribute.class).name();
				// An @Attribute without an explicit name maps to the field's own name.
				if (fieldName == null || fieldName.equals("")) {
					fieldName = field.getName();
				}
				beanAttrs.add(fieldName);

			}

		}
		if (nodeAttrs != null)
			for (String attr : nodeAttrs) {
				if (!beanAttrs.contains(attr)) {
					ret.addAnyAttribute(attr, nodeAttrs.get(attr).getValue());
				}
			}
		return (T) ret;
	}

	@Override
	public void write(OutputNode node, T value) throws Exception {
	}

	public static List<Field> getAllFields(List<Field> fields, Class<?> type) {

		for (Field field : type.getDeclaredFields()) {
			fields.add(field);
		}

		// Walks up to Object, whose superclass is null, collecting the declared fields of every
		// level.
		if (type.getSuperclass() != null) {
			fields = getAllFields(fields, type.getSuperclass());
		}

		return fields;
	}

	public abstract List<SimpleXmlConverter> getChildConverter();

	private final Serializer persister;

}
