package com.novell.beans.NWIDirSchema;

import com.novell.beans.idirutil.NWBeanException;
import com.novell.beans.idirutil.NWCollection;
import com.novell.beans.idirutil.NWLDAPException;
import com.novell.ldap.LDAPAttributeSchema;
import com.novell.ldap.LDAPConnection;
import com.novell.ldap.LDAPException;
import com.novell.ldap.LDAPModification;
import com.novell.ldap.LDAPSchema;

import java.util.Enumeration;
import java.util.PropertyResourceBundle;
import java.util.Vector;

/**
 * NWIDirSchema : reprsents Collection of Field Types.
 */
public class NWFieldTypes implements NWCollection {
	// constructor
	NWFieldTypes(NWIDirSchema schema) throws NWLDAPException, NWBeanException  {
		// Construction fetches the directory schema right away, so the schema must already have a
		// usable connection.
		m_fieldTypes = new Vector(0);
		m_currentIndex = 0;
		m_schema = schema;
		
		refresh();
	}
	
	public int getCount() {
		if (m_fieldTypes.isEmpty())
			return 0;
		else
			return m_fieldTypes.size();
	}
	
	public boolean hasMoreElements() {
		if(m_fieldTypes.size() > 0 && m_currentIndex < m_fieldTypes.size())
			return true;
		else {
			m_currentIndex = 0;
			return false;
		}
	}
	
	public Object nextElement() {
		return next();
	}
	
	/**
	 * Past the end this returns null, and the cursor is not advanced.
	 */
	public NWFieldType next() {
		NWFieldType fieldType = null;
		if(m_fieldTypes.size() == 0)
			return null;
		else {
			if (m_currentIndex < m_fieldTypes.size()) {
				fieldType = (NWFieldType) m_fieldTypes.elementAt(m_currentIndex);
			} else
				return null;
		}
		m_currentIndex++;
		
		return fieldType;
	}
	
	public NWFieldType getElement(int index) throws NWBeanException {
		if (m_fieldTypes.size() == 0 || index < 0 || index >= m_fieldTypes.size())
			throw new NWBeanException(NWIDirSchema.msgFil.getString("INVALID_INDEX"));
			
		return (NWFieldType) m_fieldTypes.elementAt(index);
	}
	
	public NWFieldType getElement(String name) throws NWBeanException {
		if (m_fieldTypes.size() == 0)
			throw new NWBeanException(NWIDirSchema.msgFil.getString("EMPTY_COLLECTION"));
			
		if (name == null || name.length() == 0)
			throw new NWBeanException(NWIDirSchema.msgFil.getString("NAME_NULL"));
			
		
		for (int i=0; i < m_fieldTypes.size(); i++) {
			NWFieldType fieldType = (NWFieldType) m_fieldTypes.elementAt(i);
			if (fieldType.getFieldName().equalsIgnoreCase(name))
				return fieldType;
		}
		
		// a layout may name a field by another of its type's names; the type is kept by its first.
		LDAPAttributeSchema attrSchema = m_schema.getDirSchema().getAttributeSchema(name);
		if (attrSchema != null && !attrSchema.getNames()[0].equalsIgnoreCase(name))
			return getElement(attrSchema.getNames()[0]);
		
		throw new NWBeanException(NWIDirSchema.msgFil.getString("INVALID_NAME"));
	}
	
	/**
	 * The duplicate check covers only the local vector. A name that exists only in the directory
	 * is caught by the server's modify instead.
	 */
	public NWFieldType addElement(NWFieldType fieldType) throws NWBeanException, NWLDAPException  {
		// input can't be null
		if (fieldType == null)
			throw new NWBeanException(NWIDirSchema.msgFil.getString("FIELD_TYPE_NULL"));
			
		// check ig field type already exists
		for (int i = 0; i < m_fieldTypes.size(); i++) {
			NWFieldType oldType = (NWFieldType) m_fieldTypes.elementAt(i);
			if (oldType.getFieldName().equalsIgnoreCase(fieldType.getFieldName()))
				throw new NWBeanException(NWIDirSchema.msgFil.getString("FIELD_TYPE_EXIST"));
		}
		
		// construct the data required to create LDAPSchema object.
		String attrName = fieldType.getFieldName();
		String oID = fieldType.getOID();
		String description = fieldType.getDescription();
		// These strings must stay the same as the ones refresh() compares against, or a field read
		// back will come out as unknown.
		String syntax = "";
		switch (fieldType.getSyntax()) {
			case NWFieldType.binary:
				syntax = "1.3.6.1.4.1.1466.115.121.1.5";
				break;
			case NWFieldType.dn:
				syntax = "1.3.6.1.4.1.1466.115.121.1.12";
				break;
			case NWFieldType.cis:
				syntax = "1.3.6.1.4.1.1466.115.121.1.15";
				break;
			case NWFieldType.ces:
				syntax = "1.3.6.1.4.1.1466.115.121.1.26";
				break;
			case NWFieldType.integer:
				syntax = "1.3.6.1.4.1.1466.115.121.1.27";
				break;
			case NWFieldType.telephone:
				syntax = "1.3.6.1.4.1.1466.115.121.1.50";
				break;
			case NWFieldType.unknown:
				// refresh() has no branch for this string, so it maps it back to unknown through
				// its fallback.
				syntax = "1.3.6.1.4.1.1466.115.121.1.40";
				break;
		 }
		 boolean singleValue = fieldType.isSingleValued();
		 
		 // Only one name is registered for the new attribute.
		 String names[] = { attrName };
		 // Creates a new Schema object that represents the schema for an attribute  
		 LDAPAttributeSchema attributeSchema = new LDAPAttributeSchema(names, oID, description, syntax, singleValue, null,
		 				false, null, null, null, false, true, 0);
		
		// The directory is written first. The local add and the event happen only if modify
		// succeeds.
		try {
			// get the LDAP connection who is connecting to the schema.
			LDAPConnection conn = m_schema.getConnection();
		
			// add the newly created schema attribute to the LDAP directory.
			conn.modify(conn.getSchemaDN(), new LDAPModification(LDAPModification.ADD, attributeSchema) );
			// read the schema again, so removeElement finds the new attribute.
			m_schema.setDirSchema(conn.fetchSchema(conn.getSchemaDN()));
		} catch (LDAPException e) {
			throw new NWLDAPException(e.toString());
		}
		
		// add it to our collection.
		m_fieldTypes.addElement(fieldType);
		
		// generate onAddition event.
		NWFieldTypeEvent fieldTypeEvent = new NWFieldTypeEvent(m_schema, fieldType);
		m_schema.onAddition(fieldTypeEvent);
		
		return fieldType;
	}
	
	public NWFieldType addElement(String fieldName, String oID, String description, boolean singleValued, int syntax) throws NWBeanException {
		NWFieldType fieldType = new NWFieldType(fieldName, oID, description, singleValued, syntax);
		return addElement(fieldType);
	}
	
	
	/**
	 * The attribute definition is looked up in the cached directory schema by the stored name.
	 */
	public void removeElement(int index) throws NWBeanException, NWLDAPException {
		// if the collection is empty then we can't remove.
		if (m_fieldTypes.size() == 0)
			throw new NWBeanException(NWIDirSchema.msgFil.getString("EMPTY_COLLECTION"));
		
		// index is out of range.	
		if (index < 0 || index >= m_fieldTypes.size())
			throw new NWBeanException(NWIDirSchema.msgFil.getString("INVALID_INDEX"));
			
		// get the field type
		NWFieldType fieldType = (NWFieldType) m_fieldTypes.elementAt(index);
		String attrName = fieldType.getFieldName();
		
		// get the schema for the attribute
		LDAPAttributeSchema attributeSchema = m_schema.getDirSchema().getAttributeSchema(attrName);
		
		try {
			// get the LDAP connection who is connecting to the schema.
			LDAPConnection conn = m_schema.getConnection();
		
			// delete the attribute schema.
			conn.modify(conn.getSchemaDN(), new LDAPModification(LDAPModification.DELETE, attributeSchema) );
		} catch (LDAPException e) {
			throw new NWLDAPException(e.toString());
		} 
		
		// remove the field type.
		m_fieldTypes.removeElementAt(index);
		
		// create NWFieldTypeEvent
		NWFieldTypeEvent fieldTypeEvent = new NWFieldTypeEvent(m_schema, fieldType);
		// generate onRemoval event.
		m_schema.onRemoval(fieldTypeEvent);
	} 
	
	/**
	 * Finds the entry case-insensitively, deletes it in the directory, and only then removes it
	 * locally.
	 */
	public void removeElement(String fieldName) throws NWLDAPException, NWBeanException {
		// if the collection is empty then we can't remove.
		if (m_fieldTypes.size() == 0)
			throw new NWBeanException(NWIDirSchema.msgFil.getString("EMPTY_COLLECTION"));
		
		// fieldName can't be null
		if (fieldName == null || fieldName.length() == 0)
			throw new NWBeanException(NWIDirSchema.msgFil.getString("NAME_NULL"));
			
		// find the index
		int index = -1;
		for (int i = 0; i < m_fieldTypes.size(); i++) {
			NWFieldType fieldType = (NWFieldType) m_fieldTypes.elementAt(i);
			if (fieldType.getFieldName().equalsIgnoreCase(fieldName)) {
				index = i;
				break;
			}
		}
		
		// we have failed find the field name.
		if (index == -1)
			throw new NWBeanException(NWIDirSchema.msgFil.getString("INVALID_NAME"));
		
		// get the schema for the attribute
		LDAPAttributeSchema attributeSchema = m_schema.getDirSchema().getAttributeSchema(fieldName);
			
		try {
			// get the LDAP connection who is connecting to the schema.
			LDAPConnection conn = m_schema.getConnection();
		
			// delete the attribute schema.
			conn.modify(conn.getSchemaDN(), new LDAPModification(LDAPModification.DELETE, attributeSchema) );
		} catch (LDAPException e) {
			throw new NWLDAPException(e.toString());
		} 
		
		// The index is still valid here because the vector has not changed since the search.
		NWFieldType fieldType = (NWFieldType) m_fieldTypes.elementAt(index);
		
		// remove the field type.
		m_fieldTypes.removeElementAt(index);
		
		// create NWFieldTypeEvent
		NWFieldTypeEvent fieldTypeEvent = new NWFieldTypeEvent(m_schema, fieldType);
		// generate onRemoval event.
		m_schema.onRemoval(fieldTypeEvent);
	}
	
	public void reset() {
		m_currentIndex = 0;
	}
	
	
	public void refresh() throws NWLDAPException, NWBeanException {
		// Replacing the vector drops every earlier entry, including ones added since the last
		// fetch.
		m_fieldTypes = new Vector(0);
		// object representing schema
		LDAPSchema schema = null;
		try {
			// get the ldap connection who is conncting to schema
			LDAPConnection conn = m_schema.getConnection();
		
			// fetch the schema
			schema = conn.fetchSchema(conn.getSchemaDN());
		} catch (LDAPException e) {
			throw new NWLDAPException(e.toString());
		}
		
		// Stored before the loop, so getDirSchema lookups elsewhere (NWFieldDescriptions,
		// removeElement) use this fetch.
		m_schema.setDirSchema(schema);
		
		// get all the attribute scema
		Enumeration attributeSchemas = schema.getAttributeSchemas();
		while(attributeSchemas.hasMoreElements()) {
			LDAPAttributeSchema attrSchema = (LDAPAttributeSchema) attributeSchemas.nextElement();
			
			String names[] = attrSchema.getNames();
			// assume that at least one name is present.
			String name = names[0];
			String oID = attrSchema.getID();
			String desc = attrSchema.getDescription();
			boolean singleValue = attrSchema.isSingleValued();
			String syntaxString = attrSchema.getSyntaxString();
			// find the index of '{' in syntax string
			int idx = syntaxString.indexOf('{');
			// if there is '{' in syntax string then ignore from that pos.
			if (idx != -1)
				syntaxString = syntaxString.substring(0, idx);
				
			int syntax;
			// Any syntax not listed below, including the one written for unknown, maps to
			// NWFieldType.unknown.
			if (syntaxString.equalsIgnoreCase("1.3.6.1.4.1.1466.115.121.1.5"))		// binary
				syntax = NWFieldType.binary;
			else if (syntaxString.equalsIgnoreCase("1.3.6.1.4.1.1466.115.121.1.12"))	// dn
				syntax = NWFieldType.dn;
			else if (syntaxString.equalsIgnoreCase("1.3.6.1.4.1.1466.115.121.1.15"))	// cis
				syntax = NWFieldType.cis;
			else if (syntaxString.equalsIgnoreCase("1.3.6.1.4.1.1466.115.121.1.26"))	// ces
				syntax = NWFieldType.ces;
			else if (syntaxString.equalsIgnoreCase("1.3.6.1.4.1.1466.115.121.1.27"))	// integer
				syntax = NWFieldType.integer;
			else if (syntaxString.equalsIgnoreCase("1.3.6.1.4.1.1466.115.121.1.50"))	// telephone
				syntax = NWFieldType.telephone;
			else
				syntax = NWFieldType.unknown;
			
			// Nameless entries are skipped rather than letting the NWFieldType constructor throw
			// NAME_NULL.
			if (name != null && name.length() != 0) {
				// create NWFieldType object for the above info
				NWFieldType fieldType = new NWFieldType(name, oID, desc, singleValue, syntax);
				// add the field type to our collection.
				m_fieldTypes.addElement(fieldType);
			}
		}
		
		reset();
	}
	
	// collection of NWFieldType objects.
	private Vector m_fieldTypes;
	
	// current index
	private int m_currentIndex;
	
	// ref to NWIDirSchema
	private NWIDirSchema m_schema;
	
	// message resource file.
	static PropertyResourceBundle msgFil = NWIDirSchema.msgFil;		
}
