package com.novell.beans.NWIDirSchema;

import java.util.EventListener;

/**
 * This interface defines the listener methods that should be
 * overridden in order to receive notifications of events
 * <br>
 */
public interface NWIDirSchemaListener extends EventListener
{

    /** notification of the catch up of a layout added event */
    public void layoutAdded (NWLayoutEvent event);

    /** notification of the catch up of a layout deleted event */
    public void layoutDeleted (NWLayoutEvent event);

    /** notification of the catch up of a field added event */
    public void fieldAdded (NWFieldEvent event);

    /** notification of the catch up of a field deleted event */
    public void fieldDeleted (NWFieldEvent event);

    /** notification of the catch up of a field type added event */
    public void fieldTypeAdded (NWFieldTypeEvent event);

    /** notification of the catch up of a field type deleted event */
    public void fieldTypeDeleted (NWFieldTypeEvent event);
    
}
