/*
 * Event pairing the schema bean, as source, with the layout description just added to or removed
 * from the directory schema; the schema bean's onAddition and onRemoval receive it.
 */
package com.novell.beans.NWIDirSchema;

import java.util.EventObject;

public class NWLayoutEvent extends EventObject
{
    /**
     * Holds the same object the collection added or removed.
     */
    private NWLayoutDescription m_layoutDescription;

    NWLayoutEvent( NWIDirSchema source, NWLayoutDescription layoutDescription )
    {
        super ( source );
        m_layoutDescription  =  layoutDescription;
    }

    public NWLayoutDescription getLayoutDescription()
    {
        return m_layoutDescription;
    }
}
