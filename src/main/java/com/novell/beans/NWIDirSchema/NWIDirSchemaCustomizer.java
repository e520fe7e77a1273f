/*
 * Builds a Swing bean customizer window whose three tabs take a server name, browse a schema's
 * layouts and list its field types, above OK, Cancel and Apply buttons. Typing in the server-name
 * field enables Apply. Apply sets the full name on the target passed to setObject, authenticates,
 * refreshes the layouts and field types, then fills the layout combo and the field-type table.
 * Picking a layout or switching between All and Required rebuilds the layout table from that
 * layout's field descriptions, looking up each field's syntax among the target's field types.
 * Failures in these actions are caught and printed to standard output rather than passed to the
 * caller.
 */
package com.novell.beans.NWIDirSchema;

import com.novell.beans.idirutil.LoadResourceBundle;
import com.novell.beans.idirutil.NWBeanException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Customizer;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.PropertyResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

/**
 * The NWIDirSchemaCustomizer is a frame used to browse the schema of a
 * target NWIDirSchema: after a server name is entered and applied, its
 * layouts and field types are listed.
 */
public class NWIDirSchemaCustomizer extends JFrame implements Customizer 
{
  /**
   * Holds the listeners registered through addPropertyChangeListener and
   * removePropertyChangeListener.
   */
  public PropertyChangeSupport support = new PropertyChangeSupport(this);   
  /**
   * Static, so it is shared by every customizer instance; the constructor loads it before any
   * make*Panel method runs, because they all read labels from it.
   */
  static  PropertyResourceBundle msgFil = null;
  final static String resBundleName = "com.novell.beans.idirutil.NWIDirSchema";

  private NWIDirSchema  m_target = null;
  private JPanel      m_rootPanel;
  private JTabbedPane m_tabbedPane;
  private JButton     m_ok;
  private JButton     m_cancel;
  private JButton     m_apply;  

  private JPanel    m_fullNamePanel;  
  private JPanel    m_layoutPanel;
  private JPanel    m_fieldTypePanel;

  private JPanel        pan_11;
  private JPanel        pan_12;
  private JPanel        pan_13;
  private JPanel        pan_14;
  private JSeparator    sep_11;
  private JSeparator    sep_12;
  private JSeparator    sep_13;
  private JSeparator    sep_14;
  private JLabel        label_11;
  private JLabel        label_12;
  private JTextField    tf_1;
  private JTable        table_1;
  private JScrollPane   scrollPane_1;

  private JPanel        pan_21;
  private JPanel        pan_22;
  private JPanel        pan_23;
  private JPanel        pan_24;
  private JSeparator    sep_21;
  private JSeparator    sep_22;
  private JSeparator    sep_23;
  private JSeparator    sep_24;
  private JLabel        label_21;
  private JLabel        label_22;
  private JComboBox     combo_2;
  private JRadioButton  rb_21;
  private JRadioButton  rb_22;
  private DefaultTableModel tabModel_2;
  private JTable        table_2;
  private JScrollPane   scrollPane_2;

  private JPanel        pan_31;
  private JPanel        pan_32;
  private JPanel        pan_33;
  private JSeparator    sep_31;
  private JSeparator    sep_32;
  private JSeparator    sep_33;
  private JLabel        label_31;
  private DefaultTableModel tabModel_3;
  private JTable        table_3;
  private JScrollPane   scrollPane_3;


  /**
   * Create an new customizer 
   */
  public NWIDirSchemaCustomizer()
  {
    // initialize Resource Bundle messages  
    try {            
      // Points the shared bundle loader at this bean's bundle only when a different name is set,
      // then takes the loaded bundle.
      if ((LoadResourceBundle.getResourceBundleName() != resBundleName) ) {
          LoadResourceBundle.setResourceBundleName(resBundleName);                 
      }
      msgFil = LoadResourceBundle.getInstance();            
    } catch (NWBeanException e) {
        ;
    }

    // ResourceBundle.getString throws MissingResourceException for an absent key, so the bundle
    // must define every key this class reads.
    setTitle(msgFil.getString("SCHEMA_CUSTOMIZER"));


    m_rootPanel = new JPanel();
    JPanel  tabsPanel = new JPanel();
    JPanel  buttonsPanel = new JPanel();
    // A vertical BoxLayout stacks the tabs above the button row.
    BoxLayout rootLayout = new BoxLayout(m_rootPanel, BoxLayout.Y_AXIS);
    m_rootPanel.setLayout(rootLayout);
    m_rootPanel.add(tabsPanel);
    m_rootPanel.add(buttonsPanel);
    
    if (tabsPanel!=null)   {
      m_tabbedPane = new JTabbedPane();

      //full name panel
      makeFullNamePanel();
      m_tabbedPane.addTab(msgFil.getString("FULLNAME"),
                          null,
                          m_fullNamePanel,
                          msgFil.getString("FN_BROWSER"));
      // Called right after the first tab is added, so the server-name tab is the one shown on
      // opening.
      m_tabbedPane.setSelectedIndex(0);   

      //layout panel
      makeLayoutPanel();
      m_tabbedPane.addTab(msgFil.getString("LO_BROWSER"),
                          null,
                          m_layoutPanel,
                          msgFil.getString("BROWSE_LO"));

      //field type panel 
      makeFieldTypePanel();
      m_tabbedPane.addTab(msgFil.getString("FT_BROWSER"),
                          null,
                          m_fieldTypePanel,
                          msgFil.getString("BROWSE_FT"));

      m_tabbedPane.setBounds(20,20,400,280);
      tabsPanel.add(m_tabbedPane);
    }
    if (buttonsPanel!=null) {
        m_ok = new JButton(msgFil.getString("OK"));
        m_ok.setFont(new Font("Dialog", Font.BOLD,20));
        m_ok.addActionListener(new ButtonActionListener());
        
        m_cancel = new JButton(msgFil.getString("CANCEL"));
        m_cancel.setFont(new Font("Dialog", Font.BOLD,20));
        m_cancel.addActionListener(new ButtonActionListener());
        
        m_apply = new JButton(msgFil.getString("APPLY"));
        m_apply.setFont(new Font("Dialog", Font.BOLD,20));
        // Apply stays disabled until FullNameTextListener sees a caret change in the server-name
        // field.
        m_apply.setEnabled(false);                  
        m_apply.addActionListener(new ButtonActionListener());

        buttonsPanel.setLayout(new FlowLayout());
        buttonsPanel.add(m_ok);
        buttonsPanel.add(m_cancel);
        buttonsPanel.add(m_apply);
    }
    // Adding a component to a container first removes it from its current parent, so these calls
    // leave one copy of each panel in the root, tabs still above buttons.
    m_rootPanel.add(tabsPanel);
    m_rootPanel.add(buttonsPanel);
    getContentPane().add(m_rootPanel, BorderLayout.CENTER);

    setBounds(100, 100, 600, 420);
    // The frame appears as soon as it is built, before setObject has supplied a target.
    setVisible(true); 
  }

  /**
   * Builds the first tab as a vertical stack: a prompt label, a separator, the server-name label
   * with its text field, another separator and an empty panel.
   */
  private void makeFullNamePanel() {
    m_fullNamePanel = new JPanel();
    BoxLayout boxLayout_1 = new BoxLayout(m_fullNamePanel, BoxLayout.Y_AXIS);
    m_fullNamePanel.setLayout(boxLayout_1);

    pan_11 = new JPanel();
    if (pan_11 != null) {
      label_11 = new JLabel(msgFil.getString("ENTER_SERVER_NAME"));
      label_11.setFont(new Font("Dialog",Font.BOLD,18));
      label_11.setForeground(Color.black);
      pan_11.add(label_11);
    }
    m_fullNamePanel.add(pan_11);
    sep_12 = new JSeparator();
    m_fullNamePanel.add(sep_12);

    pan_12 = new JPanel();
    if (pan_12 != null) {
      label_12 = new JLabel(msgFil.getString("SERVER_NAME"));
      label_12.setFont(new Font("Dialog",Font.BOLD,18));
      label_12.setForeground(Color.black);

      tf_1 = new JTextField(40);
      tf_1.setPreferredSize(new Dimension(250,30));
      tf_1.setFont(new Font("Monospaced",Font.BOLD,15));
      // Any caret movement, including a click without an edit, enables Apply.
      tf_1.addCaretListener(new FullNameTextListener());
        
      pan_12.add(label_12);
      pan_12.add(tf_1);
                        
    }
    m_fullNamePanel.add(pan_12);

    //spacers
    sep_13 = new JSeparator();
    m_fullNamePanel.add(sep_13);

    pan_13 = new JPanel();
    if (pan_13 != null) {
    }
    m_fullNamePanel.add(pan_13);
  }

  /**
   * Builds the second tab: a combo of layout names, All/Required radio buttons and a two-column
   * table of field names and syntaxes.
   */
  private void makeLayoutPanel() {
    m_layoutPanel = new JPanel();
    BoxLayout boxLayout_2 = new BoxLayout(m_layoutPanel, BoxLayout.Y_AXIS);
    m_layoutPanel.setLayout(boxLayout_2);


    //combox with layout names here

    pan_21 = new JPanel();
    if (pan_21 != null) {
      label_21 = new JLabel(msgFil.getString("LAYOUT_NAME"));
      label_21.setFont(new Font("Dialog",Font.BOLD,18));
      label_21.setForeground(Color.black);

      combo_2 = new JComboBox();
      combo_2.setPreferredSize(new Dimension(280,40));
      combo_2.setFont(new Font("Monospaced",Font.BOLD,17));
      combo_2.setBorder(BorderFactory.createLineBorder(new Color(50, 50, 50), 3));
      // Each selection in the combo rebuilds table_2 for the chosen layout.
      combo_2.addActionListener(new ComboActionListener());

      pan_21.add(label_21);
      pan_21.add(combo_2);                   
    }
    m_layoutPanel.add(pan_21); 

    sep_22 = new JSeparator();
    m_layoutPanel.add(sep_22);

    //Radio buttons
    pan_22 = new JPanel();
    if (pan_22 != null) {
      label_22 = new JLabel(msgFil.getString("FIELD_DESCRIPTIONS"));
      label_22.setFont(new Font("Dialog",Font.BOLD,18));
      label_22.setForeground(Color.black);
      
      // The ButtonGroup makes the two choices exclusive, with All selected at start.
      ButtonGroup bg_22 = new ButtonGroup();
      rb_21 = new JRadioButton(msgFil.getString("ALL"), true);
      rb_22 = new JRadioButton(msgFil.getString("REQUIRED"), false);
      // The radio buttons share the combo's listener, so switching between All and Required
      // rebuilds the table for the layout already selected.
      rb_21.addActionListener(new ComboActionListener());
      rb_22.addActionListener(new ComboActionListener());
      bg_22.add(rb_21);
      bg_22.add(rb_22);
      pan_22.add(label_22);
      pan_22.add(rb_21);
      pan_22.add(rb_22);
    }
    m_layoutPanel.add(pan_22);

    sep_23 = new JSeparator();
    m_layoutPanel.add(sep_23);

    //Display list
    pan_23 = new JPanel();
    if (pan_23 != null) {
      
      tabModel_2 = new DefaultTableModel();
      tabModel_2.addColumn(msgFil.getString("FIELD_NAME"));
      // Column order matches the order in which ComboActionListener adds name and syntax to each
      // row vector.
      tabModel_2.addColumn(msgFil.getString("FIELD_TYPE"));
    
      //create table 
      table_2 = new JTable(tabModel_2);
      table_2.setFont(new Font("Monospaced",Font.BOLD,12));
      table_2.setRowHeight(20);  
      JTableHeader th = table_2.getTableHeader();
      th.setFont(new Font("Helvetica",Font.BOLD,18));

      table_2.setPreferredScrollableViewportSize(new Dimension(500, 140));
      scrollPane_2 = new JScrollPane(table_2);
      
      pan_23.add(scrollPane_2);
    }
    m_layoutPanel.add(pan_23);
  }

  /**
   * Builds the third tab: a heading and a two-column table of every field type's name and syntax,
   * filled by fillFieldTypePanel.
   */
  private void makeFieldTypePanel() {
    m_fieldTypePanel = new JPanel();
    BoxLayout boxLayout_3 = new BoxLayout(m_fieldTypePanel, BoxLayout.Y_AXIS);
    m_fieldTypePanel.setLayout(boxLayout_3);


   //Heading   
   pan_31 = new JPanel();
   if (pan_31 != null) {
     label_31 = new JLabel(msgFil.getString("FIELD_TYPES_1"));
     label_31.setFont(new Font("Dialog",Font.BOLD,20));
     label_31.setForeground(Color.black);
     pan_31.add(label_31);
   }
    m_fieldTypePanel.add(pan_31);

   //spacers  
   sep_32 = new JSeparator();
   m_fieldTypePanel.add(sep_32);

    //Display list
    pan_32 = new JPanel();
    if (pan_32 != null) {
      
      tabModel_3 = new DefaultTableModel();
      tabModel_3.addColumn(msgFil.getString("FIELD_NAME"));
      tabModel_3.addColumn(msgFil.getString("FIELD_SYNTAX"));
    
      //create table 
      table_3 = new JTable(tabModel_3);
      table_3.setFont(new Font("Monospaced",Font.BOLD,12));
      table_3.setRowHeight(20);  
      JTableHeader th = table_3.getTableHeader();
      th.setFont(new Font("Helvetica",Font.BOLD,18));

      table_3.setPreferredScrollableViewportSize(new Dimension(500,140));
      scrollPane_3 = new JScrollPane(table_3);
      
      pan_32.add(scrollPane_3);
    }
    m_fieldTypePanel.add(pan_32);
  }

  // Full Name Panel action listeners
  class FullNameTextListener implements CaretListener {             
    /**
     * Enables Apply on any caret event; the text is read only when Apply is pressed.
     */
    public void caretUpdate(CaretEvent e) {
      m_apply.setEnabled(true);
    }
  }

  // Layout Panel actionListeners
  class ComboActionListener implements ActionListener {

    /**
     * Empties table_2, finds the selected layout by name in the target's layout descriptions, and
     * adds one row per field, naming the field and giving the syntax of the field type with the
     * same name.
     */
    public void actionPerformed(java.awt.event.ActionEvent evt) {
      // get current selection  
      String selection = (String)combo_2.getSelectedItem();
      // No selection means an empty combo, so the table is left as it is.
      if (selection == null) {
          return;
      }

      // get rid off current setting 
      int nbRows = tabModel_2.getRowCount();
      // The count is taken first because each removeRow(0) shrinks the model; with 3 rows, row 0
      // is removed three times, leaving 0.
      for (int i=0;i<nbRows;i++) {
        tabModel_2.removeRow(0);
      }

      try {
        // get layoutDescription
        NWLayoutDescription layoutDescription;
        NWLayoutDescriptions layoutDescriptions = m_target.getLayoutDescriptions();
        layoutDescription = layoutDescriptions.getElement(selection);

        // get fieldDescriptions
        NWFieldDescription fieldDescription;
        NWFieldDescriptions fieldDescriptions = layoutDescription.getFieldDescriptions();
        String fieldName = "";
        String fieldSyntax = "";

        // filter optional fields
        boolean filterOptional = (rb_22.isSelected() && !rb_21.isSelected());
          
        // get field types
        NWFieldTypes fieldTypes = m_target.getFieldTypes();
        
        // iterate per fields
        while (fieldDescriptions.hasMoreElements()) {
          fieldDescription = (NWFieldDescription) fieldDescriptions.nextElement();
          if (!filterOptional || !fieldDescription.getOptional()) {
              fieldName = fieldDescription.getFieldName();
              // The syntax comes from the target's field types, not from the field description,
              // matched by field name.
              fieldSyntax = fieldTypes.getElement(fieldName).getSyntaxString();
              Vector v = new Vector();
              v.addElement(fieldName);
              v.addElement(fieldSyntax);
              tabModel_2.addRow(v);
          }
        }             
      } catch (Exception e) { 
        // An exception stops the loop, keeping the rows already added, and is only printed.
        System.out.println(e.toString());
      }
    }
  }
    
  // Buttons actionListeners
  class ButtonActionListener implements ActionListener {
    public void actionPerformed(java.awt.event.ActionEvent evt) {
      // Apply disables itself, so it needs another caret change before it can run again.
      if (evt.getSource() == m_apply) {   
        // Disabled apply button
        m_apply.setEnabled(false);      
        // get rid of combo selection
        if (combo_2.getItemCount() > 0 ) {
          // The combo is emptied before fillLayoutPanel refills it, so layout names do not pile up
          // across repeated Apply presses.
          combo_2.removeAllItems();
        }
        // Full name panel is being updated
        String text = tf_1.getText();   
        try {   
          // A null or empty field keeps the target's current full name and still goes on to
          // authenticate and refresh.
          if (text != null && !text.equals("") ) {
              m_target.setFullName(text);
          }
          // If any step from here on throws, the remaining steps are skipped, both tables are
          // emptied and the error is only printed.
          m_target.authenticate(); 
          // the target may hold the schema read at an earlier Apply, so it is read again
          m_target.getLayoutDescriptions().refresh();
          m_target.getFieldTypes().refresh();
          
          // set combo box with supported layouts
          fillLayoutPanel();

          // get field types
          fillFieldTypePanel();
        } catch ( Exception e ) {
          // setRowCount(0) empties both tables, so no rows from an earlier server stay after a
          // failed Apply.
          tabModel_2.setRowCount(0);
          tabModel_3.setRowCount(0);
          System.out.println(e.toString());
        }
      }  
      if (evt.getSource() == m_ok || evt.getSource()==m_cancel) {
        // Both OK and Cancel close the customizer, leaving the program that opened it running.
        dispose();
      }
    }
  }


  // fill the combo box with the layout names
  private void fillLayoutPanel() throws Exception  {

    // Adds each layout name from the target's layout descriptions to the combo in enumeration
    // order; Apply calls it after the refresh, and exceptions go to Apply's catch block.
    NWLayoutDescription layoutDescription;
    String layoutName;

    NWLayoutDescriptions layoutDescriptions;

    layoutDescriptions = m_target.getLayoutDescriptions();   
    while (layoutDescriptions.hasMoreElements() ) {
      layoutDescription = (NWLayoutDescription)layoutDescriptions.nextElement();
      layoutName=layoutDescription.getLayoutName();
      combo_2.addItem(layoutName);   
    }
  }

  /**
   * Replaces table_3's rows with one row per field type, holding its name and syntax string, in
   * enumeration order; exceptions go to Apply's catch block.
   */
  private void fillFieldTypePanel() throws Exception  {
      NWFieldType fieldType;
      NWFieldTypes fieldTypes = m_target.getFieldTypes();
    
      String fieldName = "";
      String fieldSyntax = "";

      // get rid off fields
      int nbRows = tabModel_3.getRowCount();
      // Counted first for the same reason as in ComboActionListener: each removeRow(0) shrinks the
      // row count.
      for (int i=0;i<nbRows;i++) {
        tabModel_3.removeRow(0);
      }
    
      while (fieldTypes.hasMoreElements()) {
          fieldType = (NWFieldType) fieldTypes.nextElement();
          fieldName = fieldType.getFieldName();
          fieldSyntax = fieldType.getSyntaxString();
          Vector v = new Vector();
          v.addElement(fieldName);
          v.addElement(fieldSyntax);
          tabModel_3.addRow(v);
      }  
  }


  /**
   * Sets the object to be customised.
   * @param bean The object to be customized.
   */
  public void setObject(Object bean)
  {
      // A null bean raises NWBeanException and a bean that is not an NWIDirSchema raises
      // ClassCastException; both are caught and printed, leaving m_target as it was.
      try {
        if ( bean == null) {
          throw new NWBeanException( msgFil.getString("BEAN_NULL"));
        }
        // Every later Apply and layout lookup works on this object; while it is null, those
        // actions fail and land in their catch blocks.
        m_target = (NWIDirSchema) bean;
      } catch (Exception e) {
          System.out.println(e.toString());
      }
  }


    /**
     * Register a listener for the PropertyChange event.
     * @param listener The PropertyChange listener to add
     */
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        support.addPropertyChangeListener(listener);
    }

    /**
     * Remove a listener for the PropertyChange event.
     * @param listener The PropertyChange listener to remove
     */
    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        support.removePropertyChangeListener(listener);
    }

} // end NWIDirSchemaCustomizer
