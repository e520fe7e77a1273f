package com.novell.beans.NWIDirSchema;

import com.novell.beans.idirutil.NWBeanException;
import com.novell.beans.idirutil.NWCollection;
import com.novell.beans.idirutil.NWLDAPException;
import com.novell.ldap.LDAPConnection;
import com.novell.ldap.LDAPException;
import com.novell.ldap.LDAPModification;
import com.novell.ldap.LDAPObjectClassSchema;
import com.novell.ldap.LDAPSchema;

import java.util.Enumeration;
import java.util.PropertyResourceBundle;
import java.util.Vector;

/**
 *   The Novell extension Bean to access the schema of your eDirectory
 *   server. It defines and maintains a virtual collection of
 *   Novell layouts.
 *   <P>
 *
 */

public class NWLayoutDescriptions implements NWCollection 
{
    /**
     * Cached copy of the server's layouts. refresh() replaces the whole Vector rather than
     * clearing it.
     */
    private Vector m_layoutDescriptions = new Vector(0);
    /**
     * One cursor per collection, shared by next(), nextElement() and hasMoreElements(), so two
     * loops over the same instance interfere with each other.
     */
    private int m_currentIndex = 0;
    private NWIDirSchema m_schema;
    /**
     * Error texts come from the schema bean's bundle, so keys such as INVALID_INDEX and
     * LAYOUT_EXIST must be defined there.
     */
    static PropertyResourceBundle msgFil = NWIDirSchema.msgFil;

    /**
     * NWLayoutDescriptions(NWIDirSchema schemaBean)
     *
     *     Constructor of the bean.
     *
     */
    NWLayoutDescriptions ( NWIDirSchema schemaBean )
                           throws NWLDAPException, NWBeanException
    {
        // The schema bean must be set before refresh(), which takes its connection from it.
        // Building this object therefore reads the schema from the server.
        m_schema = schemaBean;
        refresh();
    }


   /**
     * getCount
     *
     *      Function return the number of elements in the virtual collection.
     *
     * @param     None
     *
     * @throws    None
     *
     * @return    int/numOfFields
     *
     */
    public int getCount()
    {
        return ( m_layoutDescriptions.isEmpty() ? 0 : m_layoutDescriptions.size() );
    }


    /**
     * hasMoreElements
     *
     *      Function checks if there are more elements in the collection
     *      which can be returned.
     *      Use reset() to start from the first one again.
     *
     * @param     None
     *
     * @throws    None
     *
     * @return    boolean/True/False
     */
    public boolean hasMoreElements()
    {
        // When the cursor is past the end, this also rewinds it to 0. A loop that runs until false
        // can then start again without calling reset().
        if ( m_layoutDescriptions.size() > 0 && m_currentIndex < (m_layoutDescriptions.size()) ) {
            return true;
        } else {
            m_currentIndex = 0;
            return false;
        }
    }


    /**
     * next
     *
     *      Function returns the next element in the collection.
     *      Use reset() to start from the first one again.
     *
     * @param     None
     *
     * @return    NWLayoutDescription/layoutDescription/Null
     */
    public Object nextElement()
    {
        return next();
    }

    public NWLayoutDescription next()
    {
        // At the end this returns null and leaves the cursor where it is. Only reset(), refresh()
        // or a false hasMoreElements() rewinds it.
        if ( m_layoutDescriptions.size() == 0 )
            return null;
        if ( m_currentIndex < (m_layoutDescriptions.size()) ) {
            m_currentIndex=m_currentIndex+1;
            return (NWLayoutDescription)m_layoutDescriptions.elementAt(m_currentIndex-1);
        } else
            return null;
    }


    /**
     * getElement(int index)
     *
     *      Function returns the nth element in the collection
     *      based on the integer parameter given as the index.
     *
     * @param     int/index
     *
     * @throws    NWBeanException("INVALID_INDEX")
     *
     * @return    NWLayoutDescription/layoutDescription
     */
    public NWLayoutDescription getElement ( int index ) throws NWBeanException
    {
        // Valid indexes are 0 to size-1. On an empty collection every index is rejected.
        if ( ( m_layoutDescriptions.size() == 0 ) || ( index < 0 ) || (index >= m_layoutDescriptions.size()) )
            throw ( new NWBeanException (msgFil.getString("INVALID_INDEX")) );
        return (NWLayoutDescription)m_layoutDescriptions.elementAt(index);
    }


    /**
     * getElement(String layoutName)
     *
     *      Function returns the element in the collection whose
     *      layout name matches the given name, ignoring case.
     *
     * @param     String/layoutName
     *
     * @throws    NWBeanException("EMPTY_COLLECTION")
     *            NWBeanException("INVALID_INDEX")
     *            NWBeanException("INVALID_NAME")
     *
     * @return    NWLayoutDescription/layoutDescription
     */
    public NWLayoutDescription getElement ( String layoutName ) throws NWBeanException
    {
        if ( m_layoutDescriptions.size() == 0 )
            throw ( new NWBeanException (msgFil.getString("EMPTY_COLLECTION")) );

        // A null or empty name is reported with the INVALID_INDEX key, not a name key.
        if ( (layoutName == null) || (layoutName.length() == 0) )
            throw ( new NWBeanException (msgFil.getString("INVALID_INDEX")) );

        NWLayoutDescription layoutDescription;
        for (int i=0; i<m_layoutDescriptions.size(); i++ ) {
            layoutDescription = (NWLayoutDescription)m_layoutDescriptions.elementAt(i);
            // The comparison ignores case, and the first match wins.
            if ( layoutDescription.getLayoutName().equalsIgnoreCase(layoutName) )
                return layoutDescription;
        }
        throw ( new NWBeanException (msgFil.getString("INVALID_NAME")) );
    }


    /**
     * addElement(NWLayoutDescription layoutDescription)
     *
     *      Function adds the passed in Layout Description to the schema.
     *      If a name is not already provided or matches an existing name
     *      in the schema, it throws an exception.
     *      If there is a problem connecting to the perform the add operation,
     *      it throws an exception.
     *
     * @param     NWLayoutDescription/layoutDescription
     *
     * @throws    NWLDAPException("")
     *            NWBeanException("LAYOUT_EXIST")
     *            NWBeanException("LAYOUT_DESCRIPTION_NULL")
     *
     * @return    NWLayoutDescription/layoutDescription
     */
    public NWLayoutDescription addElement ( NWLayoutDescription layoutDescription )
                                            throws NWBeanException
    {
        NWFieldDescription fieldDescription;

        if ( layoutDescription == null )
            throw ( new NWBeanException (msgFil.getString("LAYOUT_DESCRIPTION_NULL")) );

        // Duplicates are checked only against the cached list and ignore case, so "Foo" and "foo"
        // clash. A class added on the server since the last refresh() is not seen here.
        for ( int i=0; i<m_layoutDescriptions.size(); i++ ) {
            if ( ((NWLayoutDescription)m_layoutDescriptions.elementAt(i)).getLayoutName()
                        .equalsIgnoreCase(layoutDescription.getLayoutName()) )
                throw ( new NWBeanException ( msgFil.getString("LAYOUT_EXIST") ) );
        }

        // Extract mandatory and optional fields from the "collection" and maintain 2 vectors
        String        layoutName   =  layoutDescription.getLayoutName();
        String        layoutOid    =  layoutDescription.getOID();
        String        description  =  layoutDescription.getDescription();
        String[]      superiors    =  layoutDescription.getSuperior();
        NWFieldDescriptions fieldDescriptions = layoutDescription.getFieldDescriptions();
        Vector        vOptional    =  new Vector(0);
        Vector        vMandatory   =  new Vector(0);
        // Each field goes to exactly one list, chosen by its optional flag.
        for ( int i=0; i < fieldDescriptions.getCount(); i++ ) {
            fieldDescription =  fieldDescriptions.getElement(i);
            if ( fieldDescription.getOptional() )
                vOptional.addElement(fieldDescription.getFieldName());
            else
                vMandatory.addElement(fieldDescription.getFieldName());
        }

        // Convert Vectors to Arrays
        String[] optional = null;
        // If there are no optional fields, the array stays null instead of becoming empty. The
        // mandatory array below follows the same rule.
        if ( vOptional.size() != 0 ) {
            optional = new String[vOptional.size()];
            for ( int i=0; i<vOptional.size(); i++ ) {
                optional[i] = (String)vOptional.elementAt(i);
            }
        }
        String[] mandatory = null;
        if ( vMandatory.size() != 0 ) {
            mandatory = new String[vMandatory.size()];
            for ( int i=0; i<vMandatory.size(); i++ ) {
                mandatory[i] = (String)vMandatory.elementAt(i);
            }
        }

        int classType = layoutDescription.getType();
        LDAPObjectClassSchema objectClassSchema = null;
        String[] names = { layoutName };

        // Abstract and structural are passed through. Any other value, for example 5 or -1, is sent as
        // auxiliary.
        if ( classType == NWLayoutDescription.ABSTRACT )
            objectClassSchema = new LDAPObjectClassSchema ( names,layoutOid,
                        superiors, description, mandatory, optional, 0, false);
        else if ( classType == NWLayoutDescription.STRUCTURAL )
            objectClassSchema = new LDAPObjectClassSchema ( names,layoutOid,
                        superiors, description, mandatory, optional, 1, false);
        else
            objectClassSchema = new LDAPObjectClassSchema ( names,layoutOid,
                        superiors, description, mandatory, optional, 2, false);
        // Every failure, including a runtime exception, is wrapped as NWLDAPException with the
        // original message text.
        try {
            LDAPConnection connection = m_schema.getConnection();
            connection.modify ( connection.getSchemaDN(),
                        new LDAPModification(LDAPModification.ADD, objectClassSchema) );
            // The saved schema is read again, so removeElement() and field additions find the new class.
            m_schema.setDirSchema(connection.fetchSchema(connection.getSchemaDN()));
        } catch ( LDAPException e ) {
            throw new NWLDAPException(e.toString());
        } catch ( Exception e ) {
            throw new NWLDAPException(e.toString());
        }
        // Local state changes only after the server accepted the add. If the modify fails, the
        // collection and the flags are unchanged.
        m_layoutDescriptions.addElement(layoutDescription);
        layoutDescription.setInSchema();
        // The field collection is bound to this schema bean before being marked as stored in the
        // schema.
        fieldDescriptions.setSchema(m_schema);
        fieldDescriptions.setInSchema();
        // Listeners are notified last, once the cache and the flags already include the new
        // layout.
        m_schema.onAddition(new NWLayoutEvent(m_schema, layoutDescription));
        return layoutDescription;
    }


    /**
     * addElement(String name,String loId,String description,String[] superiors,
     *            NWFieldDescriptions fieldDescriptions,int classType)
     *
     *      Function takes in the layout information and className
     *      uses the information to create a NWLayoutDescription
     *      and add it to the collection. If a name is not already provided
     *      or matches an existing name in the collection, it throws an exception.
     *      If there is a problem connecting to the perform the add operation,
     *      it throws an exception.
     *
     *      The field collection is defined to maintain superior/subordinate
     *      class relationship.
     *
     * @param     String/className, String/loid, String/description, String/superiorClass,
     *            NWFieldDescriptions/fieldDescriptions, int/classType
     *
     * @throws    NWLDAPException("")
     *            NWBeanException("LAYOUT_NAME_NULL")
     *            NWBeanException("LAYOUT_EXIST")
     *            NWBeanException("DUPLICATE_FIELDS")
     *            NWBeanException("INVALID_ARRAY")
     *            NWBeanException("ILLEGAL_TYPE")
     *
     * @return    NWLayoutDescription/layoutDescription
     */
      public NWLayoutDescription addElement ( String         layoutName,  String loId,
                             String         description,  String[] superiors,
                             NWFieldDescriptions fieldDescriptions,int classType )
                             throws  NWBeanException
      {
          NWLayoutDescription layoutDescription = new NWLayoutDescription ( layoutName,
                              loId, description, superiors, fieldDescriptions, classType );

          return addElement(layoutDescription);
      }

      public NWLayoutDescription addElement( String layoutName, String loId,
                                              String description, String[] superiors,
                                              String[] mandatoryFields, String[] optionalFields,
                                              int classType)
                                              throws  NWBeanException
      {

          // The field collection is built from plain name arrays, one for mandatory fields and one
          // for optional ones. All checks then happen in addElement(NWLayoutDescription).
          NWFieldDescriptions fieldDescriptions = new NWFieldDescriptions(layoutName, mandatoryFields, optionalFields);

          NWLayoutDescription ld = new NWLayoutDescription(layoutName,loId,
                                              description, superiors,
                                              fieldDescriptions,classType);

          return addElement(ld);
       }


    /**
     * removeElement(int index)
     *
     *      Function removes the nth element in the collection
     *      based on the integer parameter given as the index.
     *      An exception is thrown if there is a problem accessing
     *      the element or if the element is non-existent.
     *
     * @param     int/index
     *
     * @throws    NWBeanException("INVALID_INDEX")
     *            NWLDAPException("")
     *
     * @return    void
     */
    public void removeElement ( int index ) throws NWLDAPException, NWBeanException
    {
        if ( (index < 0) || (index >= m_layoutDescriptions.size()) || (m_layoutDescriptions.size() == 0) )
            throw ( new NWBeanException (msgFil.getString("INVALID_INDEX")) );

        NWLayoutDescription layoutDescription = (NWLayoutDescription)m_layoutDescriptions.elementAt(index);
        String name = layoutDescription.getLayoutName();

        // The class definition comes from the directory schema saved by the last refresh() or
        // addElement().
        LDAPSchema dirSchema = m_schema.getDirSchema();
        LDAPObjectClassSchema objectClassSchema = dirSchema.getObjectClassSchema(name);
        try {
            LDAPConnection connection = m_schema.getConnection();
            connection.modify ( connection.getSchemaDN(),
                            new LDAPModification(LDAPModification.DELETE, objectClassSchema) );
        } catch ( LDAPException e ) {
            // Only LDAPException is wrapped here. Other exceptions propagate unchanged, unlike in
            // addElement.
            throw new NWLDAPException(e.toString());
        }
        // The entry is removed locally only after the server delete succeeded, so a failed delete
        // leaves the collection intact.
        m_layoutDescriptions.removeElementAt(index);
        m_schema.onRemoval(new NWLayoutEvent(m_schema, layoutDescription));
    }


    /**
     * removeElement(String name)
     *
     *      Function removes the element in the collection
     *      based on the String parameter given as the className.
     *      An exception is thrown if there is a problem accessing
     *      the element or if the element is non-existent.
     *
     * @param     String/className
     *
     * @throws    NWBeanException("NAME_NULL")
     *            NWBeanException("EMPTY_COLLECTION")
     *            NWBeanException("INVALID_NAME")
     *            NWLDAPException("")
     *
     * @return    void
     */
    public void removeElement ( String name ) throws NWLDAPException, NWBeanException
    {
        if ( m_layoutDescriptions.size() == 0 )
            throw ( new NWBeanException (msgFil.getString("EMPTY_COLLECTION")) );

        if ( (name == null) || (name.length() == 0) )
            throw ( new NWBeanException (msgFil.getString("NAME_NULL")) );
        // Check if entry exists

        NWLayoutDescription layoutDescription;
        // id stays -1 when no cached layout matches the name, ignoring case.
        int i, id=-1;
        for ( i=0; i<m_layoutDescriptions.size(); i++ ) {
            layoutDescription = (NWLayoutDescription)m_layoutDescriptions.elementAt(i);
            if ( layoutDescription.getLayoutName().equalsIgnoreCase(name) ) {
                id=i;
                break;
            }
        }
        if ( id == -1)
            throw ( new NWBeanException (msgFil.getString("INVALID_NAME")) );
        LDAPSchema dirSchema = m_schema.getDirSchema();
        // The lookup uses the name exactly as the caller passed it, not the stored name of the
        // match.
        LDAPObjectClassSchema objectClassSchema = dirSchema.getObjectClassSchema(name);
        try {
            LDAPConnection connection = m_schema.getConnection();
            connection.modify ( connection.getSchemaDN(),
                               new LDAPModification(LDAPModification.DELETE, objectClassSchema) );
        } catch ( LDAPException e ) {
            throw new NWLDAPException(e.toString());
        }
        // Re-read the matched element, because the loop variable holds the last element examined,
        // not necessarily the match.
        layoutDescription = (NWLayoutDescription)m_layoutDescriptions.elementAt(id);
        m_layoutDescriptions.removeElementAt(id);
        m_schema.onRemoval(new NWLayoutEvent(m_schema, layoutDescription));
    }


    /**
     * reset()
     *
     *      Function resets the currentlyselected pointer in the
     *      collection, so that the first element in the collection is
     *      returned by the next call to the next() method.
     *
     * @param     None
     *
     * @throws    None
     *
     * @return    void
     */
    public void reset()
    {
        m_currentIndex=0;
    }


    /**
     * refresh
     *
     *      Function refreshes the virtual collection to match what is
     *      in the schema at any given point of time on the server.
     *      Object classes without a name are skipped.
     *
     * @param     None
     *
     * @throws    NWLDAPException("")
     *
     * @return    Void
     */
    public void refresh() throws NWLDAPException, NWBeanException
    {
        // The cache is emptied before the fetch. If the fetch fails, the collection stays empty
        // until the next successful refresh().
        m_layoutDescriptions  =  new Vector(0);

        LDAPSchema dirSchema  =  null;
        try {
            LDAPConnection connection = m_schema.getConnection();
            dirSchema = connection.fetchSchema(connection.getSchemaDN());
        } catch ( LDAPException e ) {
            throw new NWLDAPException (e.toString());
        }
        // The saved schema is what removeElement() later uses to find class definitions.
        m_schema.setDirSchema(dirSchema);

        LDAPObjectClassSchema objectClassSchema = null;
        Enumeration nameEnum = dirSchema.getObjectClassSchemas();
        String name, loid, description;
        String[] superiors;
        int type;

        while ( nameEnum.hasMoreElements() ) {
            objectClassSchema   =   (LDAPObjectClassSchema)nameEnum.nextElement();
            // Only the first name of each object class is used as the layout name.
            name                =   objectClassSchema.getNames()[0];
            loid                =   objectClassSchema.getID();
            description         =   objectClassSchema.getDescription();
            superiors           =   objectClassSchema.getSuperiors();
            type                =   objectClassSchema.getType();
            // A field collection is built for every class, even one that the name check below then
            // skips.
            NWFieldDescriptions fieldDescriptions =
                new NWFieldDescriptions ( m_schema, name );

            // Classes without a usable name are left out, so getCount() can be lower than the
            // number of classes on the server.
            if ( (name != null) && (name.length() != 0) ) {
                NWLayoutDescription ld = new NWLayoutDescription(name, loid, description,
                                         superiors, fieldDescriptions, type, true);
                m_layoutDescriptions.addElement(ld);
            }
        }
        // After a reload the cursor starts again at the first layout.
        reset();
    }
}
