/*
 * Swing cell editor that shows, for the row being edited, a combo box of that row's candidate
 * Solution objects, looked up in a map keyed by the row number as a decimal string. The map is
 * held by reference, so entries the caller puts later are seen at the next edit. A pick is stored,
 * written to the table with setValueAt and followed by cancelCellEditing, so the model is updated
 * from the listener and not by the usual stop-editing path.
 */
package com.st.microxplorer.plugins.ip.plateformsettings.gui;

import com.st.microxplorer.plugins.ip.plateformsettings.model.Solution;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class ComboCellEditor extends AbstractCellEditor 
              implements TableCellEditor, 
                         ActionListener,
                         MiddleWareGuiConstants
{

  private static final long serialVersionUID = 1L;
  // instance variables
  private Solution                   solution;
  private List<Solution>             listSolution;
  /**
   * Row number as a string, such as "0", to that row's candidates.
   */
  private HashMap<String, List<Solution>> lineSolution = new HashMap<String, List<Solution>>();
  private javax.swing.JTable         table;
  private int                        row;
  private int                        column;

  /**
   * Preselects the first candidate of row "0" when that list exists and is non-empty; otherwise
   * solution stays null until a cell value or a pick sets it.
   */
  public ComboCellEditor(  HashMap<String, List<Solution>> _lineSolution)
  {
    super();
    lineSolution = _lineSolution;
    if(lineSolution.size() > 0)
    {
      List<Solution> _listSolution = lineSolution.get(Integer.toString(0));
      
      if(_listSolution != null)
      {
        if(_listSolution.size() > 0)
          solution = lineSolution.get(Integer.toString(0)).get(0);
      }
    }
  }

  public Object getCellEditorValue()
  {
    return solution;
  }

  public void setLineSolution(HashMap<String, List<Solution>> _lineSolution) {
    lineSolution = _lineSolution;
  }
        
  public Component getTableCellEditorComponent(
        final JTable table, 
        Object value,
        boolean isSelected,
        int row, 
        int column)
  {
    this.table = table;
    this.row = row;
    this.column = column;
    
    // set solution to the cell value, used if user cancels
    if(value instanceof Solution)
    {
      Solution _solution = (Solution)value;
      // A Solution with an empty name leaves the previous pick in place.
      if(!_solution.getName().isEmpty())
      {
        solution  = _solution;
      }
    }
    System.out.println("SolutionCellEditor::getTableCellEditorComponent");
     // create a JCombo Box to display list of solutions
    JComboBox<Solution> comboSolution = new JComboBox<Solution>();

    // Keys are read as row numbers from "0"; a row at or past the map size keeps the list from the
    // previous edit.
    if(row < lineSolution.size())
      listSolution = lineSolution.get(Integer.toString(row));

    // add solutions as items to the Combo Box
    if(listSolution != null && listSolution.size() > 0)
    {
      for (final Solution aSolution : listSolution) {
        comboSolution.addItem(aSolution);
      }
    }
    else if(solution.getName().contains("No Solution found"))
    {
      // keep selected solution name
      comboSolution.addItem(solution);
    }
    // select the previous solution
    comboSolution.setSelectedItem(solution);
    
    // add 'this' as an action listener to when user selects a new item.
    comboSolution.addActionListener(this);
    
    if(isSelected)
    {
    
      comboSolution.setBackground(table.getSelectionBackground());
    }
    else
    {
      comboSolution.setBackground(table.getBackground());
    }
    return comboSolution;
  }
  
  /**
   * The listener is added after the initial setSelectedItem, so only picks made afterwards get
   * here.
   */
  public void actionPerformed(ActionEvent event)
  {
    JComboBox<?> comboSolution = (JComboBox<?>) event.getSource();
  
    System.out.println("SolutionCellEditor::actionPerformed");
    solution = (Solution) comboSolution.getSelectedItem();
    
    // table is set only by getTableCellEditorComponent; before that a pick is kept but not
    // written.
    if (table != null) {
      System.out.println("SolutionCellEditor::repaint");

      table.setValueAt(solution, row, column);
      this.cancelCellEditing();
    }
    
  }
}
