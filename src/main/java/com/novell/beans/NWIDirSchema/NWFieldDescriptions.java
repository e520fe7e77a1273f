package com.novell.beans.NWIDirSchema;

import com.novell.beans.idirutil.NWBeanException;
import com.novell.beans.idirutil.NWCollection;
import com.novell.ldap.LDAPConnection;
import com.novell.ldap.LDAPModification;
import com.novell.ldap.LDAPObjectClassSchema;

import java.util.Enumeration;
import java.util.PropertyResourceBundle;
import java.util.Vector;

/**
 * NWIDirSchema : represents collection of Field Description objects.
 */
public class NWFieldDescriptions implements NWCollection {

	// Constructor for a collection backed by the directory schema.
	NWFieldDescriptions(NWIDirSchema schema, String parentLayoutName) throws NWBeanException {
		// This constructor ties the collection to the directory, so m_inSchema is true from the
		// start. Additions are then written to the directory, and removals are refused.
		m_fieldDescriptions = new Vector(0);
		m_currentIndex = 0;
		m_schema = schema;
		m_parentLayoutName = parentLayoutName;
		m_inSchema = true;
		
		// Must run after m_schema and m_parentLayoutName are set, because refresh() reads both.
		refresh();
	}

	// public constructor for Field Descriptions Collection
	public NWFieldDescriptions(String parentLayoutName, String[] mandatoryFields, String[] optionalFields) throws NWBeanException {
		// This collection stays local: m_schema is null and m_inSchema is false until
		// setSchema/setInSchema are called. Until then no directory write and no event happens.
		m_currentIndex = 0;
		if (parentLayoutName == null || parentLayoutName.length() == 0)
			throw new NWBeanException(NWIDirSchema.msgFil.getString("PARENT_NAME_NULL"));
		 
		m_fieldDescriptions = new Vector(0);
		m_parentLayoutName = parentLayoutName;
		
		// convert the mandatoryFields and optionalFields arrays into internal NWFieldDescription object representations.
		if (mandatoryFields != null) {
			// Mandatory fields go in first, then optional ones. Names are not checked for
			// duplicates here, and a null or empty entry throws NAME_NULL.
			for (String fDesc : mandatoryFields) {
				NWFieldDescription fieldDescription = new NWFieldDescription(fDesc, false);
				m_fieldDescriptions.addElement(fieldDescription);
			}
				
		}
		if (optionalFields != null) {
			for (String fDesc : optionalFields) {
				NWFieldDescription fieldDescription = new NWFieldDescription(fDesc, true);
				m_fieldDescriptions.addElement(fieldDescription);
			}
		}
	}
	
	/**
	 * With a schema attached, addElement fires onAddition events.
	 */
	void setSchema(NWIDirSchema schema) {
		m_schema = schema;
	}
	
	String getParentName() {
		return m_parentLayoutName;
	}
	
	/**
	 * This is one-way: nothing here sets m_inSchema back to false.
	 */
	void setInSchema() {
		m_inSchema = true;
	}
	
	public int getCount() {
		if (m_fieldDescriptions.isEmpty())
			return 0;
		else
			return m_fieldDescriptions.size();
	}

	/**
	 * Returning false also rewinds the cursor, so the next enumeration starts from the first
	 * element.
	 */
	public boolean hasMoreElements() {
		if (m_fieldDescriptions.size() > 0 && m_currentIndex < m_fieldDescriptions.size())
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
	 * Past the end this returns null instead of throwing, and it does not rewind.
	 */
	public NWFieldDescription next() {
		if (m_fieldDescriptions.size() == 0)
			return null;
		else if (m_currentIndex < m_fieldDescriptions.size())
				return (NWFieldDescription) m_fieldDescriptions.elementAt(m_currentIndex++);
		else
			return null;
	}

	public NWFieldDescription getElement(int index) throws NWBeanException {
		if (m_fieldDescriptions.size() == 0 || index < 0 || index >= m_fieldDescriptions.size())
			throw new NWBeanException(NWIDirSchema.msgFil.getString("INVALID_INDEX"));
			
		return (NWFieldDescription) m_fieldDescriptions.elementAt(index);
	}

	/**
	 * Matching is case-insensitive, and the first match wins.
	 */
	public NWFieldDescription getElement(String name) throws NWBeanException {
		if (m_fieldDescriptions.size() == 0)
			throw new NWBeanException(NWIDirSchema.msgFil.getString("EMPTY_COLLECTION"));
			
		if (name == null || name.length() == 0)
			throw new NWBeanException(NWIDirSchema.msgFil.getString("NAME_NULL"));
		
		for (int i=0; i < m_fieldDescriptions.size(); i++) {
			NWFieldDescription fieldDescription = (NWFieldDescription) m_fieldDescriptions.elementAt(i);
			if (fieldDescription.getFieldName().equalsIgnoreCase(name)) {
				return fieldDescription;
			}
		}
		
		throw new NWBeanException(NWIDirSchema.msgFil.getString("INVALID_NAME"));
	}

	// adds the FieldDescription object to the collection.
	public NWFieldDescription addElement(NWFieldDescription fieldDescription) throws NWBeanException {
		// check for valid input.
		if (fieldDescription == null)
			throw new NWBeanException(NWIDirSchema.msgFil.getString("FIELD_DESCRIPTION_NULL"));
		
		// check if we already have this guy.
		int index = -1;
		// The duplicate test is case-insensitive, so "cn" and "CN" count as the same field.
		for (int i=0; i < m_fieldDescriptions.size(); i++) {
			NWFieldDescription fieldDesc =(NWFieldDescription) m_fieldDescriptions.elementAt(i);
			if (fieldDesc.getFieldName().equalsIgnoreCase(fieldDescription.getFieldName())) {
				index = i;
				break;
			}
		}
		
		// if we have it then complain 
		if (index != -1) 
			throw new NWBeanException(NWIDirSchema.msgFil.getString("FIELD_EXIST"));
		
		// we are in directory;
		if (m_inSchema) {
			// can't add mandatory field.
			if(!fieldDescription.getOptional())
				throw new NWBeanException(NWIDirSchema.msgFil.getString("CANT_ADD_MANDATORY"));
			
			// get the object class schema.
			try {
				// The object class is rebuilt with the new name appended to its optional
				// attributes. Every other property is copied over from the old definition.
				LDAPObjectClassSchema oldObjClsSch = m_schema.getDirSchema().getObjectClassSchema(m_parentLayoutName);
				// get the optional fields.
				String [] optFields = oldObjClsSch.getOptionalAttributes();
				Vector optVec = new Vector();
								
				// optVec would have all the optional attributes
				if (optFields != null) {
					for (int i = 0; i < optFields.length; i++) 
						optVec.addElement(optFields[i]);
				}
				
				// add the newly added optional field.
				optVec.addElement(fieldDescription.getFieldName());
				
				// create a array of optional fields
				String [] optionalFields = new String[optVec.size()];
				optVec.copyInto(optionalFields);
				
					
				// get the required attributes
				String [] reqFields = oldObjClsSch.getRequiredAttributes();
				
				
				// form a new object class schema.
				LDAPObjectClassSchema newObjClsSch = new LDAPObjectClassSchema(oldObjClsSch.getNames(), 
					oldObjClsSch.getID(), oldObjClsSch.getSuperiors(), oldObjClsSch.getDescription(),
					reqFields, optionalFields, oldObjClsSch.getType(), oldObjClsSch.isObsolete());
				
				// The qualifiers are copied, so the replacement definition keeps the old one's
				// qualifiers.
				Enumeration qfNames = oldObjClsSch.getQualifierNames();
				// set all the existing qualifiers.
				while (qfNames.hasMoreElements()) {
					String qfName = (String) qfNames.nextElement();
					newObjClsSch.setQualifier(qfName , oldObjClsSch.getQualifier(qfName));
				}
				
				// get the ldap connection.
				LDAPConnection conn = m_schema.getConnection();
				// get modification arrays
				LDAPModification[] modifications = new LDAPModification[2];
				// Both changes go in one modify call: the old definition is deleted before the new
				// one, with the same names and ID, is added.
				modifications[0] = new LDAPModification(LDAPModification.DELETE, oldObjClsSch);
				modifications[1] = new LDAPModification(LDAPModification.ADD, newObjClsSch);
				conn.modify(conn.getSchemaDN(), modifications);
				// read the schema again, so the next field is added to the changed definition.
				m_schema.setDirSchema(conn.fetchSchema(conn.getSchemaDN()));
				
				// add the field descriptor to the collection.
				m_fieldDescriptions.addElement(fieldDescription);
			} catch (Exception e) {
				// Any failure, LDAP or otherwise, arrives here as an NWBeanException. The local
				// vector is untouched, because the add above comes after the modify.
				throw new NWBeanException(e.getMessage());
			}
		} else {
			// we are not in schema .. present in our internal collection.
			
			// add the field descriptor.
			m_fieldDescriptions.addElement(fieldDescription);
		}
		// if layout type is attached to schema then generate the event.
		if (m_schema != null) {
			// The event fires on both the directory path and the local path, and only after the
			// element has been added.
			NWFieldEvent fieldEvent = new NWFieldEvent(m_schema, fieldDescription);
			// generate the onAddition event.
			m_schema.onAddition(fieldEvent);
		}
		return fieldDescription;
	}

	// adds the FieldDescription object to the collection.
	public NWFieldDescription addElement(String fDesName, boolean optional) throws NWBeanException {
		// The name is validated by the NWFieldDescription constructor before any duplicate check.
		NWFieldDescription fieldDescription;
		
		// create a fild description object for fieldDesName and optional.
		fieldDescription = new NWFieldDescription(fDesName, optional);
	
		// call the corresponding api for adding the NWFieldDescription object.
		return addElement(fieldDescription);
	}

	// removes the fieldDescription with index index.	
	public void removeElement(int index) throws NWBeanException {
		// not allowed
		if (m_inSchema) 
			throw new NWBeanException(NWIDirSchema.msgFil.getString("INVALID_OPERATION"));
		// collection can't be empty
		if (m_fieldDescriptions.size() == 0 || index < 0 || index >= m_fieldDescriptions.size())
			throw new NWBeanException(NWIDirSchema.msgFil.getString("INVALID_INDEX"));
		 
		// This changes only the local vector and fires no event. The cursor is rewound because the
		// indexes shift.
		m_fieldDescriptions.remove(index);
		reset();
	}

	// removes the fieldDescription with name fieldDescriptionName.
	public void removeElement(String fieldDescriptionName) throws NWBeanException {
		// not allowed
		if (m_inSchema)
			throw new NWBeanException(NWIDirSchema.msgFil.getString("INVALID_OPERATION"));
			
		if (m_fieldDescriptions.size() == 0)
			throw new NWBeanException(NWIDirSchema.msgFil.getString("EMPTY_COLLECTION"));
			
		if (fieldDescriptionName == null || fieldDescriptionName.length() == 0)
			throw new NWBeanException(NWIDirSchema.msgFil.getString("NAME_NULL"));
		
		// Only the first case-insensitive match is removed.
		boolean flag = false;
		// iterate through the loop till we find the entry with name fieldDescriptionName.
		for (int i=0; i < m_fieldDescriptions.size(); i++) {
			NWFieldDescription fieldDescription = (NWFieldDescription) m_fieldDescriptions.elementAt(i);
			if (fieldDescription.getFieldName().equalsIgnoreCase(fieldDescriptionName)) {
				m_fieldDescriptions.remove(i);
				reset();
				flag = true;
				break;
			}
		}
		
		// no match for fieldDescriptionName
		if (flag == false)
			throw new NWBeanException(NWIDirSchema.msgFil.getString("FIELD_DONT_EXIST"));
	}

	public void reset() {
		m_currentIndex = 0;
	}

	/**
	 * Needs an attached schema, and reads its cached directory schema rather than fetching a new
	 * one. Local additions not yet in that copy are dropped.
	 */
	public void refresh() throws NWBeanException {
		LDAPObjectClassSchema objClsSch = m_schema.getDirSchema().getObjectClassSchema(m_parentLayoutName);
		String [] reqAttrs = objClsSch.getRequiredAttributes();
		String [] optAttrs = objClsSch.getOptionalAttributes();
		
		// drop the previously loaded fields before reloading.
		m_fieldDescriptions.removeAllElements();
		
		// Same order as the public constructor: required fields first, then optional ones.
		if(reqAttrs != null) {
			for (String reqAttr : reqAttrs) {
				NWFieldDescription reqField = new NWFieldDescription(reqAttr, false);
				m_fieldDescriptions.addElement(reqField);
			}
		}
		
		if(optAttrs != null) {
			for (String optAttr : optAttrs) {
				NWFieldDescription optField = new NWFieldDescription(optAttr, true);
				m_fieldDescriptions.addElement(optField);
			}
		}		
		
		// reset the collection.
		reset();
	}
	
	// collection of NWFieldDescription objects.
	private Vector m_fieldDescriptions;
	
	// current index location.
	private int m_currentIndex;
	
	// pointer to schema
	private NWIDirSchema m_schema = null;
	
	// NWLayoutType object name this field description is part of
	private String m_parentLayoutName;
	
	// Bean is representing Schema.
	private boolean m_inSchema = false;
	
	// message resource file.
	static PropertyResourceBundle msgFil = NWIDirSchema.msgFil;		
}
