/*
 * Tests XmlUtil's XStream-backed conversion: each test starts from a util set up with only the
 * User class, then checks compact and indented writing, reading that passes over unknown elements,
 * and refusal of classes not named. One test also expects init to fail on an unknown class name.
 */
package com.torsazo.connector.xml.util;

import static org.junit.Assert.assertEquals;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.security.ForbiddenClassException;
import org.junit.Before;
import org.junit.Test;

public class XmlUtilTest {

	@XStreamAlias("user")
	static class User {
		@XStreamAsAttribute
		int id = 7;
		String user_name = "ann";
		Object note = "hi";
	}

	private XmlUtil util = new XmlUtil();

	@Before
	public void setUp() throws ClassNotFoundException {
		// init must follow setFields, and the refusal test below expects any class not named here
		// to be rejected.
		util.setFields(new String[]{User.class.getName()});
		util.init();
	}

	@Test(expected = ClassNotFoundException.class)
	public void initRefusesUnknownClass() throws ClassNotFoundException {
		util.setFields(new String[]{"com.torsazo.Missing"});
		util.init();
	}

	@Test
	public void writesCompactXml() {
		assertEquals("<user id=\"7\"><user_name>ann</user_name><note>hi</note></user>",
				util.getXmlFromObject(new User()));
	}

	@Test
	public void writesIndentedXml() {
		assertEquals("<user id=\"7\">\n  <user_name>ann</user_name>\n  <note>hi</note>\n</user>",
				util.getFormattedXmlFromObject(new User()));
	}

	@Test
	public void readsXmlPassingOverUnknownElements() {
		// The age element has no matching User field, and the test expects reading to skip it
		// rather than fail.
		User user = (User) util.getObjectFromXml("<user id=\"3\"><user_name>bo</user_name><age>9</age></user>");
		assertEquals(3, user.id);
		assertEquals("bo", user.user_name);
	}

	@Test(expected = ForbiddenClassException.class)
	public void refusesClassesNotNamed() {
		util.getObjectFromXml("<java.lang.ProcessBuilder/>");
	}
}
