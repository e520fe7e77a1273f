package com.novell.beans.NWIDirSchema;

import com.novell.beans.idirutil.NWBeanException;

import java.util.PropertyResourceBundle;

/**
 * NWIDirSchema : represents Field(schema attribute) Type.
 */
public class NWFieldType {
	// constructor
	public NWFieldType(String fieldName, String oID, String description, boolean singleValued, int syntax) throws NWBeanException {
		// field name can't be null
		if (fieldName == null || fieldName.length() == 0)
			throw new NWBeanException(NWIDirSchema.msgFil.getString("NAME_NULL"));
			
		m_fieldName = fieldName;
		
		// oID can't be null
		if (oID == null || oID.length() == 0)
			throw new NWBeanException(NWIDirSchema.msgFil.getString("OID_NULL"));
			
		m_oID = oID;
		// A null description keeps the "" default, so getDescription never returns null.
		if (description != null) {
			m_description = description;
		}
		m_isSingleValued = singleValued;
		// Syntax must be one of the constants binary..unknown. This keeps getSyntaxString and the syntax
		// switch in NWFieldTypes exhaustive.
		if (syntax < binary || syntax > unknown)
			throw new NWBeanException(NWIDirSchema.msgFil.getString("INVALID_SYNTAX"));
			
		m_syntax = syntax;
	}
 	
 	public String getFieldName() {
 		return m_fieldName;
 	}
 	
 	public String getOID() {
 		return m_oID;
 	}
 	
 	public String getDescription() {
 		return m_description;
 	}
 	
 	public boolean isSingleValued() {
 		return m_isSingleValued;
 	}
 	
 	public int getSyntax() {
 		return m_syntax;
 	}
 	
 	/**
 	 * This returns null only if m_syntax is outside binary..unknown, which the constructor rejects.
 	 */
 	String getSyntaxString() {
 		String syntaxString = null;
 		switch (m_syntax) {
 			case binary:
 				syntaxString = NWIDirSchema.msgFil.getString("BINARY");
 				break;
 			case dn:
 				syntaxString = NWIDirSchema.msgFil.getString("DN");
 				break;
 			case cis:
 				syntaxString = NWIDirSchema.msgFil.getString("CIS");
 				break;
 			case ces:
 				syntaxString = NWIDirSchema.msgFil.getString("CES");
 				break;
 			case integer:
 				syntaxString = NWIDirSchema.msgFil.getString("INTEGER");
 				break;
 			case telephone:
 				syntaxString = NWIDirSchema.msgFil.getString("TELEPHONE");
 				break;
 			case unknown:
 				syntaxString = NWIDirSchema.msgFil.getString("UNKNOWN");
 				break;
 		 }
 		 return syntaxString;
 	}
 	
 	/**
 	 * NWFieldTypes.addElement maps each of these values to a syntax OID.
 	 */
 	public static final int binary = 0;
 	public static final int dn = 1;
 	public static final int cis = 2;
 	public static final int ces = 3;
 	public static final int integer = 4;
 	public static final int telephone = 5;
 	public static final int unknown = 6;
 	
 	// private members
 	private String m_fieldName = null;
 	private String m_oID = null;
 	private String m_description = "";
 	private boolean m_isSingleValued = true;
 	private int m_syntax = ces;
 	
 	// message resource file.
	static PropertyResourceBundle msgFil = NWIDirSchema.msgFil;		
}
