/*
 * Converts objects to and from XML with XStream, using two instances that init builds from the
 * class names given to setFields, so init must run after setFields and before any conversion. One
 * instance writes XML and the other reads it, limited by XStream's default security to the listed
 * classes and their packages.
 */
package com.torsazo.connector.xml.util;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.naming.NoNameCoder;
import com.thoughtworks.xstream.io.xml.CompactWriter;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.io.xml.XppDriver;

import java.io.StringWriter;
import java.io.Writer;

public class XmlUtil {
	
	private XStream xstream4Xml;
	private XStream xstream4Object;
	
	private String[] fields;
	
	public void init() throws ClassNotFoundException{
		// Needs fields to be set; a name not on the classpath makes Class.forName throw, and both
		// instances stay unset.
		Class[] initVo = new Class[fields.length];
		for(int i=0;i<fields.length;i++){
			initVo[i] = Class.forName(fields[i]);
		}
		xstream4Xml = new XStream(new XppDriver(new NoNameCoder()));
		xstream4Xml.processAnnotations(initVo);
		xstream4Xml.aliasSystemAttribute(null, "class");
		xstream4Xml.ignoreUnknownElements();
		xstream4Object = new XStream(new DomDriver());
		XStream.setupDefaultSecurity(xstream4Object);
		xstream4Object.allowTypes(initVo);
		xstream4Object.allowTypesByWildcard(getPackageWildcards(initVo));
		xstream4Object.processAnnotations(initVo);
		xstream4Object.aliasSystemAttribute(null, "class");
		xstream4Object.ignoreUnknownElements();
	}

	private static String[] getPackageWildcards(Class[] classes){
		String[] wildcards = new String[classes.length];
		for(int i=0;i<classes.length;i++){
			String name = classes[i].getName();
			int dot = name.lastIndexOf('.');
			// For "a.b.Order" this gives "a.b.*"; a class with no package gives "*", which allows
			// every type.
			wildcards[i] = (dot < 0 ? "" : name.substring(0, dot + 1)) + "*";
		}
		return wildcards;
	}

	/**
	 * 从对象得到一个xml
	 */
	public String getXmlFromObject(Object o){
		Writer writer = new StringWriter();
		// CompactWriter writes without indentation or line breaks, unlike toXML below.
		xstream4Xml.marshal(o, new CompactWriter(writer, new NoNameCoder()));
		return writer.toString();
	}
	
	public String getFormattedXmlFromObject(Object o){
		return xstream4Xml.toXML(o);
	}
	
	/**
	 * 从xml得到一个对象
	 */
	public Object getObjectFromXml(String xml){
		return xstream4Object.fromXML(xml);
	}
	
	public String[] getFields() {
		return fields;
	}

	public void setFields(String[] fields) {
		this.fields = fields;
	}
	
}
