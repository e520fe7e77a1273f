package com.novell.beans.NWIDirSchema;

import java.util.EventObject;

/**
 * NWIDirSchema: represents Field Event.
 */
public class NWFieldEvent extends EventObject {
	// constructor used by NWFieldDescriptions
	NWFieldEvent(NWIDirSchema source, NWFieldDescription fieldDescription) {
		// The event source is the schema object, not the collection that raised the event.
		super(source);
		m_fieldDescription = fieldDescription;
	}
	
	public NWFieldDescription getFieldDescription() {
		return m_fieldDescription;
	}
	
	// private member
	private NWFieldDescription m_fieldDescription;
}
