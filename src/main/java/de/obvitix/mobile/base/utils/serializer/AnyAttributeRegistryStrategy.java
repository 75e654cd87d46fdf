/*
 * Simple XML strategy that reads through the converters bound in the given registry but writes
 * through a strategy built on a fresh empty registry, so bound converters only take effect on
 * reading. Before an object that implements IAnyAttributes is written, each entry of its
 * any-attributes map is put on the output element as an attribute.
 */
package de.obvitix.mobile.base.utils.serializer;

import java.util.Map;

import org.simpleframework.xml.convert.Registry;
import org.simpleframework.xml.convert.RegistryStrategy;
import org.simpleframework.xml.strategy.Strategy;
import org.simpleframework.xml.strategy.Type;
import org.simpleframework.xml.strategy.Value;
import org.simpleframework.xml.stream.InputNode;
import org.simpleframework.xml.stream.NodeMap;
import org.simpleframework.xml.stream.OutputNode;

public class AnyAttributeRegistryStrategy implements Strategy {
	RegistryStrategy readStrategy; 
	RegistryStrategy writeStrategy;
	public AnyAttributeRegistryStrategy(Registry registry) {
		this.readStrategy = new RegistryStrategy(registry);
		this.writeStrategy = new RegistryStrategy(new Registry());
	}
	@SuppressWarnings({ "rawtypes" })
	@Override
	public Value read(Type type, NodeMap<InputNode> node, Map map) throws Exception {
		return this.readStrategy.read(type, node, map);
	}
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public boolean write(Type type, Object value, NodeMap<OutputNode> node, Map map) throws Exception {
		if(value instanceof IAnyAttributes) {
			IAnyAttributes aa = (IAnyAttributes) value;
			if(aa.getAnyAttributes() != null) {
				for(Map.Entry e : aa.getAnyAttributes().entrySet()) {
					// Entries with a null key or value are skipped; the others are written through
					// toString.
					if(e.getKey() != null && e.getValue() != null) {
						node.getNode().setAttribute(e.getKey().toString(), e.getValue().toString());
					}
				}
			}
		}
		return this.writeStrategy.write(type, value, node, map);
	}

}
