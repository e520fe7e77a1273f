package com.novell.beans.NWIDirSchema;

import java.util.EventObject;

/**
 * NWIDirSchema : represents Field Type Event.
 */
public class NWFieldTypeEvent extends EventObject {
	// constructor
	NWFieldTypeEvent(NWIDirSchema source, NWFieldType fieldType) {
		// As with NWFieldEvent, the source is the schema and the payload is the changed field
		// type.
		super(source);
		m_fieldType = fieldType;
	}
	
	public NWFieldType getFieldType() {
		return m_fieldType;
	}
	
	// private member
	private NWFieldType m_fieldType;
}
