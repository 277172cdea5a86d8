/*
 * Package-private JTableHeader subclass with only a no-argument constructor, adding nothing to the
 * standard Swing header.
 */
package com.st.microxplorer.plugins.ip.plateformsettings.gui;

import javax.swing.table.JTableHeader;

//------------------------------------------------
// Overload of the table entetes
//------------------------------------------------
class MyTableHeader extends JTableHeader 
{
  private static final long serialVersionUID = 1L;

  public MyTableHeader()
  {
  }
}
