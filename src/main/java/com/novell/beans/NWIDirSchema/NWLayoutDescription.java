package com.novell.beans.NWIDirSchema;

import com.novell.beans.idirutil.NWBeanException;

import java.util.PropertyResourceBundle;

/**
 * The NWLayoutDescription corresponds to an item of a NWLayoutDescriptions.<br>
 * It describes a layout of the schema.<br>
 */

public class NWLayoutDescription {

    /**
     * Layout type abstract.
     */
    public static final int ABSTRACT = 0;

    /**
     * Layout type structural.
     */
    public static final int STRUCTURAL = 1;

    /**
     * Layout type auxiliary.
     */
    public static final int AUXILIARY = 2;

    /**
     * Layout name.
     */
    private String  m_layoutName = null;

    /**
     * Object identifier.
     */
    private String  m_oid = null;

    /**
     * Description.
     */
    private String  m_description = "";

    /**
     * Superior layouts.
     */
    private String[] m_superior = null;

    /**
     * Field descriptions.
     */
    private NWFieldDescriptions  m_fieldDescriptions = null;

    /**
     * Layout type.
     */
    private int     m_layoutType = AUXILIARY;

    /**
     * Layout exists in schema.
     */
    private boolean m_inSchema = false;

    /**
     * Error messages.
     */
    static PropertyResourceBundle msgFil = NWIDirSchema.msgFil;


    /**
     * This constructor does none of the public constructor's checks and sets the in-schema flag
     * directly, so callers must pass consistent values.
     */
    NWLayoutDescription(String name,
                        String oid,
                        String description,
                        String[] superior,
                        NWFieldDescriptions fieldDescriptions,
                        int layoutType,
                        boolean inSchema) throws NWBeanException
    {
        m_layoutName = name;
        m_oid = oid;
        m_description = description;
        m_superior = superior;
        m_fieldDescriptions = fieldDescriptions;
        m_layoutType = layoutType;
        m_inSchema = inSchema;
    }


    /**
    * Constructor, layout not already present in schema.
    * @param layoutName name of the layout
    * @param oid object identifier of the layout
    * @param description Description of the layout
    * @param superior Super layouts of the layout
    * @param fieldDescriptions Field descriptions of the layout
    * @param type layout type one of ABSTRACT,STRUCTURAL,AUXILIARY
    * @exception NWBeanException is to be thrown if parameters are not valid.
    */
    public NWLayoutDescription(String layoutName,
                               String oid,
                               String description,
                               String[] superior,
                               NWFieldDescriptions fieldDescriptions,
                               int type) throws NWBeanException
    {

        // Checks run in this order, and the first failing one throws.
        if (layoutName == null || layoutName.length() == 0) {
            throw new NWBeanException(msgFil.getString("NAME_NULL"));
        }
        m_layoutName = layoutName;

        if (oid == null|| oid.length() == 0) {
            throw new NWBeanException(msgFil.getString("OID_NULL"));
        }
        m_oid = oid;

        // A null description is rejected, but an empty one is accepted.
        if (description != null) {
            m_description = description;
        } else {
            throw new NWBeanException(msgFil.getString("DESCRIPTION_NULL"));
        }

        // The caller's array is stored as given, so later changes to it show through here; null
        // becomes the single superior "top".
        if (superior != null) {
            m_superior = superior;
        } else {
            m_superior = new String[1];
            m_superior[0] = "top";
        }

        if (fieldDescriptions != null) {
            m_fieldDescriptions = fieldDescriptions;

            // The parent name is compared ignoring case, so "Person" matches "person".
            if (!fieldDescriptions.getParentName().equalsIgnoreCase(layoutName)) { // wrong field descriptions
                throw new NWBeanException(msgFil.getString("PARENT_DIFFERENT"));
            }
        } else {
            throw new NWBeanException(msgFil.getString("NO_FIELD_DESCRIPTION"));
        }

        // Only 0 through 2 are accepted; for example 3 or -1 throws INVALID_TYPE.
        if (type >= ABSTRACT && type <= AUXILIARY) {
            m_layoutType = type;
        } else {
            throw new NWBeanException(msgFil.getString("INVALID_TYPE"));
        }

    }

  /**
   * Get Layout name.
   * @return layout name.
   */
  public String getLayoutName() {
    return (m_layoutName);
  }

  /**
   * Get object identifier.
   * @return object identifier.
   */
  public String getOID() {
    return (m_oid);
  }

  /**
   * Get description.
   * @return description.
   */
  public String getDescription() {
    return (m_description);
  }

  /**
   * Get super layout.
   * @return array of super layout.
   */
  public String[] getSuperior() {
    // The stored array itself is returned, so changes made by the caller affect this layout.
    return (m_superior);
  }

  /**
   * Get field descriptions.
   * @return field descriptions.
   */
  public NWFieldDescriptions getFieldDescriptions() {
    return (m_fieldDescriptions);
  }

  /**
   * Get type.
   * @return layout type.
   */
  public int getType() {
    return (m_layoutType);
  }

  /**
   * Layout exists in schema.
   */
  void setInSchema() {
    // There is no way to clear the flag again; the public constructor always leaves it false.
    m_inSchema = true;
  }

}
