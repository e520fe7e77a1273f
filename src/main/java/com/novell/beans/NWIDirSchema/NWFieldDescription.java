/*
 * Holds one layout field as a name plus an optional flag, both fixed at construction;
 * NWFieldDescriptions builds these with false for required and true for optional attributes.
 */
package com.novell.beans.NWIDirSchema;

import com.novell.beans.idirutil.NWBeanException;

import java.util.PropertyResourceBundle;

/**
 * NWIDirSchema : represents Field Description.
 */
public class NWFieldDescription {
	
	// constructor
	public NWFieldDescription(String fName, boolean optional) throws NWBeanException {
		// A null or empty name is refused before any field is set, so getFieldName never returns
		// null or empty.
		if (fName == null || fName.length() == 0)
			throw new NWBeanException(NWIDirSchema.msgFil.getString("NAME_NULL"));
			
		m_fieldName = fName;
		m_optional = optional;
	}
	
	public String getFieldName() {
		return m_fieldName;
	}
	
	public boolean getOptional() {
		return m_optional;
	}
	
	// private members variables
	private String  m_fieldName = null;
	private boolean m_optional = true;
	
	// message resource file.
	static PropertyResourceBundle msgFil = NWIDirSchema.msgFil;		
}
